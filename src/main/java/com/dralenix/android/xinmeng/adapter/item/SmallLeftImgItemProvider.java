/*
 * Binds a news list entity to a row with a small cover image beside the title. The full convert
 * fills every view from the entity and the global app style: the title with its read or unread
 * colour, publish time, source, cover image, video play icons, ad tab, corner label and the
 * text-to-speech indicator. The payload overload refreshes only the title colour or the speech
 * indicator, and falls back to the full convert when no payload is given.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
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

public class SmallLeftImgItemProvider extends LifecycleItemProvider<NewsListEntity> {
    private final int layoutId;
    /**
     * List style code, fixed by the constructor; only the value 2 changes behaviour here, by
     * giving the first data row its own background.
     */
    private final int listStyle ;
    public SmallLeftImgItemProvider(int layoutId,int listStyle) {
        this.layoutId=layoutId;
        this.listStyle=listStyle;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        ((LifecycleViewHolder)helper).setData(item);
        // With style 2, only the first row after the headers gets the shape background, because
        // layout position minus header count is the data index (with one header, position 1 maps
        // to 0). The else branch resets recycled views that earlier showed the first row.
        if (listStyle==2){
            if (getAdapter()!=null && helper.getLayoutPosition()-getAdapter().getHeaderLayoutCount()==0){
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            }else {

                helper.itemView.setBackgroundResource(R.color.transparent);
            }
        }
        // A recycled item view may keep a horizontal scroll offset from its previous binding;
        // resetting it shows the row unshifted.
        if (helper.itemView.getScrollX()!=0){
            helper.itemView.scrollTo(0,0);
        }
        helper.setText(R.id.tv_smallImgleft_title, item.getTitle());
        TintTextView textView = helper.getView(R.id.tv_smallImgleft_title);
        // Read items use the dimmer colour resource; the payload path repeats the same choice, so
        // a partial refresh matches a full bind.
        if (item.isRead()){
            textView.setTextColorById(R.color.d_878787_n_555555);
        }else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }
        helper.setText(R.id.tv_pubtime, TimeUtils.getPubTime(item.getPubtime()));

        helper.setText(R.id.tv_source, item.getSource()).setGone(R.id.tv_source, StringUtil.isEmpty(item.getSource()));

        ImageView ivLogo = helper.getView(R.id.iv_smallImgleft_icon);
        System.out.println("newsListEntitysize"+item.getCoverImages().size());
        // List view style 3 loads the cover without rounding, and any other style adds the
        // rounding transform. Passing null for an empty cover list avoids indexing an empty list
        // and leaves Glide to show the default drawable.
        if(GlobalConfig.getListViewStyle()==3){
            Glide.with(context)
                    .load(item.getCoverImages().size() > 0 ? item.getCoverImages().get(0) : null)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
                    .into(ivLogo);

        }else {
            Glide.with(context)
                    .load(item.getCoverImages().size() > 0 ? item.getCoverImages().get(0) : null)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
            .transform(new GlideRoundTransform(4))
                    .into(ivLogo);
        }



        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();
        // For an "sp" item, video style 0 shows only iv_play_style0, style 1 shows only iv_play,
        // and any other value shows both; non-"sp" items hide both. getNewsType() must be non-null
        // here.
        helper.setGone(R.id.iv_play, !item.getNewsType().equals("sp") || videoStyle == 0)
                .setGone(R.id.iv_play_style0, !item.getNewsType().equals("sp") || videoStyle == 1);

        // The skin string must be one Color.parseColor accepts, which throws on malformed input;
        // the parsed colour tints both labels below.
        int color = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());

        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(color);
        // Only ad items show the tab; clearing the background in the else branch stops a recycled
        // ad row from keeping it.
        if (item.getNewsType().equals("ad")) {
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setBackground(DrawableUtils.createShapeDrawable(0, 4, color, Color.parseColor("#ffffffff")));
        } else {
            tvTab.setVisibility(View.GONE);
            tvTab.setBackground(null);
        }

        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(color);
        String typeName = ItemUtils.getCornerName(item.getLinkCornerName());
        if (typeName == null) {
            tvType.setVisibility(View.GONE);
        } else {

            tvType.setVisibility(View.VISIBLE);
            tvType.setBackground(DrawableUtils.createShapeDrawable(2, 6, color, Color.parseColor("#00000000")));
            tvType.setText(typeName);
        }


       // The indicator needs tag-free content and text speech switched on. The animation replaces
       // the icon while the speech manager reports this id as speaking, and the static icon shows
       // otherwise.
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
        // Empty payloads mean a full rebind; otherwise each payload is an int code from
        // NewsListAdapter, only the matching views change, and unknown codes are ignored.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadType = (int) payload;
                if (payloadType == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_smallImgleft_title);
                    if (item.isRead()){
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    }else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                } else if (payloadType == NewsListAdapter.PAYLOAD_SPEAK_STATE) {
                    if (!TextUtils.isEmpty(item.getContentNoTag()) && GlobalConfig.isOpenTextSpeak()) {
                        // Unlike the full bind, this path reads the speaking flag stored on the
                        // entity rather than querying the speech manager.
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
     * types (TEXT and THREE_IMG here).
     */
    @Override
    public int getItemViewType() {
        return NewsListEntity.LEFT_SMALL_IMG;
    }


}
