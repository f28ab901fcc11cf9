/*
 * Shows one column's news list for an id and title passed in the launch bundle. initArgs stores
 * both values, and initView puts the title in the bar. initData wraps them in a UserColumnEntity
 * and hosts a NewsListFragment for it in the content frame, and the back icon finishes the screen.
 */
package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.fragment.NewsListFragment;

/**
 * 标签栏目列表（id、title）
 */
public class NewsListMoreActivity extends BaseActivityNew {
    private String mId;
    private String mTitle;

    @Override
    protected void initArgs(Bundle bundle) {
        // The bundle is used without a null check, so this screen must be started with extras.
        mId = bundle.getString("id");
        mTitle = bundle.getString("title");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_news_list_more;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText(mTitle);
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
        UserColumnEntity column = new UserColumnEntity();
        // Only the id and name are set; the fragment gets nothing else about the column.
        column.setId(mId);
        column.setName(mTitle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_more_content, NewsListFragment.newInstance(column))
                .commit();
    }
}
