/*
 * Draws a circular progress ring: a faint full ring with a red arc on top that starts at the top
 * and runs clockwise in proportion to the percent.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：setPercent(0..100)
 */
public class TasksCompletedView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share a 3 dp stroke; onDraw reads the ring paint's stroke width to inset the
        // oval.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#55FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#D8413A"));
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke because a stroke is centred on its path; without
        // the inset, the outer half would be cut off at the view edge. A 6 px stroke gives a 3 px
        // inset.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mOval, mRingPaint);
        // Starting at -90° puts 0% at the top. Dividing by 100f keeps fractions, so 25 sweeps 90°
        // and 33 sweeps 118.8°.
        canvas.drawArc(mOval, -90, mPercent * 360 / 100f, false, mProgressPaint);
    }
}
