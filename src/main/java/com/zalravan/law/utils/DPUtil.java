/*
 * Converts dp to pixels with the display density, truncating: 10 dp at density 2.75 gives 27.5,
 * returned as 27.
 */
package com.zalravan.law.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 转 px
 */
public class DPUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
