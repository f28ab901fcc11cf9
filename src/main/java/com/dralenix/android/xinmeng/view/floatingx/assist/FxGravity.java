/*
 * Lists the positions a floating view can take on a page, each carrying its android.view.Gravity
 * flags; one value, bottom and horizontally centered.
 */
package com.dralenix.android.xinmeng.view.floatingx.assist;

import android.view.Gravity;

/**
 * 悬浮窗在页面上的位置
 */
public enum FxGravity {

    //底部居中
    BOTTOM_OR_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
