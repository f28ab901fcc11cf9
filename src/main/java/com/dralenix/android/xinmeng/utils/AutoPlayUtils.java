/*
 * Drives auto-play for video players in a RecyclerView. After a scroll stops, onScrollPlayVideo
 * starts the first fully visible idle player among the visible rows. onScrollReleaseAllVideos
 * releases the current non-fullscreen player once too little of it is on screen. Both measure
 * visibility through getVisiblePercent.
 */
package com.dralenix.android.xinmeng.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

/**
 * 列表视频自动播放
 */
public class AutoPlayUtils {

    /**
     * 滑动停止时，播放可见区间内第一个完整显示的视频
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, int firstVisiblePosition, int lastVisiblePosition) {
        for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            View view = child.findViewById(jzvdId);
            // Only a player whose whole height is on screen qualifies. The loop returns at the
            // first such player even if it is already playing, so later rows are not started.
            if (view instanceof Jzvd && getVisiblePercent(view) == 1f) {
                Jzvd player = (Jzvd) view;
                if (player.state == Jzvd.STATE_NORMAL) {
                    player.startButton.performClick();
                }
                return;
            }
        }
    }

    /**
     * 正在播放的视频可见比例小于 percent 时释放（全屏除外）
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        Jzvd current = Jzvd.CURRENT_JZVD;
        if (current == null || current.screen == Jzvd.SCREEN_FULLSCREEN) {
            return;
        }
        if (getVisiblePercent(current) < percent) {
            Jzvd.releaseAllVideos();
        }
    }

    private static float getVisiblePercent(View view) {
        Rect rect = new Rect();
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        // For example, 150 of 200 px visible gives 0.75. A zero-height or fully hidden view gives
        // 0, which also avoids dividing by zero.
        return rect.height() / (float) view.getHeight();
    }
}
