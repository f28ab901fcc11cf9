/*
 * Binds a video news entry into a list row. It sets up an inline player with the video address,
 * the title and the JZMediaIjk media class, loads the first cover image as the poster, and fills
 * in time, source, the ad label and the corner tag. The app's video style decides whether the
 * title appears inside the player or in the separate title view, and only one of the two shows.
 * Both speech views are hidden for this row type. A partial rebind handles only the title-colour
 * payload, and the full bind runs when no payload is given.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ItemUtils;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.app.JZMediaIjk;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.ListVideoPlayer;

import cn.jzvd.Jzvd;

import java.util.List;

public class VideoImgItemProvider extends BaseItemProvider<NewsListEntity>{

    /**
     * Only the value 2 (card style) changes row backgrounds in convert.
     */
    private final int listStyle;
    private final int layoutId;

    public VideoImgItemProvider(int layoutId, int listStyle) {
        this.layoutId = layoutId;
        this.listStyle = listStyle;
    }

    @Override
    public int getItemViewType() {
        return NewsListEntity.VIDEO;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity newsListEntity) {
        //-------当列表样式是卡片样式时
        if(listStyle ==2){
            //第一项的背景特殊处理
            if(getAdapter() != null && helper.getLayoutPosition() - getAdapter().getHeaderLayoutCount() == 0){
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
            }else{
                helper.itemView.setBackgroundResource(R.color.transparent);
            }
        }
        //-------end

        //处理item的滑回原位
        if(helper.itemView.getScrollX() !=0){
            // Resets any sideways scroll left on a recycled row.
            helper.itemView.scrollTo(0,0);
        }

        // A video style of 1 shows the title inside the player and hides the separate title view;
        // any other value does the reverse.
        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();
        ListVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player is set up again on every bind, because a recycled holder would otherwise keep
        // the previous item's video.
        videoPlayer.setUp(newsListEntity.getSpaddress(), newsListEntity.getTitle(), Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
        if(videoStyle==1){
            videoPlayer.titleTextView.setVisibility(View.VISIBLE);
        }else{
            videoPlayer.titleTextView.setVisibility(View.GONE);
        }
        // Loading null when there are no cover images clears any poster left from a recycled row;
        // the list itself must be non-null.
        Glide.with(context).load(newsListEntity.getCoverImages().size() > 0 ? newsListEntity.getCoverImages().get(0) : null)
                .into(videoPlayer.posterImageView);


        // setGone hides tv_title exactly when the player shows its own title, so only one title is
        // visible.
        helper.setText(R.id.tv_title, newsListEntity.getTitle())
                .setGone(R.id.tv_title, videoStyle==1)
                .setText(R.id.tv_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()))
                .setText(R.id.tv_source,newsListEntity.getSource())
                .setGone(R.id.tv_source, StringUtil.isEmpty(newsListEntity.getSource()))
                .setGone(R.id.iv_logo_speak,true)
                .setGone(R.id.speak_anim,true);

        TintTextView tvTitle = helper.getView(R.id.tv_title);
        if(newsListEntity.isRead()){
            tvTitle.setTextColorById(R.color.d_878787_n_555555);
        }else{
            tvTitle.setTextColorById(R.color.d_000000_n_888888);
        }

        //标示
        int colorPrimary = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(colorPrimary);
        // The news type must be non-null; only "ad" entries show the label in the skin colour.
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

        // A null corner name hides the tag; otherwise it gets a transparent shape outlined in the
        // skin colour.
        String cornerName = ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
        if(cornerName==null){
            tvType.setVisibility(View.GONE);
        }else{
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackground(DrawableUtils.createShapeDrawable(1,
                    4, colorPrimary, Color.parseColor("#00000000")));
            tvType.setText(cornerName);
        }


    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        // With no payloads the whole row is rebound, including the player setup.
        if(payloads.size()==0){
            convert(helper, item);
        }else{
            // Payloads are unboxed as Integer, and any value other than the title-colour payload
            // is ignored.
            for (Integer payload : (List<Integer>) payloads) {
                if (payload == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    //改变Item标题颜色
                    TintTextView textView = helper.getView(R.id.tv_title);
                    if (item.isRead()) {
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    } else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                }
            }
        }
    }
}
