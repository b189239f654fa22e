package com.zalravan.law.app.examination.listener;

/**
 * 提交提醒弹窗
 */
public interface EndPromptListener {
}
