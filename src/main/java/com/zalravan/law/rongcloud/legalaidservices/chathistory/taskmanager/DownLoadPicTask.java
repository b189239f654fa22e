/*
 * Copies a large image into the app's image save folder under a timestamp name, then asks the
 * media scanner to index the copy. For http(s) URIs the source is the image loader's disk cache;
 * otherwise it is the local path. Like the other tasks, run reports the remaining queue count to
 * the listener after the work, whether or not a copy was made.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalravan.law.R;

import io.rong.common.FileUtils;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.utilities.RongUtils;

import java.io.File;

public class DownLoadPicTask implements ITask {
    private final String TAG = "DownLoadPicTask";
    private Context mContext;
    private String mLargeImageUri;

    public DownLoadPicTask(Context context, String largeImageUri) {
        this.mContext = context;
        this.mLargeImageUri = largeImageUri;
    }

    @Override
    public void run(OnTaskListener onTaskListener, int taskQueueSize) {
        // A null or empty URI string skips the copy, but the listener is still called.
        if (!TextUtils.isEmpty(mLargeImageUri)) {
            downloadFile(Uri.parse(mLargeImageUri));
        }
        onTaskListener.onTask(taskQueueSize);
    }

    private void downloadFile(Uri uri) {
        if (uri == null) {
            return;
        }
        File file;
        // Remote URIs are only looked up in the disk cache, never fetched, so an image that was
        // never cached gives null and reaches the not-found branch.
        if (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https")) {
            file = ImageLoader.getInstance().getDiskCache().get(uri.toString());
        } else {
            file = new File(uri.getPath());
        }
        String parentPath = RongUtils.getImageSavePath(mContext);
        if (file != null && file.exists()) {
            // The copy is named after the current time in milliseconds with a .jpg extension,
            // whatever the source format.
            String fileName = System.currentTimeMillis() + ".jpg";
            FileUtils.copyFile(file, parentPath + File.separator, fileName);
            // Scanning the new path lets gallery apps see the copy through the media store.
            MediaScannerConnection.scanFile(mContext, new String[]{parentPath + File.separator + fileName}, null, null);
            Log.e(TAG, parentPath);
        } else {
            Log.e(TAG, mContext.getString(R.string.src_file_not_found));
        }
    }
}
