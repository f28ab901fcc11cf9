/*
 * Opens the URL from the launch bundle in an in-app WebView and copies each page's title into the
 * bar. initView configures the WebView before initData loads the URL, and back first walks the
 * WebView's history before leaving the screen.
 */
package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.base.BaseActivityNew;

/**
 * 网页（args_url）
 */
public class WebViewActivity extends BaseActivityNew {
    private String mUrl;
    private WebView mWebView;
    private TextView mTvTitle;

    @Override
    protected void initArgs(Bundle bundle) {
        mUrl = bundle.getString("args_url");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mTvTitle = findViewById(R.id.tv_bar_title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called for each page loaded, so the bar follows links and back steps.
                mTvTitle.setText(title);
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // After following two links, for example, two back presses return to the first page and a
        // third one closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
