/*
 * Cleans and builds file names from a display name and a download URL, checks paths, and hands a
 * file to another app through a send intent.
 */
package com.zalravan.law.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalravan.law.utils.takephoto.uitl.TUriParse;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 去掉文件名里不能用的字符
     */
    public static String stringFilter(String str) {
        // Removes backslash, slash, colon, asterisk, question mark, quote, angle brackets, bar and
        // all whitespace, e.g. "a b/c" becomes "abc"; null gives "".
        return str == null ? "" : str.replaceAll("[\\\\/:*?\"<>|\\s]", "");
    }

    /**
     * 文件名 = 名称 + 下载地址里的扩展名，如 (合同, http://x/a.docx) -> 合同.docx
     */
    public static String createFileName(String name, String downloadPath) {
        if (TextUtils.isEmpty(downloadPath)) {
            return name;
        }
        String path = downloadPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            // The query is cut first so a dot inside it is not taken as the extension.
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? name + path.substring(dot) : name;
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 用 QQ 打开（发送）文件
     */
    public static void openFileWithQQ(Context context, String path) {
        Uri uri = TUriParse.getUriForFile(context, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(e.getMessage());
        }
    }
}
