/*
 * Binds NewsListEntity rows to a RecyclerView and picks an item provider for each row by the
 * entity's own item type. The constructor chooses a layout set for the list style, taken from
 * GlobalConfig or passed in, and registers one provider per row type. It then installs a row click
 * handler: the handler records the item in read history, marks it read, refreshes only its title
 * colour through a payload, and opens a web page or the detail screen. Once attached to a
 * RecyclerView, it watches the owner's lifecycle and, on destroy, tells each visible
 * LifecycleViewHolder it is destroyed.
 */
package com.dralenix.android.xinmeng.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.item.AdPicItemProvider;
import com.dralenix.android.xinmeng.adapter.item.CarouseItemProvider;
import com.dralenix.android.xinmeng.adapter.item.LargeImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.LifecycleViewHolder;
import com.dralenix.android.xinmeng.adapter.item.SmallImgRightItemProvider;
import com.dralenix.android.xinmeng.adapter.item.SmallLeftImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.TextItemProvider;
import com.dralenix.android.xinmeng.adapter.item.ThreeImgProvider;
import com.dralenix.android.xinmeng.adapter.item.TwoImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.VideoImgItemProvider;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 新闻列表adapter
 */

public class NewsListAdapter extends BaseProviderMultiAdapter<NewsListEntity> implements LoadMoreModule, DraggableModule {

    /**
     * Payload for notifyItemChanged that asks a provider to recolour only the title for read state
     * instead of rebinding the whole row; AdPicItemProvider compares each incoming payload with
     * this value.
     */
    public static int PAYLOAD_TITLE_COLOR = 1;
    /**
     * Payload that asks a provider to redraw only the speak icon and animation; AdPicItemProvider
     * derives that state from the entity's isSpeaking flag.
     */
    public static int PAYLOAD_SPEAK_STATE = 2;

    /**
     * Owner whose lifecycle is observed in onAttachedToRecyclerView; getLifecycle is called on it
     * there, so it must not be null.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Uses the app-wide list style from GlobalConfig; the second constructor lets a caller force a
     * specific style.
     */
    public NewsListAdapter(LifecycleOwner lifecycleOwner) {
        super();
        this.lifecycleOwner = lifecycleOwner;
        initAdapter(GlobalConfig.getListViewStyle());
    }

    public NewsListAdapter(LifecycleOwner lifecycleOwner, int listStyle) {
        super();
        this.lifecycleOwner = lifecycleOwner;
        initAdapter(listStyle);
    }

    /**
     * Styles 0 and 1 share one set of layouts, while 2 and 3 each have their own; every provider
     * except the carousel also receives the style. Any other value registers no providers, but the
     * click handler and child-click id are still set.
     */
    private void initAdapter(int listStyle) {
        if (listStyle == 0 || listStyle == 1) {
            this.addItemProvider(new TextItemProvider(R.layout.item_news_list_text_item, listStyle));//文本
            this.addItemProvider(new LargeImgItemProvider(R.layout.item_news_list_large_img, listStyle));//大图
            this.addItemProvider(new SmallImgRightItemProvider(R.layout.item_news_list_smallimgright, listStyle));//右侧小图
            this.addItemProvider(new ThreeImgProvider(R.layout.item_news_list_three_img, listStyle));//三图
            this.addItemProvider(new TwoImgItemProvider(R.layout.item_news_list_twoimg, listStyle));//双图
            this.addItemProvider(new VideoImgItemProvider(R.layout.item_news_list_video, listStyle));//带video
            this.addItemProvider(new SmallLeftImgItemProvider(R.layout.item_news_list_smallimgleft, listStyle));//左侧小图
            // The carousel provider takes no layout or style; it reads the list style from
            // GlobalConfig itself.
            this.addItemProvider(new CarouseItemProvider());//轮播图
            this.addItemProvider(new AdPicItemProvider(R.layout.item_news_list_ad_pic, listStyle));//广告
        } else if (listStyle == 2) {
            this.addItemProvider(new TextItemProvider(R.layout.item_news_list_text_style3, listStyle));//文本
            this.addItemProvider(new LargeImgItemProvider(R.layout.item_news_list_large_img_style3, listStyle));//大图
            this.addItemProvider(new SmallImgRightItemProvider(R.layout.item_news_list_smallimgright_style3, listStyle));//右侧小图
            this.addItemProvider(new ThreeImgProvider(R.layout.item_news_list_three_img_style3, listStyle));//三图
            this.addItemProvider(new TwoImgItemProvider(R.layout.item_news_list_twoimg_style3, listStyle));//双图
            this.addItemProvider(new VideoImgItemProvider(R.layout.item_news_list_video_style3, listStyle));//带video
            this.addItemProvider(new SmallLeftImgItemProvider(R.layout.item_news_list_smallimgleft_style3, listStyle));//左侧小图
            this.addItemProvider(new CarouseItemProvider());//轮播图
            this.addItemProvider(new AdPicItemProvider(R.layout.item_news_list_ad_pic_style3, listStyle));//广告
        } else if (listStyle == 3) {
            this.addItemProvider(new TextItemProvider(R.layout.item_news_list_text_style4, listStyle));//文本
            this.addItemProvider(new LargeImgItemProvider(R.layout.item_news_list_large_img_style4, listStyle));//大图
            this.addItemProvider(new SmallImgRightItemProvider(R.layout.item_news_list_smallimgright_style4, listStyle));//右侧小图
            this.addItemProvider(new ThreeImgProvider(R.layout.item_news_list_three_img_style4, listStyle));//三图
            this.addItemProvider(new TwoImgItemProvider(R.layout.item_news_list_twoimg_style4, listStyle));//双图
            this.addItemProvider(new VideoImgItemProvider(R.layout.item_news_list_video_style4, listStyle));//带video
            this.addItemProvider(new SmallLeftImgItemProvider(R.layout.item_news_list_smallimgleft_style4, listStyle));//左侧小图
            this.addItemProvider(new CarouseItemProvider());//轮播图
            this.addItemProvider(new AdPicItemProvider(R.layout.item_news_list_ad_pic_style4, listStyle));//广告
        }

        // Order matters here: save history, mark the entity read, refresh the row, then navigate.
        // The position is an index into getData(), not an adapter position.
        setOnItemClickListener((adapter, view, position) -> {
            NewsListEntity newsListEntity = (NewsListEntity) adapter.getData().get(position);
            //存入本地历史记录
            ReadHistoryEntity entity = new ReadHistoryEntity();
            entity.setId(newsListEntity.getId());
            entity.setPubTime(newsListEntity.getPubtime());
            entity.setSource(newsListEntity.getSource());
            entity.setTitle(newsListEntity.getTitle());
            ReadHistoryUtils.addRecord(entity);

            //标记已读，变灰->刷新
            newsListEntity.setRead(true);
            // Adding the header count turns the data index into an adapter position: with one
            // header view, data item 3 sits at adapter position 4. The payload limits the refresh
            // to the title colour.
            notifyItemChanged(position + getHeaderLayoutCount(), PAYLOAD_TITLE_COLOR);

            // A non-empty link corner URL wins and opens WebViewActivity under "args_url";
            // otherwise NewsDetailActivity gets the news id under "newsId".
            if (!StringUtil.isEmpty(newsListEntity.getLinkCornerUrl())) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("args_url", newsListEntity.getLinkCornerUrl());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("newsId", newsListEntity.getId());
                getContext().startActivity(intent);
            }
        });

        // Taps on the speak icon are reported through the adapter's child-click listener,
        // separately from the row click handler above.
        addChildClickViewIds(R.id.iv_logo_speak);
    }


    /**
     * Each entity carries its own view type, which must match a registered provider's
     * getItemViewType, such as NewsListEntity.AD_PIC or NewsListEntity.CAROUSE.
     */
    @Override
    protected int getItemType(@NotNull List<? extends NewsListEntity> data, int position) {
        return data.get(position).getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new observer is added every time the adapter is attached to a RecyclerView. It reacts
        // only to ON_DESTROY and ignores all other events.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_DESTROY:
                        // Walks only the views currently attached to the RecyclerView, so holders
                        // sitting in the recycled pool are not notified.
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View child = recyclerView.getChildAt(i);
                            if (child != null) {
                                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                                // Only holders of type LifecycleViewHolder receive the destroy
                                // call; other holder types are skipped.
                                if (holder instanceof LifecycleViewHolder) {
                                    ((LifecycleViewHolder) holder).onDestroyed();
                                }
                            }
                        }
                        break;
                }
            }
        });
    }
}
