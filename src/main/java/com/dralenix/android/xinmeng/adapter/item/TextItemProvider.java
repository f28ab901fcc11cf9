/*
 * Binds a news list entity to a text-only row: the title with its read or unread colour, publish
 * time, optional source, corner label and the text-to-speech indicator, with no image or ad tab.
 * The full convert sets every view, while the payload overload updates only the title colour or
 * the speech indicator for the codes NewsListAdapter sends. It falls back to the full convert when
 * the payload list is empty. Layout and list style are fixed by the constructor.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ItemUtils;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.SpeakAnimView;

import java.util.List;

public class TextItemProvider extends LifecycleItemProvider<NewsListEntity> {
    private final int layoutId;
    private final int listStyle ;
    public TextItemProvider(int layoutId,int listStyle) {
        this.layoutId=layoutId;
        this.listStyle=listStyle;
    }
    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        ((LifecycleViewHolder)helper).setData(item);

        // Style 2 gives only the first data row (layout position minus header count equals 0) the
        // shape background; other rows are set transparent, so recycled views drop it.
        if (listStyle==2){
            if (getAdapter()!=null && helper.getLayoutPosition()-getAdapter().getHeaderLayoutCount()==0){
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            }else {

                helper.itemView.setBackgroundResource(R.color.transparent);
            }
        }

        // Clears any horizontal offset that a recycled view kept from its earlier row.
        if (helper.itemView.getScrollX()!=0){
            helper.itemView.scrollTo(0,0);
        }

        helper.setText(R.id.tv_text_title, item.getTitle());
        helper.setText(R.id.tv_pubtime, TimeUtils.getPubTime(item.getPubtime()));
        helper.setText(R.id.tv_source, item.getSource()).setGone(R.id.tv_source, StringUtil.isEmpty(item.getSource()));

        TintTextView textView = helper.getView(R.id.tv_text_title);
        if (item.isRead()){
            textView.setTextColorById(R.color.d_878787_n_555555);
        }else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }

        // The skin must be a string Color.parseColor accepts; the parsed colour sets the corner
        // label's text and border.
        int color = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(color);
        String typeName =  ItemUtils.getCornerName(item.getLinkCornerName());
        if (typeName == null) {
            tvType.setVisibility(View.GONE);
        } else {

            tvType.setVisibility(View.VISIBLE);
            tvType.setBackground(DrawableUtils.createShapeDrawable(2, 6, color, Color.parseColor("#00000000")));
            tvType.setText(typeName);
        }
        // The indicator shows the animation while the speech manager reports this item's id as
        // speaking, and the static icon otherwise. It shows nothing when the content is empty or
        // text speech is off.
        if (!TextUtils.isEmpty(item.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
            if (TextSpeechManager.getInstance().isSpeaking(item.getId())) {
                helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, false);
                ((SpeakAnimView) helper.getView(R.id.speak_anim)).start();
            } else {
                helper.setGone(R.id.iv_logo_speak, false).setGone(R.id.speak_anim, true);
            }
        } else {
            helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, true);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        // Empty payloads mean a full rebind; each non-empty payload must be an Integer code, and
        // codes other than title colour and speak state are skipped.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadType = (int) payload;
                if (payloadType == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_text_title);
                    if (item.isRead()){
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    }else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                } else if (payloadType == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                    if (!TextUtils.isEmpty(item.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
                        // Here the entity's own speaking flag decides, not the speech manager as
                        // in the full bind.
                        if (item.isSpeaking()) {
                            helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, false);
                            ((SpeakAnimView) helper.getView(R.id.speak_anim)).start();
                        } else {
                            helper.setGone(R.id.iv_logo_speak, false).setGone(R.id.speak_anim, true);
                        }
                    } else {
                        helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, true);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType() {
        // This must differ from the other providers' view types, so the adapter routes text
        // entities to this provider.
        return NewsListEntity.TEXT;
    }
}
