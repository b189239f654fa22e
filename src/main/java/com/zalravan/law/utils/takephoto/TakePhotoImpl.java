/*
 * Drives a pick as a chain of activity results: the camera or gallery result leads to crop, which
 * starts the system crop activity or, when nothing handles it, copies the image straight into the
 * output file. The crop result or the copy then leads to handleResult, which optionally compresses
 * and reports to the listener. The Uris, crop options and compression config live in fields
 * between these steps, so one pick must finish before the next starts.
 */
package com.zalravan.law.utils.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.zalravan.law.utils.takephoto.compress.CompressConfig;
import com.zalravan.law.utils.takephoto.mode.TImage;
import com.zalravan.law.utils.takephoto.uitl.TFileUtils;
import com.zalravan.law.utils.takephoto.uitl.TUriParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TakePhoto 的实现：相机/相册 -> 系统裁剪（没有裁剪程序时直接用原图）-> 压缩 -> 回调
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * Hosts must forward results for these codes to onActivityResult and must not use them for
     * their own requests.
     */
    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_CROP = 1003;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Activity activity;
    /**
     * Null when built from an Activity; when set, requests start from the fragment so results come
     * back to it.
     */
    private final Fragment fragment;
    private final TakeResultListener listener;

    /**
     * Null means results are reported without compression.
     */
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    /**
     * Content Uri of the file the camera writes, kept until the capture result arrives.
     */
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Compression later runs synchronously in handleResult, on the thread that delivers
        // onActivityResult.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        File dir = new File(TFileUtils.getAvatarPath(activity));
        dir.mkdirs();
        // A FileProvider content Uri with a timestamped name lets the camera app write into the
        // app's avatar directory under the granted URI permissions.
        captureUri = TUriParse.getUriForFile(activity, new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the three codes started here are handled; any other result is left alone.
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        // Any non-OK result, from the camera, gallery or crop step, reports takeCancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE:
                crop(captureUri);
                break;
            case REQUEST_GALLERY:
                if (data == null || data.getData() == null) {
                    listener.takeFail(null, "没有选择图片");
                } else {
                    crop(data.getData());
                }
                break;
            // Only REQUEST_CROP reaches here; the cropped file is already at outPutUri.
            default:
                handleResult();
                break;
        }
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 交给系统裁剪，结果写到 outPutUri；手机上没有裁剪程序时把原图复制过去
     */
    private void crop(Uri source) {
        File outFile = new File(outPutUri.getPath());
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropOptions.getAspectX());
        intent.putExtra("aspectY", cropOptions.getAspectY());
        intent.putExtra("outputX", cropOptions.getOutputX());
        intent.putExtra("outputY", cropOptions.getOutputY());
        intent.putExtra("scale", true);
        // The cropper writes to EXTRA_OUTPUT instead of returning pixels in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TUriParse.getUriForFile(activity, outFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no crop activity installed, the original bytes are copied unchanged and the aspect
        // and output sizes are not applied.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | NullPointerException e) {
            // A null stream from openInputStream surfaces as a NullPointerException from read and
            // is reported like an I/O error; the TImage may point to a partly written file.
            listener.takeFail(new TImage(outFile.getPath()), e.toString());
            return;
        }
        // Goes to handleResult directly, with no REQUEST_CROP round trip.
        handleResult();
    }

    private void handleResult() {
        TImage image = new TImage(outPutUri.getPath());
        // Without a config, the compress path stays equal to the original path.
        if (compressConfig != null) {
            try {
                image.setCompressPath(compress(image.getOriginalPath()));
            } catch (IOException e) {
                listener.takeFail(image, e.toString());
                return;
            }
        }
        listener.takeSuccess(image);
    }

    /**
     * 缩到最长边不超过 maxPixel，再降低 JPEG 质量直到不超过 maxSize；不保留原图时覆盖原图
     */
    private String compress(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for missing or undecodable files, which becomes a failure
        // reported through takeFail.
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example with maxPixel 1200: a 3000x2000 image gets scale 0.4 and becomes 1200x800; an
        // 800x600 image is kept as is.
        if (longest > compressConfig.getMaxPixel()) {
            float scale = (float) compressConfig.getMaxPixel() / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops 90, 80 and so on down to 10, at most nine encodes; at 10 the result is
        // kept even if still above maxSize, so maxSize is a target, not a bound.
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File raw = new File(path);
        // With enableReserveRaw the result goes next to the original as compress_ plus its name;
        // otherwise the original file is overwritten and both TImage paths name the same file.
        String compressPath = compressConfig.isEnableReserveRaw() ? new File(raw.getParent(), "compress_" + raw.getName()).getPath() : path;
        try (FileOutputStream out = new FileOutputStream(compressPath)) {
            bytes.writeTo(out);
        }
        return compressPath;
    }
}
