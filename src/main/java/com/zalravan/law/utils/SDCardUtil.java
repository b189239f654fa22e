/*
 * Writes a bitmap as a JPEG into an image folder under the app directory from StorageUtil and
 * returns the file's absolute path, or null at any failing step.
 */
package com.zalravan.law.utils;

import android.graphics.Bitmap;

import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储卡
 */
public class SDCardUtil {

    /**
     * 把图片以 JPEG 存到应用目录的 image 下，返回文件路径，失败时返回 null
     */
    public static String saveToSdCard(Bitmap bitmap) {
        File dir = new File(StorageUtil.getAppDirectory(MyApplication.getInstance()), "image");
        // The folder is created only when missing; if creation fails there is nowhere to write, so
        // null comes back before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; a false return means the image was not
            // written, and try-with-resources still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
