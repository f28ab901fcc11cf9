/*
 * Shows one of two HTML string resources in a WebView, under a title taken from the launch bundle.
 * initArgs stores the title and type, initView finds the views, and initData, which needs both,
 * picks the page and loads it.
 */
package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.base.BaseActivityNew;

/**
 * 本地页面：args_type 2 用户协议，3 隐私政策
 */
public class LocalWebViewActivity extends BaseActivityNew {

    private String mTitle;
    private int mType;
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            mTitle = bundle.getString("args_title");
            mType = bundle.getInt("args_type");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_local_web_view;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_local_title);
        mWebView = findViewById(R.id.wv_local);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTvTitle.setText(mTitle);
        // Any type other than 3 shows the user agreement, including 0 when args_type is missing or
        // the bundle is null.
        String html = getString(mType == 3 ? R.string.local_privacy_policy : R.string.local_user_agreement);
        // With a null base URL and history URL, the page is rendered straight from the string
        // resource.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
