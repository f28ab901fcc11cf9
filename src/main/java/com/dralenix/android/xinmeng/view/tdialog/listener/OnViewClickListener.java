/*
 * Called on a tap on one of a dialog's registered views, with the view holder, the tapped view and
 * the dialog itself.
 */
package com.dralenix.android.xinmeng.view.tdialog.listener;

import android.view.View;

import com.dralenix.android.xinmeng.view.tdialog.TDialog;
import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;

/**
 * 弹窗内控件的点击
 */
public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
