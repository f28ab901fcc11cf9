/*
 * Runs the subclass setup hooks from onCreate in a fixed order, so views exist before listeners
 * are attached and data loads last. Subclasses can opt out of status bar handling or name the view
 * that needs the status bar gap.
 */
package com.dralenix.android.xinmeng.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity 基类：initArgs → setContentView → initView → 状态栏 → initListener → initData
 */
public abstract class BaseActivityNew extends RxAppCompatActivity {

    /**
     * Uses the runtime subclass name, e.g. MainActivity for that screen.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras can be null when the intent carries none, so initArgs must accept null.
        initArgs(getIntent().getExtras());
        setContentView(initLayout());
        initView();
        if (initStatusBar()) {
            View statusBarView = initStatusBarView();
            // With the default null view no ImmersionBar setup happens, even though initStatusBar
            // returns true.
            if (statusBarView != null) {
                ImmersionBar.with(this).titleBar(statusBarView).statusBarDarkFont(true).init();
            }
        }
        initListener();
        initData();
    }

    protected abstract void initArgs(Bundle bundle);

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 需要留出状态栏高度的 View
     */
    public View initStatusBarView() {
        return null;
    }

    /**
     * 是否由基类设置状态栏
     */
    public boolean initStatusBar() {
        return true;
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
