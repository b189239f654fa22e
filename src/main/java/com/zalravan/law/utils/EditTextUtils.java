/*
 * Tells whether the laid-out text is taller than the padded inner height and not already pinned at
 * an end. E.g. text 500 px in a 300 px box with 20 px top and bottom padding leaves 240 to scroll,
 * so scrollY 0 returns true.
 */
package com.zalravan.law.utils;

import android.widget.EditText;

/**
 * 输入框
 */
public class EditTextUtils {

    /**
     * 输入框内容是否超出可见高度，可以竖直滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout() == null ? 0 : editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }
}
