/*
 * Binds a news entry to a row with one large cover image. It fills in the title, publish time,
 * source and image, an ad tab and a corner label tinted with the app skin colour, and a read-aloud
 * icon. Each full bind stores the entity on the row's LifecycleViewHolder, so the speech observer
 * in LifecycleItemProvider can flag that entity and request a PAYLOAD_SPEAK_STATE refresh. The
 * payload overload then redraws only the title colour or the speech icon and leaves the rest of
 * the row as it is.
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

public class LargeImgItemProvider extends LifecycleItemProvider<NewsListEntity> {
    /**
     * Layout resource that LifecycleItemProvider inflates for every row of this type; it is
     * supplied by whoever registers the provider.
     */
    private final int layoutId;
    /**
     * List style code; only the value 2 changes behaviour, giving the first data row after any
     * headers its own background.
     */
    private final int listStyle;

    public LargeImgItemProvider(int layoutId, int style) {
        this.layoutId = layoutId;
        this.listStyle = style;
    }

    @Override
    public int getItemViewType() {
        // The adapter picks this provider by this type, so it must differ from every other
        // provider registered alongside it; the small right-image row uses RIGHT_SMALL_IMG.
        return NewsListEntity.LARGE_IMG;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity news) {
        // The cast holds because LifecycleItemProvider creates every holder as a
        // LifecycleViewHolder. Storing the entity first lets that holder's speech observer know
        // which news item the row now shows.
        LifecycleViewHolder holder = (LifecycleViewHolder) baseViewHolder;
        holder.setData(news);
        if (listStyle == 2) {
            int layoutPosition = baseViewHolder.getLayoutPosition();
            // The layout position counts header rows, so subtracting them finds the first data
            // row. With one header, position 1 gives 1 - 1 = 0 and that row gets the list
            // background. Every other row is set transparent, because a reused view would
            // otherwise keep the old background.
            if (getAdapter() != null && layoutPosition - getAdapter().getHeaderLayoutCount() == 0) {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            } else {
                baseViewHolder.itemView.setBackgroundResource(R.color.transparent);
            }
        }

        RequestOptions requestOptions;

        // A reused row view can still carry a horizontal scroll offset from its previous item, so
        // the offset is reset to 0 before rebinding.
        if (baseViewHolder.itemView.getScrollX() != 0) {
            baseViewHolder.itemView.scrollTo(0, 0);
        }
        String url = null;
        // With no cover images the url stays null, and Glide then falls back to the error
        // drawable, which here is the same default picture as the placeholder.
        if (news.getCoverImages().size() > 0) {
            url = news.getCoverImages().get(0);
        }
        requestOptions = new RequestOptions().placeholder(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default).transform(new GlideRoundTransform(8));
        Glide.with(context).load(url).apply(requestOptions).into((ImageView) baseViewHolder.getView(R.id.image));
        // The source view is hidden when the source is empty, so rows without a source leave no
        // blank gap.
        baseViewHolder.setText(R.id.tv_title, news.getTitle()).setText(R.id.tv_pubtime, TimeUtils.getPubTime(news.getPubtime())).setText(R.id.tv_source, news.getSource()).setGone(R.id.tv_source, StringUtil.isEmpty(news.getSource()));
        TintTextView mTitle = baseViewHolder.getView(R.id.tv_title);
        // Both branches set a colour because the view is reused; read and unread items use
        // different tinted colour resources.
        if (news.isRead()) {
            mTitle.setTextColorById(R.color.d_878787_n_555555);
        } else {
            mTitle.setTextColorById(R.color.d_000000_n_888888);
        }
        ///皮肤颜色
        AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
        // Color.parseColor throws IllegalArgumentException on a skin string it cannot parse, which
        // fails the whole bind.
        int skin_color = Color.parseColor(appStyleEntity.getSkin());

        TextView mTvTab = baseViewHolder.getView(R.id.tv_tab);
        mTvTab.setTextColor(skin_color);
        // Only ad items show the tab. Other items also have the tab's background cleared, so a
        // recycled ad row leaves nothing behind.
        if (news.getNewsType().equals("ad")) {
            mTvTab.setVisibility(View.VISIBLE);
            Drawable dra = DrawableUtils.createShapeDrawable(0, 4, skin_color, Color.parseColor("#ffffffff"));
            mTvTab.setBackground(dra);
        } else {
            mTvTab.setVisibility(View.GONE);
            mTvTab.setBackground(null);
        }
        ///皮肤颜色
        TextView typeView = baseViewHolder.getView(R.id.tv_type);
        typeView.setTextColor(skin_color);
        String typeName = ItemUtils.getCornerName(news.getLinkCornerName());
        // A null corner name means there is no label to show, so the view is hidden.
        if (typeName == null) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            Drawable dra = DrawableUtils.createShapeDrawable(2, 6, skin_color, Color.parseColor("#00000000"));
            typeView.setBackground(dra);
            typeView.setText(typeName);
        }

        //处理文字朗读图标
        if (!TextUtils.isEmpty(news.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
            //当前正在朗读该条新闻
            if (TextSpeechManager.getInstance().isSpeaking(news.getId())) {
                // The full bind asks TextSpeechManager directly whether this id is being read,
                // while payload refreshes rely on the entity's speaking flag. A speaking item
                // hides the static icon and shows and starts the animation.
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
            // handled below are ignored.
            int payloadType = (Integer) payload;

            // When an item becomes read, only the title is re-tinted; the image and texts are left
            // untouched.
            if (payloadType == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                TintTextView mTitle = helper.getView(R.id.tv_title);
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
                        // The entity's speaking flag, written by the observer in
                        // LifecycleItemProvider before it posts this payload, decides whether the
                        // animation or the static icon shows.
                        helper.setGone(R.id.iv_logo_speak, true).setGone(R.id.speak_anim, false);
                        SpeakAnimView mSpeakAnim = helper.getView(R.id.speak_anim);
                        mSpeakAnim.start();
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
