/*
 * Binds the ad-picture row type of the news list: cover image, title, time, source, read colour,
 * ad tab, corner badge and read-aloud indicator. The full convert sets all of these and stores the
 * entity on the LifecycleViewHolder. The payload convert redraws only the title colour or the
 * speak indicator when NewsListAdapter sends PAYLOAD_TITLE_COLOR or PAYLOAD_SPEAK_STATE. Colours
 * come from the current skin in GlobalConfig at bind time, so a rebind picks up skin changes.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.bumptech.glide.Glide;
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
import com.dralenix.android.xinmeng.view.GlideRoundTransform;
import com.dralenix.android.xinmeng.view.SpeakAnimView;

import java.util.List;

public class AdPicItemProvider extends LifecycleItemProvider<NewsListEntity>{

    /**
     * Layout chosen by NewsListAdapter for its list style; style 2 also sets a background per row
     * in convert.
     */
    private final int layoutId;
    /**
     * Only the value 2 changes behaviour in this provider: it turns on the per-row background.
     */
    private final int listStyle;

    public AdPicItemProvider(int layoutId, int listStyle) {
        this.layoutId = layoutId;
        this.listStyle = listStyle;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getItemViewType() {
        return NewsListEntity.AD_PIC;
    }

    /**
     * Full bind. The holder is cast to LifecycleViewHolder, so holders for this provider must be
     * of that type.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        ((LifecycleViewHolder) baseViewHolder).setData(newsListEntity);
        // In style 2, only the first data row gets the list background; for example, with one
        // header, layout position 1 gives 1 - 1 = 0. Every other row is set transparent, so a
        // recycled view never keeps the first row's background.
        if (listStyle == 2) {
            if (getAdapter() != null && (baseViewHolder.getLayoutPosition() - getAdapter().getHeaderLayoutCount() == 0)) {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            } else {
                baseViewHolder.itemView.setBackgroundResource(R.color.transparent);
            }
        }
        // Resets any horizontal scroll a recycled view kept from an earlier row, so the row shows
        // from its left edge.
        if (baseViewHolder.itemView.getScrollX() != 0) {
            baseViewHolder.itemView.scrollTo(0,0);
        }

        // A videoStyle of 1 hides the title view below.
        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();

        //加载图片
        String url = newsListEntity.getCoverImages().size() > 0 ? newsListEntity.getCoverImages().get(0) : null;
        // Takes the first cover image, or null when the list is empty; since placeholder and error
        // are the same default image, a missing cover still shows that image.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.news_list_right_img_default) //默认图
                .error(R.mipmap.news_list_right_img_default) //异常时候显示的图片
                .transform(new GlideRoundTransform(8))
                .into((ImageView) baseViewHolder.getView(R.id.iv_content));

        //设置文字、来源
        baseViewHolder.setText(R.id.tv_title, newsListEntity.getTitle())
                .setGone(R.id.tv_title, videoStyle == 1)
                .setText(R.id.tv_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()))
                .setText(R.id.tv_source, newsListEntity.getSource())
                .setGone(R.id.tv_source, StringUtil.isEmpty(newsListEntity.getSource()));

        //是否已读
        TintTextView textTitle = baseViewHolder.getView(R.id.tv_title);
        // Both branches set a colour because a recycled view would otherwise keep the previous
        // row's read colour.
        if (newsListEntity.isRead()) {
            textTitle.setTextColorById(R.color.d_878787_n_555555);
        } else {
            textTitle.setTextColorById(R.color.d_000000_n_888888);
        }
        // The skin colour string is parsed on every bind; Color.parseColor throws
        // IllegalArgumentException if the string is not a valid colour.
        int appColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        //广告样式
        TextView textTab = baseViewHolder.getView(R.id.tv_tab);
        textTab.setTextColor(appColor);
        // The tab shows only for newsType "ad"; its background is cleared when hidden so a
        // recycled view does not keep it.
        if (newsListEntity.getNewsType().equals("ad")) {
            textTab.setVisibility(View.VISIBLE);
            Drawable drawable = DrawableUtils.createShapeDrawable(0, 4, appColor, Color.parseColor("#ffffffff"));
            textTab.setBackground(drawable);
        } else {
            textTab.setVisibility(View.GONE);
            textTab.setBackground(null);
        }
        //角标
        TextView cornerTextView = baseViewHolder.getView(R.id.tv_type);
        cornerTextView.setTextColor(appColor);
        // A null result from ItemUtils.getCornerName means no badge; otherwise the badge shows
        // that text on a shape drawable in the skin colour.
        String cornerText = ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
        if (cornerText == null) {
            cornerTextView.setVisibility(View.GONE);
        } else {
            cornerTextView.setVisibility(View.VISIBLE);
            Drawable drawable = DrawableUtils.createShapeDrawable(1, 4, appColor, Color.parseColor("#00000000"));
            cornerTextView.setBackground(drawable);
            cornerTextView.setText(cornerText);
        }

        //朗读
        if (!TextUtils.isEmpty(newsListEntity.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
            // The speak indicator appears only when the item has tag-free content and read-aloud
            // is on globally. TextSpeechManager then decides between the running animation, when
            // this id is being spoken, and the static icon.
            if (TextSpeechManager.getInstance().isSpeaking(newsListEntity.getId())) {
                baseViewHolder.setGone(R.id.iv_logo_speak, true)
                        .setGone(R.id.speak_anim, false);
                ((SpeakAnimView) baseViewHolder.getView(R.id.speak_anim)).start();
            } else {
                baseViewHolder.setGone(R.id.iv_logo_speak, false)
                        .setGone(R.id.speak_anim, true);
            }
        } else {
            baseViewHolder.setGone(R.id.iv_logo_speak, true)
                    .setGone(R.id.speak_anim, true);
        }
    }

    /**
     * Partial bind. With no payload it falls back to the full convert; otherwise each payload is
     * treated as an Integer, and a list may hold several.
     */
    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        if (payloads.size() == 0) {
            convert(helper, item);
            return;
        }
        for (Integer payload : (List<Integer>) payloads) {
            if (payload == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                //已读状态
                TintTextView textTitle = helper.getView(R.id.tv_title);
                if (item.isRead()) {
                    textTitle.setTextColorById(R.color.d_878787_n_555555);
                } else {
                    textTitle.setTextColorById(R.color.d_000000_n_888888);
                }
            } else if (payload == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                //朗读状态
                if (!TextUtils.isEmpty(item.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
                    // Unlike the full bind, this reads the entity's isSpeaking flag and not
                    // TextSpeechManager, so that flag must be updated before PAYLOAD_SPEAK_STATE
                    // is sent.
                    if (item.isSpeaking()) {
                        helper.setGone(R.id.iv_logo_speak, true)
                                .setGone(R.id.speak_anim, false);
                        ((SpeakAnimView) helper.getView(R.id.speak_anim)).start();
                    } else {
                        helper.setGone(R.id.iv_logo_speak, false)
                                .setGone(R.id.speak_anim, true);
                    }
                } else {
                    helper.setGone(R.id.iv_logo_speak, true)
                            .setGone(R.id.speak_anim, true);
                }
            }
        }
    }
}
