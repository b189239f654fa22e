/*
 * Keeps at most one exam-submission dialog open through a shared instance: a loading dialog with
 * an animated image while answers are submitted, and an error dialog whose button calls the
 * activity's submitAnswer to try again. Every show method first dismisses the previous dialog
 * through dismiss, which also clears the field, and release does the same before dropping the
 * instance. getInstance locks on ExamDialog.class, so it shares that lock with
 * ExamDialog.getInstance.
 */
package com.zalravan.law.app.examination.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.app.examination.DoTheProblemActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.image.ImageUtil;

public class ExamSubmitLoding {

    /**
     * The dialog currently owned by this instance; null after dismiss or before the first show.
     */
    private Dialog dialog;

    private static volatile ExamSubmitLoding singleton;

    public static ExamSubmitLoding getInstance() {
        if (singleton == null) {
            synchronized (ExamDialog.class) {
                if (singleton == null) {
                    singleton = new ExamSubmitLoding();
                }
            }
        }
        return singleton;
    }

    private ExamSubmitLoding(){

    }

    /**
     * 释放单例
     */
    public void release(){
        dismiss();
        if (singleton != null){
            singleton = null;
        }
    }

    /**
     * 作答结束显示结果的弹窗
     */
    public void showSubmitDialog(BaseActivity mContext,String content) {
        dismiss();
        dialog = new Dialog(mContext, R.style.showcertificatedialog);
        dialog.setContentView(R.layout.showsubmitdialog_item);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView iv1 = dialog.findViewById(R.id.showsubmitdialog_item_iv1);
        TextView tv2 = dialog.findViewById(R.id.showsubmitdialog_item_tv2);
        // With empty or null content the layout's own text stays in place.
        if (!TextUtils.isEmpty(content)){
            tv2.setText(content);
        }
        ImageUtil.getLoadingImage(mContext,R.mipmap.ks_tjdajzt,iv1);
        dialog.show();
        //调整弹窗纵向位置
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Set after show so the window exists; onWindowAttributesChanged applies the offset to the
        // live window, moving it 400 pixels from its default vertical position.
        lp.y=-400;  // 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);
    }


    /**
     * 提交出错时的弹窗，点击可重新提交
     */
    public void showThrowableDialog(DoTheProblemActivity mContext,String content) {
        dismiss();
        dialog = new Dialog(mContext, R.style.showcertificatedialog);
        dialog.setContentView(R.layout.showthrowabledialog_item);
        dialog.setCanceledOnTouchOutside(false);
        // Back key may close this error dialog, unlike the loading dialog, but outside touches
        // still do not.
        dialog.setCancelable(true);
        TextView tv2 = dialog.findViewById(R.id.showthrowabledialog_item_tv2);
        TextView tv3 = dialog.findViewById(R.id.showthrowabledialog_item_tv3);
        if (!TextUtils.isEmpty(content)){
            tv2.setText(content);
        }
        // The retry text forwards its click View straight to DoTheProblemActivity.submitAnswer.
        tv3.setOnClickListener(mContext::submitAnswer);
        dialog.show();
        //调整弹窗纵向位置
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.y=-400;  // 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);
    }

    /**
     * Does nothing when no dialog is held; otherwise closes it if showing and always clears the
     * field so a later show starts fresh.
     */
    public void dismiss(){
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }


}
