/*
 * Image loader handed to PictureSelector. Each call builds a Glide request from the given context,
 * so each load follows that context's lifecycle. createGlideEngine returns one shared object.
 */
package com.zalravan.law.listener;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.zalravan.law.R;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // Loads at maxWidth x maxHeight rather than at the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // The 0.5 multiplier halves the 180x180 override, so covers load at about 90x90.
        // CenterCrop runs before RoundedCorners(8), so the corners are rounded on the cropped
        // square, and the default icon shows until the cover arrives.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)).placeholder(R.mipmap.default_icon))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells load a 200x200 center-cropped image, with the default icon shown until it
        // arrives.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon))
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Stops the Glide requests tied to this context until resumeRequests is called.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
