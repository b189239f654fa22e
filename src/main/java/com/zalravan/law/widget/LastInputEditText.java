/*
 * Forces every cursor move or selection back to the end of the text.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose cursor always stays after the last character.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = getText() == null ? 0 : getText().length();
        // setSelection re-enters onSelectionChanged with both ends equal to length, so this test
        // ends the recursion; in "abc" a tap at 1 is moved to 3.
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }
}
