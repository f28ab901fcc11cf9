/*
 * Shows the news list of one column in a RecyclerView, filling the first page from cached data
 * when any exists and from the network otherwise. While the first load runs, a skeleton
 * placeholder covers the list. pageIndex holds the next page to request and is shared by the first
 * load, pull-to-refresh and load-more. After data arrives, a horizontal header of the column's
 * labels is added, pull-to-refresh is enabled and the item decoration is told how many header rows
 * there are. Inline video players start when scrolling stops and are released as rows leave the
 * screen.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsListMoreActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.GetNewsListService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.AutoPlayUtils;
import com.dralenix.android.xinmeng.utils.DisplayUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.SpacesItemDecoration;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListFragment extends BaseFragmentNew {

    /**
     * Bundle key under which newInstance stores the column and initArgs reads it back.
     */
    public static final String ARGS_COLUMN_INFO = "args_column_info";
    /**
     * Column whose news is listed. It is read from the arguments and then used without null
     * checks, so the fragment must be built through newInstance.
     */
    private UserColumnEntity mColumnEntity;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private BaseLoadMoreModule mLoadMoreModule;
    private GetNewsListService getNewsListService;
    /**
     * Next page number to fetch, starting at 1. It is only advanced after a non-empty page
     * arrives, so an empty or failed request asks for the same page again.
     */
    private int pageIndex = 1;
    private SkeletonScreen skeletonScreen;
    /**
     * Kept as a field because every data load passes it the current header count before the list
     * is set.
     */
    private SpacesItemDecoration itemDecoration;
    private int headerNoShowSize = 0;

    @Override
    protected void initArgs(Bundle bundle) {
        mColumnEntity = (UserColumnEntity) bundle.get(ARGS_COLUMN_INFO);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_news_list;
    }

    /**
     * The column is stored as a Serializable, and initArgs later casts it back from the same key.
     */
    public static NewsListFragment newInstance(UserColumnEntity userColumnEntity) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_COLUMN_INFO,userColumnEntity);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // When items are already shown, this triggers pull-to-refresh, which reloads page 1. With
        // an empty list it repeats the first network load at the current pageIndex.
        if (mAdapter.getData().size() > 0) {
            mRefreshLayout.autoRefresh();
        } else {
            initNetData();
        }
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Both gestures start disabled. Pull-to-refresh is enabled only once a non-empty list is
        // shown, and paging is done by the adapter's load-more module instead of this layout.
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        itemDecoration = new SpacesItemDecoration(context, 1);
        // Gap between items by list style: 0 gives 1dp, 1 gives 5dp, and 2 and 3 give 10dp. Any
        // other value leaves the decoration's defaults.
        int style = GlobalConfig.getListViewStyle();
        if (style == 0) {
            itemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(1));
        } else if (style == 1) {
            itemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(5));
        } else if (style == 2) {
            itemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(10));
        } else if (style == 3) {
            itemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(10));
        }

        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new NewsListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mLoadMoreModule = mAdapter.getLoadMoreModule();
        // Load-more will not fire while the items do not fill the screen, so a short first page
        // does not immediately request page 2.
        mLoadMoreModule.setEnableLoadMoreIfNotFullPage(false);

        // Placeholder row layout matches the list style: styles 0 and 1 share the basic layout,
        // and 2 and 3 have their own.
        int layout = 0;
        if (style == 0 || style == 1) {
            layout = R.layout.item_skeleton_news;
        } else if (style == 2) {
            layout = R.layout.item_skeleton_news_style3;
        } else if (style == 3) {
            layout = R.layout.item_skeleton_news_style4;
        }
        // Ten placeholder rows are shown until one of the load callbacks calls hide(), which puts
        // mAdapter back in place.
        skeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(false)//显示微光动画
                .angle(20)//shimmer的角度
                .frozen(false)
                .duration(2000)//shimmer动画的时长
                .count(10)//display item的数量
                .load(layout)//骨架图的layout
                .show();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Goes to the private overload that reloads page 1, not to the public refreshData.
                refreshData(refreshLayout);
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fired by the adapter when the user scrolls to the end of the list.
                loadMoreData();
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only a row whose player holds the URL that is currently playing matters. Its
                // video is released when it scrolls out, unless that player is in fullscreen.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // keep playing in fullscreen
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        //释放所有
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState:RecyclerView当前的滚动状态DragginDRAGGING=1、SETTLING=2、IDLE=0
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止时开始播放
                    AutoPlayUtils.onScrollPlayVideo(
                            recyclerView,
                            R.id.videoplayer,
                            mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Purely horizontal movement (dy == 0) does not release videos, because it does
                // not change which rows are visible.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(
                            mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition(),
                            0.2F);//释放索引区间外的视频资源
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_logo_speak) {
                    // This guard keeps subList in bounds. With 20 items and position 5, rows 5 to
                    // 19 (15 items) are passed along with pageIndex, so reading starts at the
                    // tapped item.
                    if (adapter.getData().size() > position) {
                        TextSpeechManager.getInstance().startListSpeak(adapter.getData().subList(position, adapter.getData().size()), pageIndex, mColumnEntity.getId());
                    }
                }
            }
        });
    }

    private void loadMoreData() {
        // Requests page pageIndex and passes the items already in the adapter along with the
        // request.
        getNewsListService.getNewsList(pageIndex, mColumnEntity.getId(), mAdapter.getData(), new HttpCallback<List<NewsListEntity>>() {
            public void onSuccess(List<NewsListEntity> data) {
                // An empty page marks the end of the list, so the adapter stops asking for more.
                // pageIndex is left unchanged.
                if (data.size() == 0) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.addData(data);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // For example, if page 2 was just appended, pageIndex becomes 3 for the next
                    // load-more.
                    pageIndex++;
                }
            }

            public void onError(String errMsg) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // Refresh always asks for page 1 without the current items. Afterwards pageIndex is set to
        // 2 (1 when the page came back empty), so the next load-more continues from the second
        // page whatever was loaded before. The label header is not rebuilt here, so the existing
        // one stays.
        getNewsListService.getNewsList(1, mColumnEntity.getId(), null, new HttpCallback<List<NewsListEntity>>() {
            public void onSuccess(List<NewsListEntity> data) {
                // Updated before setNewInstance so the decoration already has the header count
                // when the new rows are laid out.
                itemDecoration.setHeaderNoShowDivider(mAdapter.getHeaderLayoutCount());
                mAdapter.setNewInstance(data);
                pageIndex = data.size() > 0 ? 2 : 1;
                refreshLayout.finishRefresh(true);
            }

            public void onError(String errMsg) {
                Log.w(TAG, "列表接口refreshData---------: " + errMsg);
                // On failure, the refresh spinner stops and the items already in the list stay as
                // they are.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void initFlexBox() {
        // The header is built only when the column has labels. Each call adds one more header view
        // to the adapter.
        if (mColumnEntity.getLabelList().size() > 0) {
            headerNoShowSize++;
            // The header is inflated without a parent, so it gets its layout parameters only when
            // it is added as a header.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) LayoutInflater.from(context).inflate(R.layout.layout_lable_news_list, null, false);
            LinearLayout linearLayout = horizontalScrollView.findViewById(R.id.linear);
            for (UserColumnEntity entity : mColumnEntity.getLabelList()) {
                // Each label is also inflated without a parent, which drops its XML layout
                // attributes. The wrap-content params below are therefore set by hand before the
                // view is added.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_hot_search, null);
                textView.setText(entity.getName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A label that has a link opens it in the web view. Any other label opens
                        // a further list, using the label's id and name.
                        if (!StringUtil.isEmpty(entity.getLinkUrl())) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("args_url", entity.getLinkUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NewsListMoreActivity.class);
                            intent.putExtra("id", entity.getId());
                            intent.putExtra("title", entity.getName());
                            startActivity(intent);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                params.setMargins(10, 10, 10, 10);
                textView.setLayoutParams(params);
                linearLayout.addView(textView);
            }
            mAdapter.addHeaderView(horizontalScrollView);

        }
    }

    @Override
    protected void initData(Context mContext) {
        // A new service is created on every call, including retries started from the empty and
        // error views.
        getNewsListService = new GetNewsListService(context);
        // Cached items for this column are shown first, and a network load is used only when the
        // cache is empty or cannot be read.
        getNewsListService.getCacheData(mColumnEntity.getId(), new HttpCallback<List<NewsListEntity>>() {
            public void onSuccess(List<NewsListEntity> data) {
                headerNoShowSize=0;
                if (data.size() > 0) {
                    skeletonScreen.hide();
                    initFlexBox();
                    itemDecoration.setHeaderNoShowDivider(mAdapter.getHeaderLayoutCount());
                    // The cached items stand in for page 1 until the refresh below replaces them.
                    mAdapter.setNewInstance(data);
                    // 缓存的就是第一页，加载更多从第二页起
                    pageIndex = 2;
                    mRefreshLayout.setEnableRefresh(true);
                    // The cache is shown at once, and autoRefresh then loads page 1 from the
                    // network through the refresh listener.
                    mRefreshLayout.autoRefresh();
                } else {
                    initNetData();
                }
            }

            public void onError(String errMsg) {
                Log.w(TAG, "列表接口initData---------: " + errMsg);
                initNetData();
            }
        });
    }

    private void initNetData() {
        // Fetches page pageIndex, which is 1 on the first load, with no current items passed.
        getNewsListService.getNewsList(pageIndex, mColumnEntity.getId(), null, new HttpCallback<List<NewsListEntity>>() {
            public void onSuccess(List<NewsListEntity> data) {
                skeletonScreen.hide();
                headerNoShowSize=0;
                // An empty first page shows the empty view in place of rows. Pull-to-refresh stays
                // disabled and pageIndex is not advanced.
                if (data.size() == 0) {
                    mAdapter.setEmptyView(getEmptyView());
                    mAdapter.setNewInstance(null);
                } else {
                    initFlexBox();
                    itemDecoration.setHeaderNoShowDivider(mAdapter.getHeaderLayoutCount());
                    mAdapter.setNewInstance(data);
                    mRefreshLayout.setEnableRefresh(true);
                    // For example, loading page 1 moves pageIndex to 2, so the first load-more
                    // asks for page 2.
                    pageIndex++;
                }
            }

            public void onError(String errMsg) {
                Log.w(TAG, "列表接口initNetData---------: " + errMsg);
                skeletonScreen.hide();
                // On a network error, the skeleton is replaced with the error view, and tapping it
                // retries.
                mAdapter.setEmptyView(getErrorView());
                mAdapter.setNewInstance(null);
            }
        });
    }

    public View getEmptyView() {
        // Tapping the empty view shows the skeleton again and restarts from the cache read in
        // initData, not only the network load.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                initData(context);
            }
        });
        return view;
    }

    public View getErrorView() {
        // Works like the empty view: a tap brings back the skeleton and repeats the whole first
        // load through initData.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_error_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                initData(context);
            }
        });
        return view;
    }
}
