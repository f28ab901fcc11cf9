/*
 * Binds the carousel row type with a fixed layout. It fills the Banner from the entity's carousel
 * list, styles the indicator, optionally applies a gallery look, and routes banner taps. Unlike
 * the other providers, it takes no style argument and reads both the list style and the carousel
 * style from GlobalConfig at bind time. Taps on items of type "广告" open a web page; all other taps
 * open the news detail screen.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.content.Intent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.CarouseAdapter;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DisplayUtils;

public class CarouseItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        return NewsListEntity.CAROUSE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_carousel;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        // Only list style 2 sets a background here; other styles leave the item view's background
        // as it is.
        if (GlobalConfig.getListViewStyle() == 2) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_news_list);
        }
        Banner banner = baseViewHolder.getView(R.id.banner);
        // The lifecycle observer is attached only when the provider's context is a LifecycleOwner.
        if (context instanceof LifecycleOwner && banner.getTag(R.id.banner) == null) {
            // Registered once per banner: the tag marks it, so a rebind does not add it again.
            banner.setTag(R.id.banner, context);
            banner.addBannerLifecycleObserver((LifecycleOwner) context);//添加生命周期观察者
        }
        // A new CarouseAdapter and CircleIndicator are created on every bind from the entity's
        // current carousel list.
        banner.setAdapter(new CarouseAdapter(newsListEntity.getCarouselList()))
                .setIndicator(new CircleIndicator(context))
                .setIndicatorNormalColorRes(R.color.white)
                .setIndicatorSelectedColorRes(R.color.color_B11914)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER);

        int carouselStyle = GlobalConfig.getAppStyle().getValue().getCarousel();
        // A value of 1 adds the gallery effect plus a 10dp top margin and bottom padding. The cast
        // assumes the banner sits in a ConstraintLayout.
        if (carouselStyle == 1) {
            banner.setBannerGalleryEffect(10,8);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
            params.setMargins(0, DisplayUtils.dp2px(10), 0, 0);
            banner.setLayoutParams(params);
            banner.setPadding(0, 0, 0, DisplayUtils.dp2px(10));
        }
        // The click listener is replaced on each bind. It uses the same extra keys as
        // NewsListAdapter: "args_url" for the H5 address and "newsId" for the id.
        banner.setOnBannerListener(new OnBannerListener<CarouselEntity>() {
            @Override
            public void OnBannerClick(CarouselEntity data, int position) {
                if (data.getType().equals("广告")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("args_url", data.getH5());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("newsId", data.getId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
