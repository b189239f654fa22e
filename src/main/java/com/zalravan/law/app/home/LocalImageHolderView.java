/*
 * Supplies one banner page to ConvenientBanner. createView makes a centre-cropped ImageView, and
 * UpdateUI loads the page's image address into it through ImageUtil. createView must run before
 * UpdateUI, because UpdateUI writes into the stored imageView.
 */
package com.zalravan.law.app.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalravan.law.utils.image.ImageUtil;

/**
 * One banner page: an image filled from the page's image URL.
 */
public class LocalImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtil.getImage(context, data, imageView);
    }
}
