/*
 * A selectable, clickable tag label. The full constructor inflates item_field into itself, sets
 * the text, and highlights the label when selected. Clicks on the container go to a listener set
 * afterwards, which gets the tag's position and its text view.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravan.law.R;

/**
 * 动态添加
 */
public class TagView extends LinearLayout {
    TextView textview = null;
    RelativeLayout container = null;

    public TagView(Context context) {
        super(context);
    }

    // 自定义view, 添加标签
    public TagView(Context context, String text, final int position, boolean isSelected) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View tagview = mInflater.inflate(R.layout.item_field, this, true);
        this.textview = tagview.findViewById(R.id.tv_field);
        this.container = tagview.findViewById(R.id.container);
        textview.setText(text);
        // Unselected tags keep the layout's default color and background, because nothing here
        // resets them.
        if (isSelected){
            textview.setTextColor(Color.parseColor("#F73801"));
            textview.setBackground(getResources().getDrawable(R.drawable.shape_btn_logout));
        }

        // The listener field is read at click time, so it may be set after construction. Clicks
        // that happen before then are ignored.
        container.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(position, textview);
            }
        });
    }

    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * The tagPosition passed in is the position given to the constructor, not one computed from
     * the parent.
     */
    public interface OnTagClickListener {
        public void onTagClick(int tagPosition, TextView textView);
    }

}
