/*
 * A banner ImageLoader that treats each banner item as a SubjectClassMode and loads its image URL
 * into the ImageView through ImageUtil.getRoundCornerImage with a radius argument of 10. Any other
 * item type fails the cast.
 */
package com.zalravan.law.app.home;

import android.content.Context;
import android.widget.ImageView;

import com.zalravan.law.model.SubjectClassMode;
import com.zalravan.law.utils.image.ImageUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * @Description: 加载轮播图
 * @FileName: BannerImageLoader
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        SubjectClassMode mode = (SubjectClassMode) o;
        ImageUtil.getRoundCornerImage(context, mode.getImagerUrl(), imageView,10);
    }
}
