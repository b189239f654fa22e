/*
 * Contract for getting one image from the camera or gallery, cropping it into a caller-given file
 * and optionally compressing it, with the outcome reported to a TakeResultListener. Callers set
 * compression first, start one pick call, then forward the host's activity results.
 */
package com.zalravan.law.utils.takephoto;

import android.content.Intent;
import android.net.Uri;

import com.zalravan.law.utils.takephoto.compress.CompressConfig;
import com.zalravan.law.utils.takephoto.mode.TImage;

/**
 * 拍照或从相册选图，裁剪、压缩后回调结果
 */
public interface TakePhoto {

    /**
     * 开启压缩；showCompressDialog 为是否显示压缩进度（压缩在当前线程完成，不显示）
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * 拍照并裁剪，结果写到 outPutUri（file:// Uri）
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 从相册选图并裁剪，结果写到 outPutUri（file:// Uri）
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * Must receive the host's activity results; request codes not started here are ignored.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TImage result);

        void takeFail(TImage result, String msg);

        void takeCancel();
    }
}
