/*
 * Submit-prompt callbacks for cancelling and for confirming, each given a string.
 */
package com.zalravan.law.app.examination.listener;

public interface SubmitListener extends EndPromptListener {
    void endPromptCance(String str);//取消按钮

    void endPromptDetermine(String str);//提交按钮
}
