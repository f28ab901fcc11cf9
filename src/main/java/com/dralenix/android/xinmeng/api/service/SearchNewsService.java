/*
 * Runs news search and hot-term requests and hands results to an HttpCallback on the main thread.
 * For search, the response passes ResultFilter and then a mapping step that drops entries already
 * shown, picks each entry's row type, cleans cover image addresses, converts HTML in title and
 * source, and marks read state from ReadHistoryUtils. itemType holds the row type rules, which
 * read the app thumbnail setting from GlobalConfig.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.NewsSearchEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索新闻与热搜词
 */
public class SearchNewsService {

    private Context mContext;

    public SearchNewsService(Context context) {
        mContext = context;
    }

    /**
     * 搜索一页新闻
     *
     * @param loadedData 已显示的数据（按 id 去重），可为 null
     */
    public void getSearchList(String keyword, int pageIndex, final List<NewsListEntity> loadedData,
                              final HttpCallback<List<NewsListEntity>> callBack) {
        // subscribeOn applies to the whole chain, so the request and both map steps, including the
        // read history lookups, run on the io scheduler.
        RetrofitFactory.getInstance().getAPIService().docSearch(keyword, pageIndex)
                .map(new ResultFilter<NewsSearchEntity>())
                .map(new Function<NewsSearchEntity, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(NewsSearchEntity data) throws Exception {
                        // Ids are collected once into a set so each incoming entry costs one
                        // lookup; a null loadedData leaves the set empty and nothing is skipped.
                        Set<String> loadedIds = new HashSet<>();
                        if (loadedData != null) {
                            for (NewsListEntity e : loadedData) {
                                loadedIds.add(e.getId());
                            }
                        }
                        List<NewsListEntity> res = new ArrayList<>();
                        for (NewsListEntity news : data.getDocs()) {
                            //已显示的不再添加
                            if (loadedIds.contains(news.getId())) {
                                continue;
                            }
                            // Runs before the cover rewrite; for sp entries with style m1 it also
                            // empties contentNoTag.
                            news.setItemType(itemType(news));
                            if (news.getCoverImages() != null) {
                                // Builds a fresh list keeping only entries for which
                                // StringUtil.isNull is false, each passed through getHttpStr; a
                                // null cover list stays null.
                                List<String> coverImages = new ArrayList<>();
                                for (String str : news.getCoverImages()) {
                                    if (!StringUtil.isNull(str)) {
                                        coverImages.add(StringUtil.getHttpStr(str));
                                    }
                                }
                                news.setCoverImages(coverImages);
                            }
                            news.setTitle(StringUtil.transferHtml(news.getTitle()));
                            news.setSource(StringUtil.transferHtml(news.getSource()));
                            news.setRead(ReadHistoryUtils.isRead(news.getId()));
                            res.add(news);
                        }
                        return res;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
                    @Override
                    public void accept(List<NewsListEntity> list) throws Exception {
                        callBack.onSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * 行类型，与 GetNewsListService 的规则相同（ad m4 为图片广告）
     */
    private int itemType(NewsListEntity news) {
        // Only zw, sp and ad entries get a new type; any other newsType, including null, keeps the
        // type already set. Example: zw with m3 gives THREE_IMG, ad with m3 falls through to TEXT,
        // and a null coverStyle becomes empty text and also ends at TEXT.
        String style = news.getCoverStyle() == null ? "" : news.getCoverStyle();
        boolean zw = "zw".equals(news.getNewsType());
        boolean sp = "sp".equals(news.getNewsType());
        boolean ad = "ad".equals(news.getNewsType());
        if (!zw && !sp && !ad) {
            return news.getItemType();
        }
        if ("m0".equals(style)) {
            // A thumbnail setting of 1 puts the small image on the right; any other value puts it
            // on the left.
            return GlobalConfig.getAppStyle().getValue().getThumbnail() == 1
                    ? NewsListEntity.RIGHT_SMALL_IMG : NewsListEntity.LEFT_SMALL_IMG;
        }
        if ("m1".equals(style)) {
            if (sp) {
                //不需要contentNoTag的值
                news.setContentNoTag("");
                return NewsListEntity.VIDEO;
            }
            // For zw and ad, m1 becomes VIDEO only when a video address is present, otherwise a
            // single large image.
            return StringUtil.isNull(news.getSpaddress()) ? NewsListEntity.LARGE_IMG : NewsListEntity.VIDEO;
        }
        if (zw && "m2".equals(style)) {
            return NewsListEntity.TWO_IMG;
        }
        if (zw && "m3".equals(style)) {
            return NewsListEntity.THREE_IMG;
        }
        if (ad && "m4".equals(style)) {
            return NewsListEntity.AD_PIC;
        }
        return NewsListEntity.TEXT;
    }

    /**
     * 热搜词
     */
    public void getHotSearch(final HttpCallback<List<String>> callBack) {
        // Returns the filtered list as is, with no dedupe or cleanup.
        RetrofitFactory.getInstance().getAPIService().appHotSearch()
                .map(new ResultFilter<List<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        callBack.onSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable.getMessage());
                    }
                });
    }
}
