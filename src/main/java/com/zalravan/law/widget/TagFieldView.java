/*
 * Shows one text label by inflating item_lawyer_field into itself. Only the two-argument
 * constructor does this, so a view made with the one-argument constructor stays empty and its
 * textview field stays null.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;

public class TagFieldView extends LinearLayout {
    TextView textview=null;
    public TagFieldView(Context context) {
        super(context);

    }
    public TagFieldView(Context context, String text) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Because attachToRoot is true, inflate returns this view itself.
        View view = mInflater.inflate(R.layout.item_lawyer_field, this, true);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);
        this.textview=textView;
    }
}
