/*
 * Wraps one chat message as a queued task that asks RCUtil to download its media. run starts the
 * download and then calls the listener with the remaining queue count, whatever the download's
 * outcome; the download callbacks only log.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

import android.util.Log;

import com.zalravan.law.rongcloud.RCUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class DownLoadFileTask implements ITask {
    private final String TAG = "DownLoadFileTask";
    private Message mMessage;

    public DownLoadFileTask(Message message) {
        this.mMessage = message;
    }

    @Override
    public void run(OnTaskListener onTaskListener, int taskQueueSize) {
        // A null message skips the download but still counts as a finished task, so the listener
        // is notified either way.
        if (null != mMessage) {
            downloadFile(mMessage);
        }
        onTaskListener.onTask(taskQueueSize);
    }

    private void downloadFile(final Message message) {
        // The callbacks only log their result; onProgress is left empty.
        RCUtil.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                Log.e(TAG, "downloadFile >>>> onSuccess: MessageId: " + message.getMessageId());
            }

            @Override
            public void onProgress(Message message, int progress) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "downloadFile >>>> onProgress: MessageId: " + message.getMessageId() + ", errorCode: " + errorCode);
            }

            @Override
            public void onCanceled(Message message) {
                Log.e(TAG, "downloadFile >>>> onCanceled: MessageId: " + message.getMessageId());
            }
        });
    }
}
