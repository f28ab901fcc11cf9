/*
 * Binds a news list entity to a row with three cover images under the title, along with publish
 * time, source, ad tab, corner label and the text-to-speech indicator. Two request option sets,
 * built once per provider, round the outer corners of the left and right images; the centre image
 * gets no rounding. When the app style is 4, the outer images load with no options at all. The
 * payload overload refreshes only the title colour or the speech indicator, and falls back to the
 * full convert for an empty payload list.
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

public class ThreeImgProvider extends LifecycleItemProvider<NewsListEntity> {
    /**
     * Left image options: the default drawable as placeholder and error, plus an 8-pixel radius
     * with zero margin on the left corners only. Together with the right options, only the outer
     * ends of the image row are rounded.
     */
    private RequestOptions mLeftRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0,
                    RoundedCornersTransformation.CornerType.LEFT));
    /**
     * Mirror of the left options for the right corners; both option sets are reused on every bind
     * rather than rebuilt.
     */
    private RequestOptions mRightRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0,
                    RoundedCornersTransformation.CornerType.RIGHT));
    private final int layoutId;
    private final    int listStyle ;

    public ThreeImgProvider(int layoutId,int listStyle) {
        this.layoutId=layoutId;
        this.listStyle=listStyle;
    }
    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity newsListEntity) {
        ((LifecycleViewHolder)helper).setData(newsListEntity);
        // With style 2, the first data row (position minus header count is 0, for example position
        // 2 with two headers) gets the shape background. Other rows are reset to transparent for
        // recycled views.
        if (listStyle==2){
            if (getAdapter()!=null && helper.getLayoutPosition()-getAdapter().getHeaderLayoutCount()==0){
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            }else {

                helper.itemView.setBackgroundResource(R.color.transparent);
            }
        }

        // A recycled view may keep a horizontal scroll offset from its previous row; this puts it
        // back at 0.
        if (helper.itemView.getScrollX()!=0){
            helper.itemView.scrollTo(0,0);
        }

        if (newsListEntity != null) {
            helper.setText(R.id.tv_threeimg_title, newsListEntity.getTitle());
            TintTextView textView = helper.getView(R.id.tv_threeimg_title);
            if (newsListEntity.isRead()){
                textView.setTextColorById(R.color.d_878787_n_555555);
            }else {
                textView.setTextColorById(R.color.d_000000_n_888888);
            }
            helper.setText(R.id.tv_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()));
            helper.setText(R.id.tv_source, newsListEntity.getSource()).setGone(R.id.tv_source, StringUtil.isEmpty(newsListEntity.getSource()));
            ImageView ivLeft = helper.getView(R.id.iv_threeimg_left);
            ImageView ivRight = helper.getView(R.id.iv_threeimg_right);
            ImageView ivCenter = helper.getView(R.id.iv_threeimg_center);

            // Each slot loads the image at its index only if the list is long enough. With two
            // covers, left and centre get indexes 0 and 1 and right gets null, which clears the
            // slot or shows the default drawable where one is configured.
            int size = newsListEntity.getCoverImages().size();
            // App style 4 loads the outer images without placeholder, error drawable or rounding;
            // only the centre keeps the default drawable.
            if(GlobalConfig.getAppStyle().getValue().getStyle()==4){
                Glide.with(context)
                        .load(size > 0 ? newsListEntity.getCoverImages().get(0) : null)
                        .into(ivLeft);
                Glide.with(context)
                        .load(size > 1 ? newsListEntity.getCoverImages().get(1) : null)
                        .placeholder(R.mipmap.news_list_right_img_default)
                        .error(R.mipmap.news_list_right_img_default)
                        .into(ivCenter);
                Glide.with(context)
                        .load(size > 2 ? newsListEntity.getCoverImages().get(2) : null)
                        .into(ivRight);

            }else {
                // Other styles apply the shared rounded options to the outer images; the centre
                // keeps square corners.
                Glide.with(context)
                        .load(size > 0 ? newsListEntity.getCoverImages().get(0) : null)
                        .apply(mLeftRequestOptions)
                        .into(ivLeft);
                Glide.with(context)
                        .load(size > 1 ? newsListEntity.getCoverImages().get(1) : null)
                        .placeholder(R.mipmap.news_list_right_img_default)
                        .error(R.mipmap.news_list_right_img_default)
                        .into(ivCenter);
                Glide.with(context)
                        .load(size > 2 ? newsListEntity.getCoverImages().get(2) : null)
                        .apply(mRightRequestOptions)
                        .into(ivRight);
            }

            // The skin must be a string Color.parseColor accepts, which throws otherwise; the
            // parsed colour tints the tab and the corner label.
            int color = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());

            TextView tvTab = helper.getView(R.id.tv_tab);
            tvTab.setTextColor(color);
            // Only ad items show the tab, and getNewsType() must be non-null. Clearing the
            // background in the else branch stops recycled rows from showing a stale one.
            if (newsListEntity.getNewsType().equals("ad")) {
                tvTab.setVisibility(View.VISIBLE);
                tvTab.setBackground(DrawableUtils.createShapeDrawable(0, 4, color, Color.parseColor("#ffffffff")));
            } else {
                tvTab.setVisibility(View.GONE);
                tvTab.setBackground(null);
            }

            TextView tvType = helper.getView(R.id.tv_type);
            tvType.setTextColor(color);
            String typeName =  ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
            // A null corner name hides the label; its old text stays set but is not visible.
            if (typeName == null) {
                tvType.setVisibility(View.GONE);
            } else {

                tvType.setVisibility(View.VISIBLE);
                tvType.setBackground(DrawableUtils.createShapeDrawable(2, 6, color, Color.parseColor("#00000000")));
                tvType.setText(typeName);
            }
        }


        // The animation replaces the icon while the speech manager reports this id as speaking.
        // Both are hidden when the content is empty or text speech is off.
        if (!TextUtils.isEmpty(newsListEntity.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
            if (TextSpeechManager.getInstance().isSpeaking(newsListEntity.getId())) {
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
        // Empty payloads mean a full rebind. Otherwise each payload must be an Integer code, and
        // only the title colour or the speech views change, so the three images are not reloaded.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadType = (int) payload;
                if (payloadType == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_threeimg_title);
                    if (item.isRead()){
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    }else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                } else if (payloadType == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                    if (!TextUtils.isEmpty(item.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
                        // This path reads the speaking flag stored on the entity rather than
                        // asking the speech manager.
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

    /**
     * The adapter picks this provider by this value, so it must differ from the other providers'
     * types (TEXT and LEFT_SMALL_IMG here).
     */
    @Override
    public int getItemViewType() {
        return NewsListEntity.THREE_IMG;
    }

}
