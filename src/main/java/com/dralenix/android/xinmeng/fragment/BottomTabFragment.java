/*
 * Fills in BaseFragmentNew's lifecycle hooks with empty bodies and returns 0 as its layout id. It
 * also declares two empty listener interfaces, one for item clicks and one for repeat clicks.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralenix.android.xinmeng.base.BaseFragmentNew;

/**
 * 底部Tab
 */
public class BottomTabFragment extends BaseFragmentNew {

    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Context mContext) {

    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {

    }

    /**
     * 再次点击监听
     */
    public interface OnItemReClickListener {

    }
}
