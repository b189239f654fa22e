/*
 * Callback that asks for the answer sheet to be refreshed.
 */
package com.zalravan.law.app.examination.listener;

/**
 * 选中答题卡按钮
 */
public interface RefreshAnswerSheetListener {
    void refreshAnswerSheet();
}
