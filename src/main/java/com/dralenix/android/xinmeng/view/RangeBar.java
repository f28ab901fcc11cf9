/*
 * A slider with five evenly spaced stops. Stop centres run from one thumb radius inside the left
 * edge to one inside the right edge, so the thumb never crosses the bounds. Lifting a finger snaps
 * to the nearest stop, stores it through setCurrentPosition, and reports it to the listener.
 * Drawing and touch handling use the same spacing, so the snapped stop is the one under the
 * finger.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分档选择条（0..4 共五档），点按或拖动到某一档后回调 onClick(position)
 */
public class RangeBar extends View {

    private static final int COUNT = 5;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentPosition;
    private OnRangeBarListener mListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#CCCCCC"));
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.parseColor("#D8413A"));
    }

    public void setCurrentPosition(int position) {
        // Out-of-range input is clamped, so 7 becomes 4 and -1 becomes 0.
        mCurrentPosition = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    public void setOnRangeBarListener(OnRangeBarListener listener) {
        mListener = listener;
    }

    private float radius() {
        // The thumb radius is a quarter of the height, so the thumb is half as tall as the view.
        return getHeight() / 4f;
    }

    private float xOf(int position) {
        // With width 420 and height 40, the radius is 10 and stops are 100 apart, so xOf(2) is
        // 210.
        return radius() + position * (getWidth() - 2 * radius()) / (COUNT - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float step = (getWidth() - 2 * radius()) / (COUNT - 1);
            // A touch at x 265 gives (265 - 10) / 100 = 2.55, which rounds to 3. A touch left of
            // the first stop gives a negative value, which is clamped to 0.
            setCurrentPosition(Math.round((event.getX() - radius()) / step));
            if (mListener != null) {
                // The listener is called on every lift, even if the position did not change.
                mListener.onClick(mCurrentPosition);
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the later ACTION_UP
        // reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(xOf(0), cy, xOf(COUNT - 1), cy, mLinePaint);
        for (int i = 0; i < COUNT; i++) {
            // Small marks at each stop use a third of the thumb radius and the line colour.
            canvas.drawCircle(xOf(i), cy, radius() / 3, mLinePaint);
        }
        canvas.drawCircle(xOf(mCurrentPosition), cy, radius(), mThumbPaint);
    }

    public interface OnRangeBarListener {
        void onClick(int position);
    }
}
