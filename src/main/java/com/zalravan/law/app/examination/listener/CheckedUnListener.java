/*
 * Callback that receives the option view chosen in a single-choice question.
 */
package com.zalravan.law.app.examination.listener;

import android.widget.CheckedTextView;

/**
 * 选择题对应子item其它未选中
 */

public interface CheckedUnListener {
    void selecttextView(CheckedTextView check);
}
