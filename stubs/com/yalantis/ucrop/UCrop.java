// Stand-in for uCrop (PictureSelector's fork): no crop screen; start() copies the picked image to the destination and hands it to the fragment as the crop result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    private static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * The real fork uses dataSource to crop several images in turn; here it is ignored and only
     * source is used.
     */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /** Delivers the result to fragment.onActivityResult(requestCode, …) on the main thread. */
    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment, int requestCode) {
        // The real UCrop only starts its crop screen here. This stub copies the file on the
        // calling thread before returning, and the image is never cropped or scaled.
        Uri output = destination;
        if (options.cropOutputPathDir != null && destination != null && destination.getLastPathSegment() != null) {
            output = Uri.fromFile(new File(options.cropOutputPathDir, destination.getLastPathSegment()));
        }
        Intent result = new Intent();
        int resultCode;
        try {
            copy(context, source, output);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, output)) {
                // The width and height come from the image bounds alone. If the copied file is not
                // a decodable image, both are reported as -1, still with RESULT_OK.
                BitmapFactory.decodeStream(in, null, bounds);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .putExtra(EXTRA_OUTPUT_URI, output)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, bounds.outWidth)
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, bounds.outHeight);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            result.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, result));
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        if ("file".equals(to.getScheme()) && to.getPath() != null) {
            File parent = new File(to.getPath()).getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        }
        try (InputStream in = open(context, from);
             OutputStream out = "file".equals(to.getScheme())
                     ? new FileOutputStream(to.getPath()) : context.getContentResolver().openOutputStream(to)) {
            if (in == null || out == null) throw new IOException("cannot copy " + from + " to " + to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
    }

    /** Crop settings; without a crop screen only the output directory takes effect. */
    public static class Options {

        private String cropOutputPathDir;

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void withAspectRatio(float x, float y) {
        }

        public void withMaxResultSize(int width, int height) {
        }

        public void setCropOutputPathDir(String dir) {
            cropOutputPathDir = dir;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }
    }
}
