// Stand-in for MagicIndicator: a line under the selected title that slides between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has its own fixed width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private final float mLineWidth;
    private float mYOffset;
    private List<Integer> mColors;
    private List<Rect> mTitleBounds;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mPositionOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float[] span(int index) {
        Rect bounds = mTitleBounds.get(Math.max(0, Math.min(index, mTitleBounds.size() - 1)));
        float left = bounds.left;
        float right = bounds.right;
        // Mode 1, which MagicIndicator's LinePagerIndicator uses to fit the line to the title's
        // content, falls through here and spans the whole title like MODE_MATCH_EDGE.
        if (mMode == MODE_EXACTLY) {
            left = bounds.centerX() - mLineWidth / 2;
            right = bounds.centerX() + mLineWidth / 2;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds == null || mTitleBounds.isEmpty()) return;
        float[] from = span(mPosition);
        float[] to = span(mPosition + 1);
        float left = from[0] + (to[0] - from[0]) * mPositionOffset;
        float right = from[1] + (to[1] - from[1]) * mPositionOffset;
        // The colour jumps to the nearer page's colour at the halfway point, where
        // MagicIndicator's indicator blends the two colours as the pager scrolls.
        int index = mColors == null || mColors.isEmpty() ? 0 : Math.round(mPosition + mPositionOffset) % mColors.size();
        mPaint.setColor(mColors == null || mColors.isEmpty() ? 0xFF000000 : mColors.get(index));
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }
}
