/*
 * Toggles one option of a multiple-choice question in the shared answer set. A checked option that
 * is in the set is unchecked and removed, and an unchecked option that is not in the set is
 * checked and added. refreshAnswerSheet fires only when the question goes from unanswered to
 * answered or back.
 */
package com.zalravan.law.app.examination.listener;

import android.view.View;
import android.widget.CheckedTextView;

import java.util.TreeSet;

/**
 * 多选题点击事件
 */
public class CheckedListener2 implements View.OnClickListener {
    private final TreeSet set;
    private final CheckedTextView textView;
    private final RefreshAnswerSheetListener sheetListener;
    private int preSize;
    private int currSize;

    public CheckedListener2(TreeSet set, CheckedTextView textView, RefreshAnswerSheetListener sheetListener) {
        this.set = set;
        this.textView = textView;
        this.sheetListener = sheetListener;
    }

    @Override
    public void onClick(View v) {
        preSize = set.size();
        CharSequence text = textView.getText();
        if (set.contains(text) && textView.isChecked()) {
            textView.setChecked(false);
            set.remove(text);
        } else if (!set.contains(text) && !textView.isChecked()) {
            textView.setChecked(true);
            set.add(text);
        }
        currSize = set.size();
        // Example: with the set at size 0, a tap adds an option and refreshes. With size 1,
        // removing that option leaves 0 and refreshes. Going from 2 to 1 or from 1 to 2 does not
        // refresh.
        if (preSize == 0) {
            sheetListener.refreshAnswerSheet();
        }else if (currSize == 0) {
            sheetListener.refreshAnswerSheet();
        }
    }
}
