package com.zalravan.law.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalravan.law.R;

/**
 * A spinner over a line of text, such as the download's percentage. The back key cannot close
 * it: the work it shows goes on anyway, and its owner dismisses it when done.
 */
public class ProgressDialog extends Dialog {
    private final TextView textView;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        textView = findViewById(R.id.tv_progress);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
