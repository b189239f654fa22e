/*
 * Static helpers that start Glide loads into an ImageView or a Bitmap target, differing only in
 * the RequestOptions each builds: fallback drawable, circle crop, rounded corners, a tiny decode
 * size or GIF decoding. Each load goes through Glide.with(context), so it follows that context's
 * lifecycle. getSmallBitmap is separate: it decodes a local file synchronously with BitmapFactory,
 * downsampled toward a requested size.
 */
package com.zalravan.law.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalravan.law.R;
import com.zalravan.law.utils.SizeUtils;

/**
 * 图片加载（Glide）
 */
public class ImageUtil {

    /**
     * model 可以是网址、本地路径或资源 id
     */
    public static void getImage(Context context, Object model, ImageView imageView) {
        // Falls back to R.mipmap.default_icon as both the placeholder and the error image.
        getImage(context, model, imageView, R.mipmap.default_icon);
    }

    /**
     * 加载中和加载失败都显示 defaultRes
     */
    public static void getImage(Context context, Object model, ImageView imageView, int defaultRes) {
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * model 可以是网址、本地路径或资源 id
     */
    public static void getImage(Context context, Object model, RequestOptions options, ImageView imageView) {
        // Applies the caller's options unchanged, so no placeholder or error image is set unless
        // options carries one.
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    /**
     * 以 Bitmap 加载到 target，由 target 自己决定怎样显示
     */
    public static void getImage(Context context, String url, ImageView imageView, RequestOptions options, Target<Bitmap> target) {
        // Decodes as a Bitmap and hands it to target rather than to the view; the target decides
        // where it is shown.
        Glide.with(context).asBitmap().load(url).apply(options).into(target);
    }

    public static void getCircleImage(Context context, String url, ImageView imageView) {
        getCircleImage(context, R.mipmap.default_icon, url, imageView);
    }

    public static void getCircleImage(Context context, int defaultRes, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * 圆形头像，默认图按性别：1 女，其他为默认图
     */
    public static void getCircleImage2(Context context, String url, ImageView imageView, int sex) {
        // Any sex value other than 1, including 0 or other codes, gets the default icon.
        getCircleImage(context, sex == 1 ? R.mipmap.ic_avatar_woman : R.mipmap.default_icon, url, imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void getRoundCornerImage(Context context, String url, ImageView imageView, int radius) {
        // radius is converted from dp to pixels with SizeUtils.dip2px before RoundedCorners uses
        // it.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dip2px(context, radius)))
                        .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                .into(imageView);
    }

    /**
     * 模糊背景：按很小的尺寸解码，再由 ImageView 放大
     */
    public static void getBlurImage(Context context, String url, ImageView imageView) {
        // Decoding at 24x24 pixels drops detail, and stretching that back to the view's size gives
        // the blurred look without a blur filter.
        Glide.with(context).load(url).apply(RequestOptions.overrideOf(24, 24)).into(imageView);
    }

    /**
     * 加载中的动图
     */
    public static void getLoadingImage(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        // asGif forces GIF decoding, so a URL that is not a GIF ends in the error image.
        Glide.with(context).asGif().load(url)
                .apply(new RequestOptions().error(R.mipmap.default_icon))
                .into(imageView);
    }

    /**
     * 按目标宽高压缩解码本地图片
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while both halved dimensions still reach the request. Example:
        // 4000x3000 with 1000x1000 requested: 2000x1500 passes, giving 2; 1000x750 fails on
        // height, so the file decodes at about 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be reset, or the second decode would again read only the bounds and return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
