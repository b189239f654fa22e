/*
 * A bottom reply box that showReplyPopWindow opens over the activity with empty text and the
 * keyboard up. Every way of closing reports the current text to ReplyCallback with a flag for
 * whether it was sent: the send button passes true, while a tap on the backdrop or the edit
 * field's keyboard-hide event passes false. The overridden dismiss hides the keyboard first, so
 * every path closes both together.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.widget.TextEditTextView;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class ReplyPopWindow extends PopupWindow {

    private Activity context;
    private TextEditTextView etReply;
    private TextView tvReply;
    private InputMethodManager imm;
    private ReplyCallback replyCallback;
    private View view;

    public ReplyPopWindow(Activity context, ReplyCallback replyCallback) {
        super(context);
        this.context = context;
        this.replyCallback = replyCallback;
        initPopwindow();

    }

    public void initPopwindow() {
        // Inflated with no parent, so the popup's own width and height settings below decide its
        // size.
        view = LayoutInflater.from(context).inflate(R.layout.layout_reply_pop, null, false);

        etReply = view.findViewById(R.id.et_reply);
        tvReply = view.findViewById(R.id.tv_reply);


        // 描绘内容
        setContentView(view);

        // 宽度设置为全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 高度自适应
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置显示
        setFocusable(true);
        //可以点击外部取消
        setOutsideTouchable(true);
        //弹框应该整体向上移动显示
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.AnimBottom);


        // 设置白色背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        // textChanges emits the current text on subscription, so the send button starts disabled
        // for empty input, and whitespace-only text also keeps it disabled.
        RxTextView.textChanges(etReply).subscribe(sequence -> {
            if (sequence.toString().trim().length() > 0) {
                tvReply.setEnabled(true);
            } else {
                tvReply.setEnabled(false);
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Any lift on the root that no child consumes closes the window and hands back the unsent
        // text with false.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                replyCallback.reply(etReply.getText().toString(), false);
            }
            return true;
        });

        etReply.setOnKeyBoardHideListener((keyCode, event) -> {
            dismiss();
            replyCallback.reply(etReply.getText().toString(), false);
        });

        tvReply.setOnClickListener(e -> {
            String reply = etReply.getText().toString();
            // The limit counts untrimmed characters: 501 characters show the toast and leave the
            // window open, and 500 are sent.
            if (reply.length() > 500) {
                ToastUtil.show(context.getString(R.string.reply_toast));
            } else {
                dismiss();
                replyCallback.reply(reply, true);
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss, while view is still attached and has a window token to hide
        // the keyboard from.
        hideSoftInput();
        super.dismiss();
    }

    public void showReplyPopWindow() {
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        etReply.setText("");
        etReply.requestFocus();
        showSoftInput();
    }

    public void showSoftInput() {
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // toggleSoftInput flips the keyboard's state, so it opens the keyboard only when it is
        // currently hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideSoftInput() {
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface ReplyCallback {
        void reply(String replyContent, boolean isCertain);
    }

}
