/*
 * Binds a news entry to a row with a small image beside the title. It fills in the title, publish
 * time, source and cover image, video play markers, an ad tab and a corner label tinted with the
 * app skin colour, and a read-aloud icon. Each full bind stores the entity on the
 * LifecycleViewHolder, so the speech observer in LifecycleItemProvider can flag it and request a
 * PAYLOAD_SPEAK_STATE refresh. The payload overload then redraws only the title colour or the
 * speech icon and leaves the rest of the row as it is.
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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ItemUtils;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.GlideRoundTransform;
import com.dralenix.android.xinmeng.view.SpeakAnimView;

import java.util.List;

public class SmallImgRightItemProvider extends LifecycleItemProvider<NewsListEntity> {
    /**
     * Layout resource that LifecycleItemProvider inflates for each row of this type.
     */
    private final int layoutId;
    /**
     * Only the value 2 changes behaviour: the first data row then gets the list background.
     */
    private final int listStyle;

    public SmallImgRightItemProvider(int layoutId, int style) {
        this.layoutId = layoutId;
        this.listStyle = style;
    }

    @Override
    public int getItemViewType() {
        // RIGHT_SMALL_IMG must differ from the other registered providers; the large-image row uses LARGE_IMG.
        return NewsListEntity.RIGHT_SMALL_IMG;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity entity) {
        LifecycleViewHolder holder = (LifecycleViewHolder) baseViewHolder;
        // Stored before anything else, so the holder's speech observer always refers to the item
        // now shown in this row.
        holder.setData(entity);
        if (listStyle == 2) {
            int adapterPosition = baseViewHolder.getAbsoluteAdapterPosition();
            // The absolute adapter position includes header rows, so subtracting the header count
            // finds the first data row. With two headers, position 2 gives 0 and gets the list
            // background. Every other row is set transparent, so a reused view drops the
            // background.
            if (getAdapter() != null && adapterPosition - getAdapter().getHeaderLayoutCount() == 0) {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            } else {
                baseViewHolder.itemView.setBackgroundResource(R.color.transparent);
            }
        }
        // A recycled view can keep a horizontal scroll offset from its last item, so the offset is
        // reset before binding.
        if (baseViewHolder.itemView.getScrollX() != 0) {
            baseViewHolder.itemView.scrollTo(0, 0);
        }
        // The source view is hidden whenever the source is empty, so rows without one leave no
        // blank gap.
        baseViewHolder.setText(R.id.tv_smallImgRight_title, entity.getTitle())
                .setText(R.id.tv_pubtime, TimeUtils.getPubTime(entity.getPubtime()))
                .setGone(R.id.tv_source, StringUtil.isEmpty(entity.getSource()))
                .setText(R.id.tv_source, entity.getSource());

        TintTextView mTitle = baseViewHolder.getView(R.id.tv_smallImgRight_title);
        //设置点击阅读过的新闻标题颜色变化
        if (entity.isRead()) {
            mTitle.setTextColorById(R.color.d_878787_n_555555);
        } else {
            // The unread colour must be set too, since the view may have been showing a read item
            // before.
            mTitle.setTextColorById(R.color.d_000000_n_888888);
        }
        ImageView riv = baseViewHolder.getView(R.id.iv_smallImgRight_icon);
        // The two branches differ only in rounding: list view style 3 shows the image as loaded,
        // and every other style rounds it.
        if (GlobalConfig.getListViewStyle() == 3) {
            RequestOptions requestOptions;
            requestOptions = new RequestOptions().placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default);
            // No cover images leaves the url null, and Glide then shows the error drawable, which
            // is the same default image as the placeholder.
            String url = null;
            if (entity.getCoverImages().size() > 0) {
                url = entity.getCoverImages().get(0);
            }
            Glide.with(context).load(url).apply(requestOptions).into(riv);

        } else {
            RequestOptions requestOptions;
            requestOptions = new RequestOptions().placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default).transform(new GlideRoundTransform(4));
            String url = null;
            if (entity.getCoverImages().size() > 0) {
                url = entity.getCoverImages().get(0);
            }
            Glide.with(context).load(url).apply(requestOptions).into(riv);
        }

        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();
        // Both markers appear only on items of type sp, and each is hidden for one video style.
        // Style 0 shows only iv_play_style0, style 1 shows only iv_play, and any other value shows
        // both. Non-video items hide both markers.
        baseViewHolder.setGone(R.id.iv_play, !entity.getNewsType().equals("sp") || videoStyle == 0)
                .setGone(R.id.iv_play_style0, !entity.getNewsType().equals("sp") || videoStyle == 1);

        ///皮肤颜色
        AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
        // Color.parseColor throws IllegalArgumentException on a skin string it cannot parse, which
        // fails the bind.
        int skin_color = Color.parseColor(appStyleEntity.getSkin());

        TextView mTvTab = baseViewHolder.getView(R.id.tv_tab);
        mTvTab.setTextColor(skin_color);
        // Only ad items show the tab. Other rows also have its background cleared, so a recycled
        // ad row leaves none behind.
        if (entity.getNewsType().equals("ad")) {
            mTvTab.setVisibility(View.VISIBLE);
            Drawable dra = DrawableUtils.createShapeDrawable(0, 4, skin_color, Color.parseColor("#ffffffff"));
            mTvTab.setBackground(dra);
        } else {
            mTvTab.setVisibility(View.GONE);
            mTvTab.setBackground(null);
        }
        ///皮肤颜色
        TextView tvType = baseViewHolder.getView(R.id.tv_type);
        tvType.setTextColor(skin_color);
        String typeName = ItemUtils.getCornerName(entity.getLinkCornerName());
        // A null corner name means there is no label, so the view is hidden. Otherwise the view
        // gets a drawable built from the skin colour, plus the name as its text.
        if (typeName == null) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            Drawable dra = DrawableUtils.createShapeDrawable(2, 6, skin_color, Color.parseColor("#00000000"));
            tvType.setBackground(dra);
            tvType.setText(typeName);
        }

        //处理文字朗读图标
        if (!TextUtils.isEmpty(entity.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
            //当前正在朗读该条新闻
            if (TextSpeechManager.getInstance().isSpeaking(entity.getId())) {
                // The full bind asks TextSpeechManager whether this id is being read, while
                // payload refreshes use the entity's speaking flag. A speaking item hides the
                // static icon and shows and starts the animation.
                baseViewHolder.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, false);
                SpeakAnimView mSpeakAnim = baseViewHolder.getView(R.id.speak_anim);
                mSpeakAnim.start();
            } else {
                baseViewHolder.setGone(R.id.iv_logo_speak, false).setGone(R.id.speak_anim, true);
            }
        } else {
            // Without plain-text content, or with read-aloud turned off, neither the icon nor the
            // animation is shown.
            baseViewHolder.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, true);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity data, List<?> payloads) {
        // An empty payload list asks for a full rebind.
        if (payloads.size() == 0) {
            convert(helper, data);
            return;
        }
        for (Object payload : payloads) {
            // Every payload must be an Integer, or the cast throws. Codes other than the two
            // handled here are ignored, and several payloads are applied in order.
            int payloadType = (Integer) payload;


            if (payloadType == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                // Only the title colour changes when an item becomes read; this layout's title has
                // its own id, unlike the large-image row's tv_title.
                TintTextView mTitle = helper.getView(R.id.tv_smallImgRight_title);
                if (data.isRead()) {
                    mTitle.setTextColorById(R.color.d_878787_n_555555);
                } else {
                    mTitle.setTextColorById(R.color.d_000000_n_888888);
                }
            } else if (payloadType == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                //处理文字朗读图标
                if (!TextUtils.isEmpty(data.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
                    //当前正在朗读该条新闻
                    if (data.isSpeaking()) {
                        // The entity's speaking flag, written by the observer before it sends this
                        // payload, picks between the animation and the static icon.
                        helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, false);
                        SpeakAnimView mSpeakAnim = helper.getView(R.id.speak_anim);
                        mSpeakAnim.start();
                    } else {
                        helper.setGone(R.id.iv_logo_speak, false).setGone(R.id.speak_anim, true);
                    }
                } else {
                    // With no plain text, or with read-aloud off, both speech views stay hidden.
                    helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, true);
                }
            }
        }
    }
}
