/*
 * Turns files into content Uris through FileProvider, so apps such as the camera or cropper can be
 * granted access to them.
 */
package com.zalravan.law.utils.takephoto.uitl;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件转 content:// Uri（FileProvider，authority 为 包名.fileprovider）
 */
public class TUriParse {

    public static String getFileProviderName(Context context) {
        // Must match the authority of a FileProvider configured for the app.
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getFileProviderName(context), file);
    }
}
