/*
 * Gives fragments a fixed setup path. onAttach keeps the host Context, and onCreateView passes the
 * arguments, layout id and inflated view to the subclass hooks, then returns that view.
 * onViewCreated runs the status-bar hook only when a subclass opts in through immersionBarEnabled.
 */
package com.dralenix.android.xinmeng.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：initArgs → 加载布局 → initView → initListener → initData
 */
public abstract class BaseFragmentNew extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that initData in onCreateView receives a Context. The fragment lifecycle runs
        // onAttach before onCreateView, so the field is already set by then.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initArgs(getArguments());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view);
        initListener();
        initData(context);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected abstract void initArgs(Bundle bundle);

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData(Context context);

    /**
     * 返回键，已处理返回 true
     */
    public boolean onBackPressed() {
        // Returning false means the press was not handled; subclasses override this to return true
        // when they consume it.
        return false;
    }

    /**
     * 重新加载数据
     */
    public void refreshData() {
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * 沉浸式状态栏，immersionBarEnabled() 为 true 时调用
     */
    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return false;
    }
}
