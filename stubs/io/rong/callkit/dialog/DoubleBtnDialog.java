// Stand-in for RongCloud CallKit's DoubleBtnDialog: a message with a negative and a positive button.
package io.rong.callkit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DoubleBtnDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;
        private boolean outsideTouch = true;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setOutsideTouch(boolean outsideTouch) {
            this.outsideTouch = outsideTouch;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog create() {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(outsideTouch);
            return dialog;
        }
    }
}
