/*
 * Loads a column's news from the server, turns it into list rows ready for display, and saves the
 * first page as JSON that getCacheData can replay. In getNewsList, ResultFilter unwraps the
 * response and any advertisement is handed to GlobalConfig. Column pictures become one carousel
 * row at the head of the list. Docs already in historyData are dropped, and the rest get a layout
 * type, cleaned cover URLs, converted title and source text, and a read flag. Work runs on the IO
 * scheduler and callbacks on the main thread. Both methods build the cache key from the same
 * cacheKey template and column id, so a change to the template affects both.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.NetCacheEntityDao;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 获取列表数据
 */
public class GetNewsListService {

    private Context mContext;

    /**
     * A format template whose %s becomes the column id. For example, columnId "12" gives a key
     * ending in "columnId=12". In the code shown it serves only as the url field of the cache row,
     * not as a request address.
     */
    private final String cacheKey = "https://app.news-app.example//api/v2/docPage&columnId=%s";

    public GetNewsListService(Context context) {
        mContext = context;
    }

    /**
     * 获取新闻列表(刷新或加载更多)
     *
     * @param pageIndex   页码
     * @param columnId    栏目id
     * @param historyData 已读历史记录（需要做对比过滤） 首次进入调用加载更早 该列表为null
     * @param callBack    回调
     */
    public void getNewsList(int pageIndex, String columnId, List<NewsListEntity> historyData,
                            final HttpCallback<List<NewsListEntity>> callBack) {
        // mContext must be an RxAppCompatActivity, or this cast throws ClassCastException.
        // bindUntilEvent ends the stream when the activity is destroyed, so neither callback runs
        // after that.
        RetrofitFactory.getInstance().getAPIService().getDocPage(columnId, pageIndex)
                .compose(((RxAppCompatActivity) mContext).bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map(new ResultFilter<DocPageEntity>())
                .map(new Function<DocPageEntity, DocPageEntity>() {
                    @Override
                    public DocPageEntity apply(DocPageEntity docPageEntity) throws Exception {
                        // Runs on the IO thread and passes the page on unchanged. The
                        // advertisement is only saved here and does not become a list row.
                        AdEntity ad = docPageEntity.getAdvertisement();
                        if (ad != null) {
                            //保存广告
                            GlobalConfig.getAdEntity().postValue(ad);
                        }
                        return docPageEntity;
                    }
                })
                .map(new Function<DocPageEntity, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(DocPageEntity resultEntity) throws Exception {
                        // The carousel row is built only when the column pictures are not empty.
                        // Each image URL goes through getHttpStr and each title is stripped of
                        // HTML with Html.fromHtml. The whole set rides on one CAROUSE row placed
                        // first, so in that case the result holds one more row than the docs that
                        // are kept.
                        List<CarouselEntity> colPic = resultEntity.getColumnPics();
                        List<NewsListEntity> res = new ArrayList<>();
                        if (colPic != null && colPic.size() > 0) {
                            for (CarouselEntity c : colPic) {
                                c.setImgUrl(StringUtil.getHttpStr(c.getImgUrl()));
                                c.setTitle(Html.fromHtml(c.getTitle()).toString());
                            }
                            NewsListEntity carouse = new NewsListEntity();
                            carouse.setItemType(NewsListEntity.CAROUSE);
                            carouse.setCarouselList(colPic);
                            res.add(carouse);
                        }
                        List<NewsListEntity> data = resultEntity.getDocs();
                        // With null historyData, nothing is filtered. Rows are matched by id.
                        Set<String> historyIds = new HashSet<>();
                        if (historyData != null) {
                            for (NewsListEntity historyEntity : historyData) {
                                historyIds.add(historyEntity.getId());
                            }
                        }
                        // Drops docs whose id appears in historyData. For example, history ids {A,
                        // B} and docs A, C, D keep only C and D. The loop skips only on that
                        // match; every other doc gets a layout type, clean covers and a read flag.
                        for (int i = 0; i < data.size(); i++) {
                            NewsListEntity news = data.get(i);
                            //如果已读列表有。则不显示
                            if (historyIds.contains(news.getId())) {
                                continue;
                            }
                            if ("zw".equals(news.getNewsType())) {
                                // For article rows, m1 becomes VIDEO when spaddress is not empty
                                // and LARGE_IMG when it is empty. m0 follows the app's thumbnail
                                // setting, where 1 means right and anything else means left.
                                switch (news.getCoverStyle()) {
                                    case "m0":
                                        AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
                                        if (appStyleEntity.getThumbnail() == 1) {
                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                        } else {
                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                        }
                                        break;
                                    case "m1":
                                        //有spaddress则按视频显示
                                        if (StringUtil.isNull(news.getSpaddress())) {
                                            news.setItemType(NewsListEntity.LARGE_IMG);
                                        } else {
                                            news.setItemType(NewsListEntity.VIDEO);
                                        }
                                        break;
                                    case "m2":
                                        news.setItemType(NewsListEntity.TWO_IMG);
                                        break;
                                    case "m3":
                                        news.setItemType(NewsListEntity.THREE_IMG);
                                        break;
                                    default:
                                        news.setItemType(NewsListEntity.TEXT);
                                        break;
                                }
                            } else if ("sp".equals(news.getNewsType())) {
                                // Here video rows with style m0 follow the thumbnail setting,
                                // while CollectionService always gives them RIGHT_SMALL_IMG.
                                switch (news.getCoverStyle()) {
                                    case "m0":
                                        AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
                                        if (appStyleEntity.getThumbnail() == 1) {
                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                        } else {
                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                        }
                                        break;
                                    case "m1":
                                        //不需要contentNoTag的值
                                        news.setContentNoTag("");
                                        news.setItemType(NewsListEntity.VIDEO);
                                        break;
                                    default:
                                        news.setItemType(NewsListEntity.TEXT);
                                        break;
                                }
                            } else if ("ad".equals(news.getNewsType())) {
                                // Ad rows mix both rule sets: m0 and m1 behave as for articles,
                                // and m4 becomes the ad picture layout. Other newsType values keep
                                // the itemType that deserialization gave them.
                                switch (news.getCoverStyle()) {
                                    case "m0":
                                        AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
                                        if (appStyleEntity.getThumbnail() == 1) {
                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                        } else {
                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                        }
                                        break;
                                    case "m1":
                                        if (StringUtil.isNull(news.getSpaddress())) {
                                            news.setItemType(NewsListEntity.LARGE_IMG);
                                        } else {
                                            news.setItemType(NewsListEntity.VIDEO);
                                        }
                                        break;
                                    case "m4":
                                        news.setItemType(NewsListEntity.AD_PIC);
                                        break;
                                    default:
                                        news.setItemType(NewsListEntity.TEXT);
                                        break;
                                }
                            }
                            // Drops cover entries that are blank after trimming and passes each
                            // kept entry through getHttpStr untrimmed, collecting them into a new
                            // list.
                            if (news.getCoverImages() != null) {
                                Iterator<String> iterator = news.getCoverImages().iterator();
                                List<String> coverImages = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    final String imgUrl = iterator.next();
                                    if (!StringUtil.isNull(imgUrl.trim())) {
                                        coverImages.add(StringUtil.getHttpStr(imgUrl));
                                    }
                                }
                                news.setCoverImages(coverImages);
                            }
                            // The converted title and source also go into the first-page cache, so
                            // cached rows are already converted.
                            news.setTitle(StringUtil.transferHtml(news.getTitle()));
                            news.setSource(StringUtil.transferHtml(news.getSource()));
                            //判断是否已经阅读
                            news.setRead(ReadHistoryUtils.isRead(news.getId()));
                            res.add(news);
                        }
                        return res;
                    }
                })
                //缓存列表
                .map(new Function<List<NewsListEntity>, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(List<NewsListEntity> newsListEntities) throws Exception {
                        //首次加载则缓存数据
                        if(pageIndex == 1){
                            // Only page 1 is cached, and only after filtering and typing. The
                            // cache therefore holds display-ready rows, including the carousel
                            // row, without the docs that history removed. It is written
                            // synchronously on the IO thread.
                            NetCacheEntity netCache = new NetCacheEntity();
                            netCache.setUrl(String.format(cacheKey, columnId));
                            netCache.setTime(System.currentTimeMillis());
                            netCache.setJson(new Gson().toJson(newsListEntities));
                            GreenDaoManager.getInstance().getSession().getNetCacheEntityDao().insertOrReplace(netCache);
                        }
                        return newsListEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
                    @Override
                    public void accept(List<NewsListEntity> newsList) throws Exception {
                        // Runs on the main thread. The list can be empty when every doc was
                        // filtered out and there is no carousel.
                        callBack.onSuccess(newsList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure is logged, then only its message, which may be null, goes to
                        // the caller.
                        Log.w("测试","列表接口---------: "+throwable.getMessage());
                        callBack.onError(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取缓存数据
     */
    public void getCacheData(final String columnId, final HttpCallback<List<NewsListEntity>> callBack) {
        // Reads the cached first page on the IO scheduler and delivers it on the main thread.
        // Unlike getNewsList, this call is not bound to any lifecycle.
        Observable.just(columnId)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String id) throws Exception {
                        NetCacheEntityDao dao = GreenDaoManager.getInstance().getSession().getNetCacheEntityDao();
                        // uniqueOrThrow throws when no cache row has this key, and the query also
                        // throws when more than one does. Either case, such as a column never
                        // loaded before, ends in onError.
                        NetCacheEntity cache = dao.queryBuilder()
                                .where(NetCacheEntityDao.Properties.Url.eq(String.format(cacheKey, id)))
                                .uniqueOrThrow();
                        return cache.getJson();
                    }
                })
                .map(new Function<String, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(String json) throws Exception {
                        // TypeToken keeps the generic element type so Gson rebuilds NewsListEntity
                        // rows. Those rows bring back the itemType and isRead values saved at
                        // caching time, so their read flags are not looked up again.
                        return new Gson().fromJson(json, new TypeToken<List<NewsListEntity>>() {
                        }.getType());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
                    @Override
                    public void accept(List<NewsListEntity> newsList) throws Exception {
                        callBack.onSuccess(newsList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable.getMessage());
                    }
                });
    }
}
