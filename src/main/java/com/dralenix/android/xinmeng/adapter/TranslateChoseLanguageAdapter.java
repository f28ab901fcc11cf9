/*
 * Shows each LanguageEntity as one row whose tv_language_name text is the entity's label; the
 * caller supplies the row layout and the starting list.
 */
package com.dralenix.android.xinmeng.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.LanguageEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TranslateChoseLanguageAdapter extends BaseQuickAdapter<LanguageEntity, BaseViewHolder> {
    public TranslateChoseLanguageAdapter(int layoutResId, @Nullable List<LanguageEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Only the label is bound, so the layout passed in must contain a tv_language_name view.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, LanguageEntity item) {
        baseViewHolder.setText(R.id.tv_language_name, item.getLabel());
    }
}
