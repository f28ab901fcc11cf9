/*
 * Binds a two-image news entry into a list row: the title in a read or unread colour, publish time
 * and source, two cover images side by side, an ad label, a corner tag and a text-to-speech
 * indicator. The adapter calls the payload form of convert, and an empty payload list falls
 * through to the full bind. A non-empty list only redraws the title colour or the speech
 * indicator. Both paths read global settings (list view style, skin colour, speech switch), so a
 * change to these shows only once the row is bound again. The constructor supplies the layout and
 * list style, so one provider class can serve several list layouts.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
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
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.SpeakAnimView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TwoImgItemProvider extends LifecycleItemProvider<NewsListEntity> {

    /**
     * The left image rounds only its left corners with radius 8 and the right image only its right
     * ones, so the pair looks like one rounded block; both show the same default image while
     * loading and on error.
     */
    private RequestOptions mLeftRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT));
    private RequestOptions mRightRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.RIGHT));

    /**
     * Only the value 2 (card style) changes row backgrounds in convert; any other value leaves the
     * background as the layout sets it.
     */
    private final int listStyle;
    private final int layoutId;

    public TwoImgItemProvider(int layoutId, int listStyle) {
        this.layoutId = layoutId;
        this.listStyle = listStyle;
    }

    @Override
    public int getItemViewType() {
        return NewsListEntity.TWO_IMG;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        // The adapter must create LifecycleViewHolder instances for this view type, or this cast
        // throws ClassCastException.
        LifecycleViewHolder helper = (LifecycleViewHolder) baseViewHolder;
        helper.setData(newsListEntity);

        //-------当列表样式是卡片样式时
        if (listStyle == 2) {
            //第一项的背景特殊处理
            if (getAdapter() != null && helper.getLayoutPosition() - getAdapter().getHeaderLayoutCount() == 0) {
                // The layout position counts header views, so subtracting the header count gives
                // the data index: with one header, the row at layout position 1 is index 0 and
                // gets the first-row background.
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            } else {
                // Set explicitly because a recycled holder may still carry the first-row
                // background.
                helper.itemView.setBackgroundResource(R.color.transparent);
            }
        }
        //-------end

        //处理item的滑回原位
        if (helper.itemView.getScrollX() != 0) {
            // A recycled row may have been left scrolled sideways, and without this reset the new
            // item would show shifted.
            helper.itemView.scrollTo(0, 0);
        }
        //标题
        helper.setText(R.id.tv_twoImg_title, newsListEntity.getTitle());
        TintTextView tvTitle = helper.getView(R.id.tv_twoImg_title);
        if (newsListEntity.isRead()) {
            tvTitle.setTextColorById(R.color.d_878787_n_555555);
        } else {
            tvTitle.setTextColorById(R.color.d_000000_n_888888);
        }

        //时间
        helper.setText(R.id.tv_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()))
                .setText(R.id.tv_source, newsListEntity.getSource())
                .setGone(R.id.tv_source, StringUtil.isEmpty(newsListEntity.getSource()));
        //图片
        ImageView imageViewLeft = helper.getView(R.id.iv_twoimg_left);
        ImageView imageViewRight = helper.getView(R.id.iv_twoimg_right);
        // The cover image list must be non-null; its size decides which slots get a URL. With one
        // image, the left view loads index 0 and the right view loads null, which clears whatever
        // a recycled row showed.
        int imgCount = newsListEntity.getCoverImages().size();
        // Style 3 loads plain images, with no rounded corners and no placeholder or error image.
        if (GlobalConfig.getListViewStyle() == 3) {
            Glide.with(context).load(imgCount > 0 ? newsListEntity.getCoverImages().get(0) : null).into(imageViewLeft);
            Glide.with(context).load(imgCount > 1 ? newsListEntity.getCoverImages().get(1) : null).into(imageViewRight);
        } else {
            Glide.with(context).load(imgCount > 0 ? newsListEntity.getCoverImages().get(0) : null).apply(mLeftRequestOptions).into(imageViewLeft);
            Glide.with(context).load(imgCount > 1 ? newsListEntity.getCoverImages().get(1) : null).apply(mRightRequestOptions).into(imageViewRight);
        }

        //标示
        int colorPrimary = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(colorPrimary);
        // The news type must be non-null here; only "ad" entries show the label, drawn with the
        // skin colour over a white fill.
        if (newsListEntity.getNewsType().equals("ad")) {  //广告
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setBackground(DrawableUtils.createShapeDrawable(0,
                    4, colorPrimary, Color.parseColor("#ffffffff")));
        } else {
            tvTab.setVisibility(View.GONE);
            tvTab.setBackground(null);
        }

        //角标
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(colorPrimary);

        // A null corner name means the entry has no tag, so the view is hidden.
        String cornerName = ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
        if (cornerName == null) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackground(DrawableUtils.createShapeDrawable(2, 6, colorPrimary, Color.parseColor("#00000000")));
            tvType.setText(cornerName);
        }

        // Both speech views are hidden when there is no tag-free content or speech is switched
        // off; otherwise only one shows: the animation for the item TextSpeechManager reports as
        // speaking by id, or the static icon.
        if (TextUtils.isEmpty(newsListEntity.getContentNoTag()) || !GlobalConfig.isOpenTextSpeak()) {
            helper.setGone(R.id.iv_logo_speak, true)
                    .setGone(R.id.speak_anim, true);
        } else {
            if (TextSpeechManager.getInstance().isSpeaking(newsListEntity.getId())) {
                helper.setGone(R.id.iv_logo_speak, true)
                        .setGone(R.id.speak_anim, false);
                SpeakAnimView animView = helper.getView(R.id.speak_anim);
                animView.start();
            } else {
                helper.setGone(R.id.iv_logo_speak, false)
                        .setGone(R.id.speak_anim, true);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        // With no payloads the whole row is rebound.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            // Each payload is unboxed as an Integer, so a payload of another type throws
            // ClassCastException; values other than the two handled below are ignored.
            for (Integer payload : (List<Integer>) payloads) {
                if (payload == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    //改变Item标题颜色
                    TintTextView textView = helper.getView(R.id.tv_twoImg_title);
                    if (item.isRead()) {
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    } else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                } else if (payload == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                    if (TextUtils.isEmpty(item.getContentNoTag()) || !GlobalConfig.isOpenTextSpeak()) {
                        helper.setGone(R.id.iv_logo_speak, true)
                                .setGone(R.id.speak_anim, true);
                    } else {
                        // Here the speaking state comes from the item's own flag, while the full
                        // bind asks TextSpeechManager by id.
                        if (item.isSpeaking()) {
                            helper.setGone(R.id.iv_logo_speak, true)
                                    .setGone(R.id.speak_anim, false);
                            SpeakAnimView animView = helper.getView(R.id.speak_anim);
                            animView.start();
                        } else {
                            helper.setGone(R.id.iv_logo_speak, false)
                                    .setGone(R.id.speak_anim, true);
                        }
                    }
                }
            }
        }
    }
}
