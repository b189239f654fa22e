/*
 * Converts dp to pixels; adding 0.5 before truncating rounds the result, e.g. 10dp at density 2.75
 * gives 27.5 + 0.5, so 28px.
 */
package com.zalravan.law.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class SizeUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
