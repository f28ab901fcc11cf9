/*
 * Builds a bottom tab bar from GlobalConfig's tab column list and shows one child fragment per tab
 * in a shared content container. Each time the observed list arrives, initTabs drops the previous
 * tab fragments, rebuilds the tab views and selects the first tab. selectTab hides the current
 * fragment, creates the chosen one on first use or shows it again, and recolors every tab.
 * mTabList, mFragments, the children of llBottomTab and mCurrentIndex stay in step by index, and
 * createTabFragment picks each page's type from the style and the column.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.List;

/**
 * 底部 Tab 主界面（样式 3，及样式 2、6 的内容区）
 */
public class Style2Fragment extends BaseFragmentNew {
    /**
     * Read from the arguments in initArgs; its skin sets the tab colors and its style decides
     * whether the last tab is a settings page.
     */
    private AppStyleEntity appStyleEntity;
    private LinearLayout llBottomTab;
    private List<UserColumnEntity> mTabList;
    private Fragment[] mFragments;
    /**
     * -1 means no tab is selected yet; otherwise it is an index into mFragments and mTabList.
     */
    private int mCurrentIndex = -1;

    public static Style2Fragment newInstance(AppStyleEntity appStyleEntity) {
        Bundle args = new Bundle();
        args.putSerializable("style", appStyleEntity);
        Style2Fragment fragment = new Style2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        appStyleEntity = (AppStyleEntity) bundle.get("style");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_style2;
    }

    @Override
    protected void initView(View view) {
        llBottomTab = view.findViewById(R.id.ll_bottom_tab);
        GlobalConfig.getTabColumnList().observe(getViewLifecycleOwner(), new Observer<List<UserColumnEntity>>() {
            @Override
            public void onChanged(List<UserColumnEntity> userColumnEntities) {
                // A null list is ignored and leaves the existing tabs in place.
                if (userColumnEntities != null) {
                    initTabs(userColumnEntities);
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

    private void initTabs(List<UserColumnEntity> tabList) {
        // 重新下发时先移除旧的 Tab 页
        if (mFragments != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
        mTabList = tabList;
        mFragments = new Fragment[tabList.size()];
        // Resetting to -1 keeps the selectTab(0) call at the end from being skipped as a repeat of
        // the old selection. The new array starts all null, so each fragment is created when its
        // tab is first selected.
        mCurrentIndex = -1;
        llBottomTab.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            View tab = LayoutInflater.from(context).inflate(R.layout.item_bottom_tab, llBottomTab, false);
            ((TextView) tab.findViewById(R.id.tv_tab_name)).setText(tabList.get(i).getName());
            // The loop index is copied into a final local so each listener keeps its own tab
            // position.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            llBottomTab.addView(tab);
        }
        // An empty list leaves no tabs and no content fragment.
        if (tabList.size() > 0) {
            selectTab(0);
        }
    }

    private void selectTab(int index) {
        // Tapping the tab that is already shown does nothing, so no transaction runs and no icons
        // are reloaded.
        if (index == mCurrentIndex) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the old tab's fragment alive, so switching back shows
        // it again without rebuilding it.
        if (mCurrentIndex >= 0) {
            transaction.hide(mFragments[mCurrentIndex]);
        }
        // Fragments are created lazily; for example, with three tabs only tab 0 exists after
        // initTabs, and tab 2 is added the first time it is tapped.
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(index);
            transaction.add(R.id.fl_tab_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        mCurrentIndex = index;

        // 选中的 Tab 用选中图标和皮肤色
        int skin = Color.parseColor(appStyleEntity.getSkin());
        for (int i = 0; i < mTabList.size(); i++) {
            // Child i of llBottomTab is tab i, because initTabs added the views in list order.
            View tab = llBottomTab.getChildAt(i);
            UserColumnEntity column = mTabList.get(i);
            boolean selected = i == index;
            ((TextView) tab.findViewById(R.id.tv_tab_name)).setTextColor(selected ? skin : Color.parseColor("#666666"));
            ImageView icon = tab.findViewById(R.id.iv_tab_icon);
            Glide.with(this).load(StringUtil.getHttpStr(selected ? column.getColumnSelectIcon() : column.getColumnIcon())).into(icon);
        }
    }

    /**
     * 样式 3 的最后一个 Tab 为设置；有子栏目显示子栏目 Tab；有链接显示网页；否则显示栏目列表
     */
    private Fragment createTabFragment(int index) {
        UserColumnEntity column = mTabList.get(index);
        // For example, with style 3 and five columns, index 4 becomes a settings page with its
        // title shown, whatever that column holds.
        if (appStyleEntity.getStyle() == 3 && index == mTabList.size() - 1) {
            return SettingFragment.newInstance(true);
        }
        // The checks run in order, so a column with children shows their tabs even if it also has
        // a link.
        if (column.getChildrenColumnList().size() > 0) {
            return ViewPagerFragment.newInstance(column.getChildrenColumnList());
        }
        if (!StringUtil.isNull(column.getLinkUrl())) {
            return WebFragment.newInstance(column.getLinkUrl());
        }
        return NewsListFragment.newInstance(column);
    }

    /**
     * 链接栏目的网页
     */
    public static class WebFragment extends Fragment {

        public static WebFragment newInstance(String url) {
            Bundle args = new Bundle();
            args.putString("args_url", url);
            WebFragment fragment = new WebFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // JavaScript is enabled, and setting a plain WebViewClient makes followed links load
            // inside this WebView rather than being handed to another app.
            WebView webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getArguments().getString("args_url"));
            return webView;
        }
    }
}
