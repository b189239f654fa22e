/*
 * Builds the path of an avatar folder under StorageUtil's app directory; it only builds the path,
 * and callers create the directory.
 */
package com.zalravan.law.utils.takephoto.uitl;

import android.content.Context;

import com.zalravan.law.utils.storage.StorageUtil;

import java.io.File;

/**
 * 拍照、裁剪用到的目录
 */
public class TFileUtils {

    /**
     * 头像等裁剪结果的目录（应用外部存储目录下的 avatar）
     */
    public static String getAvatarPath(Context context) {
        return StorageUtil.getAppDirectory(context) + File.separator + "avatar";
    }
}
