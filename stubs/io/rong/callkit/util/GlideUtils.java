// Stand-in for RongCloud CallKit's GlideUtils: shows a picture blurred behind a call, by loading it at a tiny size through Glide and letting the view scale it up.
package io.rong.callkit.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    private static final int BLUR_SIZE = 24;

    public static void showBlurTransformation(Context context, ImageView imageView, Uri uri) {
        if (uri != null && imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(uri).override(BLUR_SIZE).into(imageView);
        }
    }
}
