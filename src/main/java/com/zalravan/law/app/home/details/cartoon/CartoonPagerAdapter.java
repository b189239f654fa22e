/*
 * Pager adapter that creates a fit-centred ImageView for a comic page when the pager asks for it,
 * loads that page's image through ImageUtil and removes the view when the page is destroyed. The
 * view itself serves as the page key, so isViewFromObject compares by identity. The list is held
 * by reference, and null counts as zero pages.
 */
package com.zalravan.law.app.home.details.cartoon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

/**
 * The pages of a comic, one picture each.
 */
public class CartoonPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<CartoonInfo.DataBean> list;

    public CartoonPagerAdapter(Context context, List<CartoonInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call makes a new view and none are reused, so only the pages the pager keeps alive
        // hold loaded images.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.getImage(context, list.get(position).getImgPath(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
