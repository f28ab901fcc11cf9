/*
 * Called once with a holder over a dialog's freshly inflated layout, to fill its views.
 */
package com.dralenix.android.xinmeng.view.tdialog.listener;

import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;

/**
 * 弹窗布局创建后绑定数据
 */
public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
