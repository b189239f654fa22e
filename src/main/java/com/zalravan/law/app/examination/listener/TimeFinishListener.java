/*
 * Callback that is invoked when an exam or practice countdown runs out.
 */
package com.zalravan.law.app.examination.listener;

/**
 * 考试或者开始练习 时间结束后结束考试
 */
public interface TimeFinishListener {
    void onTimeFinish();
}
