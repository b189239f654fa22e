/*
 * Shows a dialog with a ScoreRule's HTML title and content, or hides both when the rule is null.
 * Builder takes the rule up front; create inflates the layout, sizes the window to its content and
 * wires two views. Tapping the image calls the listener's picClick and then closes the dialog,
 * while the iknow button only closes it.
 */
package com.zalravan.law.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.model.ScoreRule;

/**
 * 签到规则
 */

public class PointRuleDialog extends Dialog {


    public PointRuleDialog(Context context) {
        super(context);
    }

    public PointRuleDialog(Context context, int theme) {
        super(context, theme);
    }

    public PointRuleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The view fields are looked up again on each create call, so they always refer to the most
     * recently built dialog.
     */
    public static class Builder {
        private Context context;
        private ButtonClickListener btnClickListener;
        private ImageView image;
        private TextView content, title;
        private Button iknow;
        private ScoreRule scoreRule;


        public Builder(Context context, ScoreRule scoreRule) {
            this.context = context;
            this.scoreRule = scoreRule;
        }

        /**
         * The context passed here, not the constructor's, backs the dialog and replaces the stored
         * one.
         */
        public PointRuleDialog create(Context context) {
            this.context = context;
            final PointRuleDialog dialog = new PointRuleDialog(context);
            // requestWindowFeature must run before setContentView, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_point_rule);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(lp);

            image = (ImageView) dialog.findViewById(R.id.img);
            content = (TextView) dialog.findViewById(R.id.content);
            title = (TextView) dialog.findViewById(R.id.title);
            iknow = (Button) dialog.findViewById(R.id.iknow);
            // Lets long rule text scroll inside its TextView.
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (scoreRule != null) {
                content.setText(Html.fromHtml(scoreRule.getQuestionContent()));
                title.setText(Html.fromHtml(scoreRule.getQuestionTitle()));
            } else {
                content.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }
            // setListener must have been called before the image is tapped, because
            // btnClickListener is used without a null check.
            image.setOnClickListener(v -> {
                btnClickListener.picClick();
                dialog.dismiss();
            });

            iknow.setOnClickListener(v -> {
                dialog.dismiss();
            });

            return dialog;
        }

        public Builder setListener(ButtonClickListener okButtonClickListener) {
            btnClickListener = okButtonClickListener;
            return this;
        }

        public interface ButtonClickListener {
            void picClick();
        }
    }
}
