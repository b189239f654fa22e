package com.zalravan.law.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选择框: a round check box for the chat-history pickers. setChecked draws it for a place over a
 * picture (white ring), setChecked2 for a place on a light background (grey ring); checked, both
 * are a filled circle with a white tick. Tapping does not toggle it: the owner's click listener
 * does.
 */
public class SelectBox extends View {
    private static final int COLOR_CHECKED = Color.parseColor("#F73801");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private int ringColor = Color.WHITE;

    public SelectBox(Context context) {
        super(context);
    }

    public SelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        ringColor = Color.WHITE;
        invalidate();
    }

    public void setChecked2(boolean checked) {
        this.checked = checked;
        ringColor = Color.parseColor("#BBBBBB");
        invalidate();
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float stroke = Math.max(2f, radius / 6f);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
            tick.reset();
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(ringColor);
            canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
        }
    }
}
