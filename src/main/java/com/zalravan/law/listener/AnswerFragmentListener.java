/*
 * Callback interface that passes a new text size progress value to its implementer.
 */
package com.zalravan.law.listener;

/**
 * 类描述： 监听
 */
public interface AnswerFragmentListener {
    void onTextSizeChanged(int progress);
}
