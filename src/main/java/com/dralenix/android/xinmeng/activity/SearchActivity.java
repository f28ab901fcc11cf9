/*
 * Runs a news search screen: a search box, saved search-history chips, a hot-words grid, and a
 * paged result list with a skeleton placeholder while loading. Any submitted query, whether typed,
 * launched from a history chip, launched from a hot word or passed in the launch bundle, goes
 * through setQuery(..., true) or the submit listener into getSearchList. getSearchList saves the
 * word to history, loads page 1 and sets up pull-to-refresh and paging. mSearchWord and pageIndex
 * are shared by refresh, load-more, retry and the speech call, so they always describe the latest
 * submitted query. initData creates mService and uses views found in initView, so searches only
 * work once both have run.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.magicasakura.manage.SkinCompatResources;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.HotSearchAdapter;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.service.SearchNewsService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.utils.DisplayUtils;
import com.dralenix.android.xinmeng.utils.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivityNew {

    private SearchNewsService mService;
    /**
     * Most-recent-first history, capped at 7 entries and persisted as JSON under
     * Constants.SEARCH_HISTORY; initHistoryData replaces this list with the parsed stored copy
     * each time it runs.
     */
    private List<String> searchHistoryList = new ArrayList<>(); // 搜索历史数据

    private RecyclerView rvHotSearchWord;
    private NewsListAdapter mAdapter;

    private SearchView mSearchView;
    private SkeletonScreen skeletonScreen;//骨架屏
    private View mViewBg;
    private FlexboxLayout flexBoxHistory;
    private ImageView iconDelHistory;
    private LinearLayout defaultLayout;
    private ConstraintLayout historyView;
    private ConstraintLayout hotSearchView;
    private TextView mTvCancel;
    private SmartRefreshLayout mRefreshLayout;//刷新layout
    private RecyclerView mRecyclerViewNews;
    /**
     * Next page number to request for load-more. A successful first page sets it to 2, and each
     * non-empty load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Word of the current search, reused by refresh, load-more, the retry views and speech; it is
     * set from the launch bundle or on each submit.
     */
    private String mSearchWord;

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) mSearchWord = bundle.getString("searchword"); // 主页点击的热词
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    /**
     * 初始化界面相关
     */
    @Override
    protected void initView() {
        mViewBg = findViewById(R.id.view_bg);
        mSearchView = findViewById(R.id.search_view);
        // Expanding the SearchView right away shows the text field without a tap on the search
        // icon.
        mSearchView.setIconified(false);
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        TextView textView = mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(SkinCompatResources.getColor(this, R.color.mycontenttextcolor_skin));
        textView.setHintTextColor(Color.parseColor("#676767"));
        // SearchView 不提交空白词：空白时交给 getSearchList 提示
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only input is passed to getSearchList as an empty word,
                // which takes its toast branch. Other input is resubmitted through setQuery with
                // submit=true so it reaches onQueryTextSubmit. Returning true consumes the IME
                // action so it is not handled twice.
                if (TextUtils.getTrimmedLength(v.getText()) == 0) getSearchList("");
                else mSearchView.setQuery(v.getText(), true);
                return true;
            }
        });
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));

        flexBoxHistory = findViewById(R.id.flexbox);
        iconDelHistory = findViewById(R.id.icon_del);
        defaultLayout = findViewById(R.id.ll_default);
        historyView = findViewById(R.id.history_view);
        hotSearchView = findViewById(R.id.hot_search_view);

        rvHotSearchWord = findViewById(R.id.rv_item);

        mRecyclerViewNews = findViewById(R.id.recyclerView_news);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and the layout's load-more stay off until a search returns results;
        // getSearchList turns refresh on only when page 1 is non-empty.
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerViewNews.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter(this);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this, 1);
        // Row spacing follows the list style: 0 gives 1dp, 1 gives 5dp, 2 and 3 give 10dp, and any
        // other value leaves the decoration's default parameters.
        final int listViewStyle = GlobalConfig.getListViewStyle();
        if (listViewStyle == 0) {
            spacesItemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(1f));
        } else if (listViewStyle == 1) {
            spacesItemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(5f));
        } else if (listViewStyle == 2) {
            spacesItemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(10f));
        } else if (listViewStyle == 3) {
            spacesItemDecoration.setParam(R.color.transparent, DisplayUtils.dp2px(10f));
        }
        mRecyclerViewNews.addItemDecoration(spacesItemDecoration);

        // Stays 0 when listViewStyle is outside 0–3; otherwise it picks the skeleton row layout
        // that matches the real row style.
        int layoutId = 0;
        if (listViewStyle == 0 || listViewStyle == 1) {
            layoutId = R.layout.item_skeleton_news;
        } else if (listViewStyle == 2) {
            layoutId = R.layout.item_skeleton_news_style3;
        } else if (listViewStyle == 3) {
            layoutId = R.layout.item_skeleton_news_style4;
        }

        // The skeleton stands in for mAdapter with 10 static placeholder rows until hide() is
        // called in a search callback; getSearchList shows it again for each new search.
        skeletonScreen = Skeleton.bind(mRecyclerViewNews)
                .adapter(mAdapter)
                .shimmer(false)
                .angle(20)
                .frozen(false)
                .duration(2000)
                .count(10)
                .load(layoutId)
                .show();
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The word is read back from the view and trimmed rather than taken from the
                // callback argument, and it overwrites mSearchWord so refresh and paging use the
                // new query. Returning false leaves the SearchView's default submit handling in
                // place.
                mSearchWord = mSearchView.getQuery().toString().trim();
                getSearchList(mSearchWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true replaces SearchView's default close handling, which would clear
                // and collapse the view. Instead it hides the results and shows the history and
                // hot-words layout again.
                mRefreshLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList(mSearchWord);
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData(mSearchWord);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iconDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSearchHistory();
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check keeps subList in range. Speech starts at the tapped item and runs
                // to the end of the loaded list, and pageIndex and mSearchWord are passed so the
                // speech manager knows the query and paging position.
                if (view.getId() == R.id.iv_logo_speak && adapter.getData().size() > position) {
                    TextSpeechManager.getInstance().startSearchSpeak(adapter.getData().subList(position, adapter.getData().size()), pageIndex, mSearchWord);
                }
            }
        });
    }

    /**
     * 获取搜索的数据
     *
     * @param searchWord
     */
    private void getSearchList(String searchWord) {
        // Blank words never reach the network. Refresh is disabled during the request so a pull
        // cannot race the first load, and the default layout is hidden in favour of the result
        // area.
        if (!StringUtil.isEmpty(searchWord)) {
            storeSearchHistory(searchWord);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            skeletonScreen.show();
            mService.getSearchList(searchWord, 1, null, new HttpCallback<List<NewsListEntity>>() {
                @Override
                public void onSuccess(List<NewsListEntity> data) {
                    skeletonScreen.hide();
                    // An empty page 1 shows a tappable empty view and leaves refresh off; a
                    // non-empty page enables refresh and points pageIndex at page 2.
                    if (data.size() == 0) {
                        mRefreshLayout.setEnableRefresh(false);
                        mAdapter.setEmptyView(getEmptyView());
                        // Passing null replaces the adapter data with an empty list so that the
                        // empty or error view set just before is what gets displayed.
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(data);
                        mRefreshLayout.setEnableRefresh(true);
                        pageIndex = 2;
                    }
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String errMsg) {
                    skeletonScreen.hide();
                    mRefreshLayout.setEnableRefresh(false);
                    mAdapter.setEmptyView(getErrorView());
                    mAdapter.setNewInstance(null);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            showShortToast("搜索词不能为空");
        }
    }

    /**
     * 刷新数据
     *
     * @param searchWord
     */
    private void refreshList(String searchWord) {
        // Reloads page 1 for the current word. An empty result keeps the rows already shown and
        // ends the refresh as failed, while a non-empty one replaces the rows and resets paging to
        // page 2.
        mService.getSearchList(searchWord, 1, null, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                if (data.size() == 0) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mAdapter.setNewInstance(data);
                    mRefreshLayout.finishRefresh(true);
                    pageIndex = 2;
                }
            }

            @Override
            public void onError(String errMsg) {
                mRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * 加载更多数据
     *
     * @param searchWord
     */
    private void loadMoreData(String searchWord) {
        // Requests page pageIndex and also hands over the rows already loaded. Example: after a
        // first page, pageIndex is 2, so page 2 is fetched; if it is non-empty it is appended and
        // pageIndex becomes 3. An empty page marks the end so no further load-more is triggered.
        mService.getSearchList(searchWord, pageIndex, mAdapter.getData(), new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                if (data.size() == 0) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.addData(data);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    pageIndex++;
                }
            }

            @Override
            public void onError(String errMsg) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The service must exist before initHotSearch and before any submit, so it is created
        // first here.
        mService = new SearchNewsService(this);
        initHistoryData();
        initHotSearch();
        // A word passed in from the launching screen is submitted through the query listener,
        // which depends on initListener having registered it, and runs a full search as if typed.
        if (!TextUtils.isEmpty(mSearchWord)) mSearchView.setQuery(mSearchWord, true);
    }

    /**
     * Tapping the empty view retries the same word through getSearchList, which also re-saves it
     * to history and shows the skeleton again.
     */
    public View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                getSearchList(mSearchWord);
            }
        });
        return view;
    }

    /**
     * Same retry path as the empty view, used when the request fails.
     */
    public View getErrorView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                getSearchList(mSearchWord);
            }
        });
        return view;
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    /**
     * 存储搜索历史
     *
     * @param word
     */
    private void storeSearchHistory(String word) {

        // Empty words are ignored so they are never stored in history.
        if (TextUtils.isEmpty(word)) return;

        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<>();
            searchHistoryList.add(word);
        } else {
            // remove(Object) is the overload chosen because word is a String, so a repeated word
            // moves to the front instead of appearing twice.
            if (searchHistoryList.contains(word)) {
                searchHistoryList.remove(word);
            }
            searchHistoryList.add(0, word);
            if (searchHistoryList.size() > 7) {
                searchHistoryList.remove(7);
            }
            // The list is persisted after every change so initHistoryData, which reads from
            // storage, sees the new order.
            SPUtils.getInstance().put(Constants.SEARCH_HISTORY, new Gson().toJson(searchHistoryList));
        }
        // Rebuilds the chips from stored data so the newly searched word appears first.
        initHistoryData();
    }

    /**
     * 删除所有历史记录
     */
    private void deleteSearchHistory() {
        // Clears the chips, the in-memory list and the stored key together so the three stay in
        // sync.
        flexBoxHistory.removeAllViews();
        historyView.setVisibility(View.GONE);
        searchHistoryList.clear();
        SPUtils.getInstance().remove(Constants.SEARCH_HISTORY);
    }

    /**
     * 初始化历史记录数据
     */
    private void initHistoryData() {
        final String searchHistoryStr = SPUtils.getInstance().getString(Constants.SEARCH_HISTORY);
        // With no stored history the section is hidden; otherwise the JSON is parsed and each
        // entry becomes one chip, and the chips are removed first so repeated calls do not
        // duplicate them.
        if (StringUtil.isEmpty(searchHistoryStr)) {
            flexBoxHistory.removeAllViews();
            historyView.setVisibility(View.GONE);
        } else {
            searchHistoryList = new Gson().fromJson(searchHistoryStr, new TypeToken<List<String>>() {
            }.getType());
            flexBoxHistory.removeAllViews();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                TextView txtName = view.findViewById(R.id.tv_hot_word);
                // Labels longer than 8 characters are cut, e.g. "abcdefghij" becomes
                // "abcdefgh...", but a tap submits the full stored word.
                txtName.setText(searchHistoryList.get(i).length() > 8 ? (searchHistoryList.get(i).substring(0, 8) + "...") : searchHistoryList.get(i));
                // Copies the loop index into a local variable because the lambda can only capture
                // effectively final variables.
                int position = i;
                view.setOnClickListener(v -> {
                    mSearchView.setQuery(searchHistoryList.get(position), true);
                });
                flexBoxHistory.addView(view);
            }
            historyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化热门搜索
     */
    private void initHotSearch() {
        // On success the hot words fill a 2-column grid and a tap submits the word; on error the
        // whole hot-search section is hidden.
        mService.getHotSearch(new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                final HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(data);
                rvHotSearchWord.setAdapter(hotSearchAdapter);
                rvHotSearchWord.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
                hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
                    mSearchView.setQuery(data.get(position), true);
                });
                hotSearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errMsg) {
                hotSearchView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View initStatusBarView() {
        // Returns the top background view found in initView, so this has to be called after
        // initView has set mViewBg.
        return mViewBg;
    }
}
