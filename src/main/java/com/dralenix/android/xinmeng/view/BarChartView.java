/*
 * Draws four bars that rise and fall while start() runs. An infinite ValueAnimator sweeps a phase
 * from 0 to 2π every 900 ms, and each update stores the phase and redraws. onDraw derives each
 * bar's height from a sine of that phase, offset per bar. stop() cancels the animator and redraws
 * flat bars, and detaching from the window calls stop() so the animator does not outlive the view.
 */
package com.dralenix.android.xinmeng.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正在朗读的跳动柱状图：start() 开始跳动，stop() 停在静止的样子
 */
public class BarChartView extends View {

    private static final int BAR_COUNT = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#D8413A"));
    }

    public void start() {
        // A second start() while running does nothing, so only one animator drives the view.
        if (mAnimator != null) return;
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            // mAnimator is set to null because onDraw uses null to mean "stopped".
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            // 每根柱子错开相位，高度在 30%~100% 之间变化
            float level = mAnimator == null ? 0.3f : 0.65f + 0.35f * (float) Math.sin(mPhase + i * 1.3f);
            float top = getHeight() * (1 - level);
            // Each bar is inset 20% of its slot on both sides. At width 100, the slot is 25 and
            // bar 0 spans x 5 to 20.
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, getHeight(), mPaint);
        }
    }
}
