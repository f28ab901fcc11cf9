/*
 * Shows hot search words as a list, binding each string into tv_hot_word of item_hot_word, with
 * the constructor's list as the adapter's data.
 */
package com.dralenix.android.xinmeng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotSearchAdapter(List<String> data) {
        super(R.layout.item_hot_word, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_hot_word, item);
    }
}
