/*
 * Lists country and region dialing codes fetched through UserService and returns the tapped one to
 * the caller. initView builds an inline adapter that shows each name with its code after a "+".
 * initData fills it from the callback, and the item click puts the bare code in the result intent
 * and closes the screen.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.base.BaseActivityNew;

import java.util.List;

/**
 * 国家和地区代码选择，点击后返回 resultCode 10 和 "code"
 */
public class PhoneCodeActivity extends BaseActivityNew {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<PhoneCodeEntity, BaseViewHolder> mAdapter;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_phone_code);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PhoneCodeEntity, BaseViewHolder>(R.layout.item_phone_code) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, PhoneCodeEntity item) {
                holder.setText(R.id.tv_phone_code_name, item.getName());
                // Only the label gets the "+", so a code of 86 shows as "+86" while the result
                // carries the code as stored, without it.
                holder.setText(R.id.tv_phone_code, "+" + item.getCode());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("code", mAdapter.getItem(position).getCode());
                // Uses result code 10 rather than RESULT_OK, so the caller has to compare against
                // 10 to read "code".
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        new UserService(this).getPhoneCode(new HttpCallback<List<PhoneCodeEntity>>() {
            @Override
            public void onSuccess(List<PhoneCodeEntity> data) {
                // Replaces the adapter's list with the fetched one; until then the list is empty
                // and there is nothing to tap.
                mAdapter.setNewInstance(data);
            }

            @Override
            public void onError(String errMsg) {
                // On failure the list stays empty, with only a toast and no retry.
                showShortToast(errMsg);
            }
        });
    }
}
