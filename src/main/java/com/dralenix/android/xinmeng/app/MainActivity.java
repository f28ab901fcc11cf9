/*
 * Entry screen that starts app configuration loading and waits for a new app style. It then builds
 * the main fragment for that style once and places it in the main container, and the back key goes
 * to that fragment first.
 */
package com.dralenix.android.xinmeng.app;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.delegate.MainViewFactory;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;

/**
 * 启动页：初始化配置，样式就绪后显示对应的主界面
 */
public class MainActivity extends BaseActivityNew {

    private BaseFragmentNew mMainFragment;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // 上次启动留下的样式不用，等本次 initAppConfig 设置的样式
        final AppStyleEntity lastStyle = GlobalConfig.getAppStyle().getValue();
        AppConfigHelper.getInstance().initAppConfig();
        // LiveData replays its current value when the observer becomes active, so the reference
        // check against lastStyle drops that stale replay; only a different object counts, even if
        // its contents are equal.
        GlobalConfig.getAppStyle().observe(this, new Observer<AppStyleEntity>() {
            @Override
            public void onChanged(AppStyleEntity appStyleEntity) {
                if (mMainFragment != null || appStyleEntity == null || appStyleEntity == lastStyle) {
                    return;
                }
                mMainFragment = MainViewFactory.createMainView(appStyleEntity);
                // If the factory returns null, the field stays null, so a later style change can
                // try again.
                if (mMainFragment != null) {
                    // commitAllowingStateLoss lets the swap happen even after state was saved.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_container, mMainFragment)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 先交给主界面处理（如关闭抽屉）
        if (mMainFragment != null && mMainFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
