package com.zalravan.law.utils.callback;

import android.view.View;

/**
 * 点击接口
 */
public interface OnItemClickListener {

    /**
     * 点击返回点击位置
     * @param position 点击位置
     */
    void onItemClick(int position, View view);
}
