/*
 * Scrolls single-line text in an endless marquee when it is wider than the view. setTextMarquee
 * and onAttachedToWindow reset the scroller and pending callbacks, then refreshScrollText runs
 * after MARQUEE_DELAY ms. It rewrites the text as original, gap, original, gap and starts
 * startCircleMarquee, which reposts itself on myHandler until its callbacks are removed.
 */
package com.dralenix.android.xinmeng.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : AppCompatTextView(context,attributeSet) {
    companion object {
        private const val MARQUEE_DELAY = 1200 //首次延迟运行
    }
    private val marqueeScroller: Scroller = Scroller(getContext(), LinearInterpolator())
    /**
     * Holds the text before the gap and copy were appended; stays empty while the text fits.
     */
    private var realText: CharSequence = ""
    private val myHandler: Handler = Handler()
    /**
     * 设置滚动文本并滚动
     *
     * @param charSequence
     */
    fun setTextMarquee(charSequence: CharSequence) {
        marqueeScroller.forceFinished(true)
        myHandler.removeCallbacksAndMessages(null)
        scrollTo(0, 0)
        realText = ""
        setText(charSequence)
        myHandler.postDelayed(Runnable { refreshScrollText() }, MARQUEE_DELAY.toLong())
    }
    private fun refreshScrollText() {
        // Compound padding is added because it narrows the room left for text.
        val textWidth = paint.measureText(text.toString()).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (width >= textWidth) {
            return
        }
        realText = text.toString()
        //添加空格，留出足够的空隙
        val stringBuilder = StringBuilder("  ")
        // Grows the gap until it is at least a third of the view width, e.g. 100 px for a 300 px
        // view.
        while (paint.measureText(stringBuilder.toString()) < width / 3) {
            stringBuilder.append(" ")
        }
        append(stringBuilder)
        // dx is the width of the text plus one gap, so scrolling by dx puts the second copy where
        // the first began and the jump back to 0 is not seen.
        val dx = paint.measureText(text.toString()).toInt()
        // The length already includes the gap: "abc" plus five spaces is 8 characters, giving 3200
        // ms.
        val duration = text.length * 400
        append(realText.toString() + stringBuilder)
        //循环滚动
        startCircleMarquee(dx, duration)
    }
    /**
     * 循环滚动
     *
     * @param dx       移动距离
     * @param duration 持续时间ms
     */
    private fun startCircleMarquee(dx: Int, duration: Int) {
        marqueeScroller.startScroll(0, 0, dx, 0, duration)
        invalidate()
        //每次滚动结束后间隔1.2s
        myHandler.postDelayed(Runnable { startCircleMarquee(dx, duration) }, duration + 1200.toLong())
    }
    init {
        setSingleLine()
        ellipsize = null
        setScroller(marqueeScroller)
        // On myHandler, so that an early setTextMarquee cancels this first refresh.
        myHandler.postDelayed(Runnable { refreshScrollText() }, MARQUEE_DELAY.toLong())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 重新挂上窗口时从头滚动
        setTextMarquee(if (realText.isEmpty()) text else realText)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 离开窗口时停止循环滚动
        myHandler.removeCallbacksAndMessages(null)
    }
}
