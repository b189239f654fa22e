/*
 * Callback interface that passes a new text size progress value to its implementer.
 */
package com.zalravan.law.listener;

/**
 * 类描述： 法条切换字体大小监听
 */
public interface ProvisionFragmentListener {
    void onTextSizeChanged(int progress);
}
