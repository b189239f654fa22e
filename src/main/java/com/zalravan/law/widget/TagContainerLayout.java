/*
 * Flows its children in wrapped rows, with the same gap between tags and between rows, and offers
 * ways to add field tags, selectable field tags, interest tags, picker tags and arbitrary views.
 * onMeasure and onLayout apply matching break tests. Listeners are read when a tag is tapped, so
 * they may be set before or after the tags are added.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;

/**
 * 标签容器: lays its tags out in rows, left to right, starting a new row when one is full.
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * Gap in pixels, from 8dp, used both between neighbours in a row and between rows.
     */
    private final int spacing;
    private TagView.OnTagClickListener onTagClickListener;
    private OnInterestPopupTagClickListener onInterestPopupTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /** A lawyer's field, shown as a plain tag at the given index. */
    public void addTag(String text, int position) {
        addView(new TagFieldView(getContext(), text), position);
    }

    /**
     * A selectable field tag, added last; its position is its index, which the tag click listener
     * receives.
     */
    public void addTag(FieldInfo.DataBean data, boolean isSelected) {
        // Read before addView, the child count becomes the position passed to TagView; views added
        // by the other methods count too, and later inserts at an index do not renumber it.
        TagView tagView = new TagView(getContext(), data.getFieldName(), getChildCount(), isSelected);
        tagView.setOnTagClickListener((position, textView) -> {
            if (onTagClickListener != null) onTagClickListener.onTagClick(position, textView);
        });
        addView(tagView);
    }

    /** One of the user's interests at the given index. */
    public void addInterestTag(String text, int position, boolean isSelected) {
        addView(interestTextView(text, isSelected), position);
    }

    /** An interest in the picker; a tap hands its position and view to the listener. */
    public void addInterestPopupTag(String text, int position, boolean isSelected) {
        TextView textView = interestTextView(text, isSelected);
        textView.setOnClickListener(v -> {
            if (onInterestPopupTagClickListener != null) {
                // Reports the index given when the tag was added, even if views have been inserted
                // before it since.
                onInterestPopupTagClickListener.onTagClick(position, textView);
            }
        });
        addView(textView, position);
    }

    /** Any view, such as the "add" button, at the given index. */
    public void addViewTag(View view, int position, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        addView(view, position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnInterestPopupTagClickListener(OnInterestPopupTagClickListener listener) {
        this.onInterestPopupTagClickListener = listener;
    }

    private TextView interestTextView(String text, boolean isSelected) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), dp(5), dp(12), dp(5));
        textView.setTextColor(Color.parseColor(isSelected ? "#FFFFFF" : "#888888"));
        textView.setBackground(getResources().getDrawable(isSelected
                ? R.drawable.shape_interest_bg_selected : R.drawable.shape_interest_bg_unselected));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Usable width for a row, inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild takes the container's specs less its padding, so a single tag may be as
            // wide as a full row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row breaks only when it already holds a child and the next would overrun: with
            // maxWidth 300, spacing 20 and tags 100 wide, x goes 0, 120, 240; the third tag would
            // end at 340, so it starts row two.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x runs one spacing past the last child, so usedWidth subtracts it back out.
            x += w + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y is the top of the last row, so that row's height is added to reach the bottom; with no
        // visible children both are 0 and only padding remains.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same break test as onMeasure, measured from the left padding instead of zero,
            // against the laid-out width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnInterestPopupTagClickListener {
        void onTagClick(int position, TextView tagView);
    }
}
