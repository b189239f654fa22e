/*
 * Handles a tap on one option of a single-choice or true/false question by making that option the
 * only entry in the shared answer set. A tap only acts when the option is neither in the set nor
 * checked. An empty set triggers refreshAnswerSheet, and a non-empty one is cleared first. The
 * tapped view is then checked and added, and it is passed to CheckedUnListener.selecttextView so
 * the other options can react.
 */
package com.zalravan.law.app.examination.listener;

import android.view.View;
import android.widget.CheckedTextView;

import java.util.TreeSet;

/**
 * 单选题和判断题的item点击事件
 *
 */
public class CheckedListener1 implements View.OnClickListener {

    private final TreeSet set;
    private final CheckedTextView textView;
    private final CheckedUnListener unListener;
    private final RefreshAnswerSheetListener sheetListener;

    public CheckedListener1(TreeSet set, CheckedTextView textView, CheckedUnListener unListener, RefreshAnswerSheetListener sheetListener) {
        this.set = set;
        this.textView = textView;
        this.unListener = unListener;
        this.sheetListener = sheetListener;
    }

    @Override
    public void onClick(View v) {
        CharSequence  text = textView.getText();
        // Tapping the option that is already chosen does nothing. Only the first answer to a
        // question (set empty) refreshes the answer sheet; changing an existing answer does not.
        if (!set.contains(text) && !textView.isChecked()) {
            if (!set.isEmpty()) {
                set.clear();
            }else {
                sheetListener.refreshAnswerSheet();
            }

            textView.setChecked(true);
            set.add(text);

            unListener.selecttextView(textView);
        }
    }

}
