/*
 * Shows the exam screens' pop-up dialogs through one shared instance: a certificate image viewer,
 * a bottom sheet that saves that certificate to storage, and a two-button end prompt.
 * Long-pressing the certificate while online hands this object, the dialog and the image path to a
 * CompetenceListener. The save sheet calls successPermission, which downloads on an io thread,
 * writes a file, reports on the main thread and asks the media scanner to index the file. The end
 * prompt routes each button to submit or practice callbacks, chosen by a type code. Each dialog
 * sits in a one-element array so click lambdas can clear it after dismissing.
 */
package com.zalravan.law.app.examination.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.examination.listener.CompetenceListener;
import com.zalravan.law.app.examination.listener.EndPromptListener;
import com.zalravan.law.app.examination.listener.PractiseListener;
import com.zalravan.law.app.examination.listener.ResponseAuthListener;
import com.zalravan.law.app.examination.listener.SubmitListener;
import com.zalravan.law.app.examination.util.ImageDownUtil;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ExamDialog implements ResponseAuthListener {

    /**
     * Volatile so a thread reading the field outside the lock in getInstance sees a fully built
     * object, not a half-published one.
     */
    private static volatile ExamDialog singleton;

    private ExamDialog() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ExamDialog getInstance() {
        if (singleton == null) {
            synchronized (ExamDialog.class) {
                if (singleton == null) {
                    singleton = new ExamDialog();
                }
            }
        }
        return singleton;

    }

    /**
     * 显示证书的弹窗
     */
    public void showCertificateDialog(BaseActivity mContext, String path, CompetenceListener listener) {
        // A one-element array rather than a plain local, because a lambda may only capture
        // effectively final variables but can still set the array slot to null.
        Dialog[] mDialog = {new Dialog(mContext, R.style.showcertificatedialog)};
        mDialog[0].setContentView(R.layout.showcertificatedialog_item);
        mDialog[0].setCanceledOnTouchOutside(false);
        mDialog[0].setCancelable(false);
        ImageView imageView = mDialog[0].findViewById(R.id.showcertificatedialog_item_iv);

        ImageUtil.getImage(mContext.getApplication(), path,imageView);
        // Long presses closer than one second apart are dropped, and the permission request is
        // made only while a network is connected; otherwise a toast explains why nothing happens.
        RxView.longClicks(imageView)
                .throttleFirst(1, TimeUnit.SECONDS)     //不响应1秒钟内的连续点击
                .subscribe(o -> {
                    //网络判断
                    if (NetWorkUtil.isNetConnected(mContext)) {
                        listener.requestPermission(this, mDialog[0], path);
                    } else {
                        mContext.showShortToast(mContext.getString(R.string.net_work_err_toast));
                    }
                });

        ImageView iv_close = mDialog[0].findViewById(R.id.showcertificatedialog_item_iv_close);
        // The close button is the only way out, since both back-key and outside-touch cancelling
        // are turned off above.
        RxView.clicks(iv_close)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mDialog[0].dismiss();
                    mDialog[0] = null;
                }, throwable -> {
                });

        mDialog[0].setOnDismissListener(dialog -> {

        });
        mDialog[0].show();
    }

    /**
     * 保存xx证书
     *
     * @param mContext
     * @param path 图片地址
     */
    public void SavePhotoDialog(BaseActivity mContext, Dialog dialogg, String path) {
        Dialog[] mDialog = {new Dialog(mContext, R.style.SavePhotoDialog)};
        mDialog[0].setContentView(R.layout.popup_savephoto_layout);
        Window win = mDialog[0].getWindow();
        WindowManager.LayoutParams lp;
        // Clearing FLAG_DIM_BEHIND leaves the certificate dialog underneath fully visible while
        // this sheet is up.
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        win.setGravity(Gravity.BOTTOM);
        //添加动画
        win.setWindowAnimations(R.style.dialogWindowAnim);
        lp = win.getAttributes();
        //设置宽度
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        //设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        TextView save = mDialog[0].findViewById(R.id.savezs);
        TextView cancel = mDialog[0].findViewById(R.id.saveno);
        //保存证书
        RxView.clicks(save)
                .throttleFirst(1, TimeUnit.SECONDS)     //不响应1秒钟内的连续点击
                .subscribe(o -> {
                    mContext.showShortToast(R.string.downloading2);
                    mDialog[0].dismiss();
                    mDialog[0] = null;
                    successPermission(mContext, dialogg, path);

                }, throwable -> {
                });

        //取消关闭弹框
        RxView.clicks(cancel)
                .throttleFirst(1, TimeUnit.SECONDS)     //不响应1秒钟内的连续点击
                .subscribe(o -> {
                    mDialog[0].dismiss();
                    mDialog[0] = null;
                }, throwable -> {
                });


        // Unlike the certificate and end-prompt dialogs, this sheet closes when touched outside.
        mDialog[0].setCanceledOnTouchOutside(true);
        mDialog[0].setOnDismissListener(dialog -> {

        });
        mDialog[0].show();
    }

    /**
     * Downloads path and writes the bytes to a new file: mapping runs on an io thread, results and
     * toasts on the main thread. Success broadcasts a media scan; an error logs, shows a
     * network-failure toast and releases ImageDownUtil, which completion also releases.
     */
    @Override
    public void successPermission(BaseActivity mContext,Dialog dialog,String path) {

        ApiFactory.downloadImage(path)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // The directory name is built by appending a suffix string directly to the
                    // public Pictures path.
                    File dir =
                            new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "test");

                    // The directory is created on first use; if mkdirs fails, the mapping returns
                    // null instead of a path.
                    if (!dir.exists()) {
                        boolean isSuccess = dir.mkdirs();
                        if (!isSuccess) {
                            return null;
                        }
                    }
                    // The current time in milliseconds makes each saved file name distinct, so
                    // repeated saves add files rather than overwrite one.
                    File file = new File(dir, "证书" + System.currentTimeMillis() + ".jpg");
                    // The streams are closed whether the copy ends or throws.
                    try (InputStream is = body.byteStream();
                         FileOutputStream fos = new FileOutputStream(file);
                         BufferedInputStream bis = new BufferedInputStream(is)) {
                        // Copies in 1024-byte chunks until read returns -1 at end of stream; len
                        // limits each write to the bytes actually read.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                    }
                    return file.getAbsolutePath();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(filePath -> {
                    // An empty or null path counts as a failed save.
                    if (TextUtils.isEmpty(filePath)) {
                        mContext.showShortToast("图片保存失败");
                    } else {
                        //通知图库更新
                        galleryAddPic(mContext, filePath);
                        mContext.showShortToast("图片保存成功");

                    }

                }, throwable -> {
                    Log.e("DIALOG",throwable.getMessage());
                    mContext.showShortToast("图片保存失败请检查网络");
                    ImageDownUtil.getInstance().release();
                }, () -> ImageDownUtil.getInstance().release());
    }

    /**
     * 通知图库更新
     *
     * @param mContext
     * @param filePath
     */
    private void galleryAddPic(Activity mContext, String filePath) {
        // Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the gallery picks up the new
        // image without waiting for a full rescan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }




    /**
     * 结束答题弹窗 ---提交答案时
     * @param message 提示内容
     * @param determine 确定按钮文字
     * @param cancel 取消按钮文字
     * @param listener
     */
    public void endPromptDialogSubmit(Activity mContext,String message,String determine,String cancel,SubmitListener listener) {
        // Type 1 tells endPromptDialog that listener is a SubmitListener.
        endPromptDialog(mContext,message,determine,cancel,listener,
                1);
    }


    /**
     * 结束刷题弹窗
     * @param message 提示内容
     * @param determine 确定按钮文字
     * @param cancel 取消按钮文字
     * @param listener
     */
    public void endPromptDialogPracticing(Activity mContext,String message, String determine, String cancel, PractiseListener listener) {
        // Type 2 routes buttons to the PractiseListener callbacks.
        endPromptDialog(mContext,message,determine,cancel,listener,
                2);
    }



    /**
     * @param message 提示内容
     * @param determine 确定按钮文字
     * @param cancel 取消按钮文字
     * @param listener
     * @param type 1------答题完成提交答案 2-------刷题结束答题
     */
    public void endPromptDialog(Activity mContext,String message,String determine,String cancel,EndPromptListener listener,
                                int type) {
        Dialog[] mDialog = {new Dialog(mContext, R.style.showcertificatedialog)};
        mDialog[0].setContentView(R.layout.endpromptdialog_item);
        mDialog[0].setCanceledOnTouchOutside(false);
        mDialog[0].setCancelable(false);

        TextView tv1 = mDialog[0].findViewById(com.zalravan.law.R.id.endpromptdialog_item_content);
        TextView ok_btn = mDialog[0].findViewById(R.id.endpromptdialog_item_ok_btn);
        TextView cancel_btn = mDialog[0].findViewById(R.id.endpromptdialog_item_cance_btn);
        tv1.setText(message);
        ok_btn.setText(determine);
        cancel_btn.setText(cancel);
        RxView.clicks(ok_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mDialog[0].dismiss();
                    mDialog[0] = null;
                    // For type 1 the listener is cast to SubmitListener without a check, so
                    // callers must pass a SubmitListener, as endPromptDialogSubmit does.
                    if (type == 1){
                        ((SubmitListener) listener).endPromptDetermine(determine);
                    }else {
                        if (listener instanceof PractiseListener){
                            ((PractiseListener) listener).endExercise(determine);
                        }
                    }

                }, throwable -> {
                });

        RxView.clicks(cancel_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mDialog[0].dismiss();
                    mDialog[0] = null;
                    if (type == 1){
                        ((SubmitListener) listener).endPromptCance(cancel);
                    }else {
                        if (listener instanceof PractiseListener){
                            ((PractiseListener) listener).keepPracticing(cancel);
                        }

                    }
                }, throwable -> {
                });
        mDialog[0].setOnDismissListener(dialog -> {
        });
        mDialog[0].show();
    }


    /**
     * 释放单例
     */
    public void release(){
        if (singleton != null){
            singleton = null;
        }
    }


}
