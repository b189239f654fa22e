/*
 * Builds a two-button confirmation dialog. Builder collects the message, button texts, listeners
 * and the outside-touch flag. create() inflates doublebtn_dialog_layout, fills in the message and
 * both buttons, and sends each click to the matching listener, or to dismiss() when that listener
 * is null. The dialog class adds nothing beyond its theme constructor, so all the wiring happens
 * in create().
 */
package com.zalravan.law.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalravan.law.R;

/**
 * A message with a negative and a positive button. Each button hands the dialog and its
 * BUTTON_ constant to its listener, which decides whether to dismiss.
 */
public class DoubleBtnDialog extends Dialog {

    public DoubleBtnDialog(Context context, int theme) {
        // theme is a style resource; Builder passes R.style.Dialog.
        super(context, theme);
    }

    /**
     * Setters return this for chaining; each create() call builds a new dialog.
     */
    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults to true, so outside touches close the dialog unless this is turned off.
         */
        private boolean outsideTouch = true;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Whether a touch outside the dialog closes it; the back key always does. */
        public Builder setOutsideTouch(boolean outsideTouch) {
            this.outsideTouch = outsideTouch;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public DoubleBtnDialog create() {
            // Final so that both click lambdas can pass this same dialog to their listeners.
            final DoubleBtnDialog dialog = new DoubleBtnDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(outsideTouch);
            // Inflated with no parent; the layout must provide msg, positiveButton and
            // negativeButton.
            View layout = LayoutInflater.from(context).inflate(R.layout.doublebtn_dialog_layout, null);
            ((TextView) layout.findViewById(R.id.msg)).setText(message);
            Button positiveButton = layout.findViewById(R.id.positiveButton);
            Button negativeButton = layout.findViewById(R.id.negativeButton);
            positiveButton.setText(positiveButtonText);
            negativeButton.setText(negativeButtonText);
            // The listener field is read at click time, not in create(), so a later
            // setPositiveButton on this builder also changes dialogs it has already made.
            positiveButton.setOnClickListener(v -> {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });
            // Mirrors the positive button but passes BUTTON_NEGATIVE, so one shared listener can
            // tell the buttons apart.
            negativeButton.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
