/*
 * Rebuilds a row of equal-width columns from a list of StepBean on each call to setStepViewTexts.
 * Each column has an icon between two half-lines and the step's name below. A step counts as
 * reached only when its state equals STEP_COMPLETED. Half-lines of neighbouring columns touch,
 * forming the connector between icons.
 */
package com.zalravan.law.widget.step;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 订单进度: the order's steps side by side, each an icon over its name, joined by lines. Reached
 * steps and the lines leading to them are drawn in the accent colour, the others in grey.
 */
public class StepView extends LinearLayout {
    private static final int COLOR_REACHED = Color.parseColor("#F73801");
    private static final int COLOR_PENDING = Color.parseColor("#CCCCCC");
    private static final int TEXT_REACHED = Color.parseColor("#333333");
    private static final int TEXT_PENDING = Color.parseColor("#999999");

    public StepView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the steps shown with these, in order. */
    public void setStepViewTexts(List<StepBean> steps) {
        // Old steps are removed first, so repeated calls replace rather than append.
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            boolean reached = step.getState() == StepBean.STEP_COMPLETED;
            // The right half-line takes the next step's colour, so both halves of a connector are
            // coloured only when the step it leads to is reached.
            boolean nextReached = i + 1 < steps.size() && steps.get(i + 1).getState() == StepBean.STEP_COMPLETED;

            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout iconRow = new LinearLayout(getContext());
            iconRow.setGravity(Gravity.CENTER_VERTICAL);
            // The first column's left line and the last column's right line are INVISIBLE, not
            // GONE, so they keep their width and the icon stays centred.
            iconRow.addView(line(i > 0, reached));
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(step.getIcon());
            iconRow.addView(icon, new LayoutParams(dp(24), dp(24)));
            iconRow.addView(line(i + 1 < steps.size(), nextReached));
            column.addView(iconRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(reached ? TEXT_REACHED : TEXT_PENDING);
            name.setPadding(0, dp(6), 0, 0);
            column.addView(name);

            // Width 0 with weight 1 gives each step an equal share of the row.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View line(boolean shown, boolean reached) {
        View line = new View(getContext());
        line.setBackgroundColor(reached ? COLOR_REACHED : COLOR_PENDING);
        line.setVisibility(shown ? VISIBLE : INVISIBLE);
        // Both lines split the width left beside the 24dp icon equally and are 1dp thick.
        line.setLayoutParams(new LayoutParams(0, dp(1), 1));
        return line;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
