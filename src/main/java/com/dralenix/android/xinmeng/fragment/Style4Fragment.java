/*
 * Shows style 4: a top strip tinted with the skin color above a content area filled with a
 * ViewPagerFragment built from GlobalConfig's tab column list. Each new list from the observer
 * replaces the previous ViewPagerFragment.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;

import java.util.List;

/**
 * 样式 4：两个一级栏目在顶部 Tab 切换
 */
public class Style4Fragment extends BaseFragmentNew {
    /**
     * initView reads the skin from this object, so it must already be set from the arguments.
     */
    private AppStyleEntity appStyleEntity;

    public static Style4Fragment newInstance(AppStyleEntity appStyleEntity) {
        Bundle args = new Bundle();
        args.putSerializable("style", appStyleEntity);
        Style4Fragment fragment = new Style4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        appStyleEntity = (AppStyleEntity) bundle.get("style");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_style4;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.v_style4_top).setBackgroundColor(Color.parseColor(appStyleEntity.getSkin()));
        GlobalConfig.getTabColumnList().observe(getViewLifecycleOwner(), new Observer<List<UserColumnEntity>>() {
            @Override
            public void onChanged(List<UserColumnEntity> userColumnEntities) {
                // A null list is ignored. Any other list, even an empty one, swaps in a new pager;
                // replace removes the old pager together with its pages.
                if (userColumnEntities != null) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_style4_content, ViewPagerFragment.newInstance(userColumnEntities))
                            .commit();
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Context mContext) {
    }
}
