/*
 * Draws a small level-meter animation: a row of four thin coloured bars whose heights jump to
 * random values every 300 ms while started. start animates every bar and reposts itself through
 * run, so the loop continues until stop clears the flag and sinks all bars to 1 px. ViewWrapper
 * exposes each bar's layout height as a property so ObjectAnimator can drive it.
 */
package com.dralenix.android.xinmeng.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralenix.android.xinmeng.R;

import java.util.Random;

public class SpeakAnimView extends LinearLayout implements Runnable {

    private int barchartCount = 1;// 柱状图的个数
    private int barchartWidth = 20;// 柱的宽度
    private int barchartHeight = 0;// 柱的总高度
    private int barcharMarginLeft = 5;// 柱的左边距
    private int barcharBackColor;// 柱的背景色
    private int barchartDuration = 5000;
    private int myShape;

    private ViewWrapper[] mViewWrapper;// 绘制时所需要的viewWrapper对象

    /**
     * run checks this flag; clearing it is what ends the repost loop.
     */
    private boolean isAnimating = false;

    public SpeakAnimView(Context context) {
        this(context, null);
    }

    public SpeakAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);

        addBarView();
    }

    /**
     * These fixed values override the field defaults; attrs is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        barchartCount = 4;
        barchartWidth = 3;
        barchartHeight = 30;
        barcharMarginLeft = 5;
        barchartDuration = 300;
        myShape = 0;
    }


    /**
     * @describe:添加条形bar
     */
    private void addBarView() {
        if (barchartCount <= 0) {
            return;
        }
        mViewWrapper = new ViewWrapper[barchartCount];

        for (int i = 0; i < barchartCount; i++) {
            ImageView view = new ImageView(getContext());
            if (myShape != 0) {
                view.setBackgroundResource(myShape);
            } else {
                view.setBackgroundColor(getResources().getColor(
                        R.color.color_D8413A));
            }
            LinearLayout.LayoutParams lp = new LayoutParams(barchartWidth,
                    (int) (Math.random() * 50));
            lp.setMargins(barcharMarginLeft, 0, 0, 0);
            view.setLayoutParams(lp);
            addView(view);

            mViewWrapper[i] = new ViewWrapper(view);
        }

    }

    /**
     * 开始动画，自定义动画效果
     */
    public void start() {
        if (mViewWrapper == null || mViewWrapper.length <= 0) {
            return;
        }
        isAnimating = true;
        Random random = new Random();
        for (int i = 0; i < mViewWrapper.length; i++) {
            // nextInt(barchartHeight) + 10 gives 10 to 39 px with barchartHeight 30.
            // barchartHeight must be above 0, or nextInt throws.
            startAnimator(mViewWrapper[i], random.nextInt(barchartHeight) + 10);
        }
        // Dropping any pending run first keeps repeated start calls from stacking several loops.
        removeCallbacks(this);
        // The repost delay equals the animation duration, so each new target is set as the
        // previous animation ends.
        postDelayed(this, barchartDuration);
    }

    public void stop() {
        // A run that is already posted still fires, but it does nothing once this is false.
        isAnimating = false;
        for (int i = 0; i < mViewWrapper.length; i++) {
            startAnimator(mViewWrapper[i], 1);
        }
    }

    /**
     * 设置动画效果，根据需要自定义
     *
     * @param viewWrapper
     * @param randomHeight
     */
    private void startAnimator(ViewWrapper viewWrapper, int randomHeight) {
        viewWrapper.mTarget.clearAnimation();
        // The "height" name makes ObjectAnimator call ViewWrapper.getHeight for the start value
        // and setHeight on each frame, so those method names must stay.
        ObjectAnimator.ofInt(viewWrapper, "height", randomHeight).setDuration(barchartDuration).start();
    }

    private static class ViewWrapper {
        public View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            // Height is written into the layout params and a layout is requested, because a view's
            // measured height cannot be set directly.
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

    @Override
    public void run() {
        if (isAnimating) {
            start();
        }
    }
}
