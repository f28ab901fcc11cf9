/*
 * Finds child views of one inflated layout by id and caches each in a SparseArray so repeat calls
 * skip findViewById; an id that finds nothing caches null and is searched again next time.
 */
package com.dralenix.android.xinmeng.view.tdialog.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 弹窗布局的 View 持有者
 */
public class BindViewHolder {

    private final View mBindView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BindViewHolder(View view) {
        mBindView = view;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mBindView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
