/*
 * Builds five 24dp star ImageViews in a horizontal row and keeps the number lit in starNum. After
 * each change it redraws every star with the framework's on or off star image. Tapping a star sets
 * starNum to that star's 1-based position, but only while the bar is clickable.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分: five stars. While clickable, tapping a star chooses that many stars; setStar shows a
 * score, rounded to whole stars.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int starNum = STAR_COUNT;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final copy per star, so each listener keeps its own count, 1 to 5.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                if (isClickable()) setStar(stars);
            });
            addView(star, new LayoutParams(size, size));
        }
        setClickable(true);
        showStars();
    }

    public void setStar(float star) {
        // Rounds, then clamps to 0–5: 3.5 becomes 4, -2 becomes 0 and 7 becomes 5.
        starNum = Math.max(0, Math.min(STAR_COUNT, Math.round(star)));
        showStars();
    }

    public int getStarNum() {
        return starNum;
    }

    private void showStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starNum
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
