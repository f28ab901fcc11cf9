/*
 * Loads one page of news rows from one of three endpoints, chosen by a type code, and turns the
 * response into NewsListEntity rows that each carry a display item type. Every path builds an
 * RxJava chain: the API call, then ResultFilter to reach the payload, then a mapping step. That
 * step picks each row's item type from its news type and cover style, drops blank cover image
 * URLs, converts title and source with transferHtml and sets read state from ReadHistoryUtils.
 * Results reach the HttpCallback on the Android main thread. The column path also publishes the
 * page's advertisement to GlobalConfig.
 */
package com.dralenix.android.xinmeng.api.service;

import android.text.Html;
import android.util.Log;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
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
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so each call builds and subscribes its own chain and calls do not share state
 * here; the Disposable that subscribe returns is not kept, so the result only ever comes back
 * through the callback.
 */
public class GetSpeakListService {

    /**
     * The type value picks the source: 1 is recommendations for document id, 2 is a column page
     * for columnId, and 3 is a title search. Any other value starts no request, so callback is
     * never called. Only the argument that matches the chosen type is read.
     */
    public void getSpeakList(int pageIndex, String id, String columnId, String title, int type, HttpCallback<List<NewsListEntity>> callback) {
        // The three cases share the row mapping but differ in detail: only case 1 skips the
        // requested document and returns carousel or docs but not both, only case 2 cleans
        // carousel entries, posts the advertisement and logs errors, and only case 3 hands back
        // the response's own list.
        switch (type) {
            case 1:
                // No observeOn comes before the maps here, so ResultFilter and the mapping step
                // run on whatever thread the request emits on, unlike case 2 which moves them to
                // an io thread explicitly.
                RetrofitFactory.getInstance().getAPIService()
                        .getDocRecommends(id, pageIndex)
                        .map(new ResultFilter<>())
                        .map(new Function<DocPageEntity, List<NewsListEntity>>() {
                            // Takes the payload that ResultFilter passes on; the rows it returns
                            // are the response's own entity objects, changed in place, gathered
                            // into a new list.
                            @Override
                            public List<NewsListEntity> apply(DocPageEntity data) throws Exception {
                                // A null or empty columnPics falls to the else branch, so the docs
                                // are used only when there is no carousel.
                                List<CarouselEntity> columnPics = data.getColumnPics();
                                // A new list is built, so the response's docs list itself is never
                                // returned on this path.
                                List<NewsListEntity> newList = new ArrayList<>();
                                // When column pictures are present, this branch returns only the
                                // single carousel row (CAROUSE). The docs of the same response
                                // are not added.
                                if (columnPics != null && columnPics.size() > 0) {
                                    // The carousel entries are handed over as they came: unlike
                                    // case 2, their image URLs and titles are not run through
                                    // getHttpStr or Html.fromHtml.
                                    NewsListEntity entity = new NewsListEntity();
                                    entity.setItemType(NewsListEntity.CAROUSE);
                                    entity.setCarouselList(columnPics);
                                    newList.add(entity);
                                } else {
                                    // docs.size() below throws NullPointerException if getDocs
                                    // returns null; the exception stops the chain and the callback
                                    // gets onError instead of a list.
                                    List<NewsListEntity> docs = data.getDocs();
                                    for (int i = 0; i < docs.size(); i++) {
                                        // Example: recommending for id "a" with docs whose ids are
                                        // "a", "b" and "c" gives rows for "b" and "c" only. A doc
                                        // with a null id throws NullPointerException on the equals
                                        // call below and fails the whole page.
                                        NewsListEntity news = docs.get(i);
                                        // skip the document the recommendations are for
                                        if (!news.getId().equals(id)) {
                                            // item type from news type and cover style
                                            if ("zw".equals(news.getNewsType())) {
                                                // Switching on a null cover style throws
                                                // NullPointerException. Cover styles not listed
                                                // below fall to TEXT.
                                                switch (news.getCoverStyle()) {
                                                    case "m0":
                                                        // The thumbnail setting is read again for every row,
                                                        // so a change in app style takes effect on the next
                                                        // load. A value of 1 gives RIGHT_SMALL_IMG; anything
                                                        // else gives LEFT_SMALL_IMG.
                                                        if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                        } else {
                                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                        }
                                                        break;
                                                    // Here m1 always maps to LARGE_IMG. The column and search
                                                    // paths instead check spaddress and give VIDEO when it
                                                    // is set.
                                                    case "m1":
                                                        news.setItemType(NewsListEntity.LARGE_IMG);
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
                                                // Video rows know only m0 and m1; any other cover
                                                // style, m2 and m3 included, becomes TEXT.
                                                switch (news.getCoverStyle()) {
                                                    case "m0":
                                                        // If GlobalConfig.getAppStyle().getValue() returns
                                                        // null, the getThumbnail call throws and the page
                                                        // fails through onError; the same holds at every m0
                                                        // branch in all three cases.
                                                        if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                        } else {
                                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                        }
                                                        break;
                                                    case "m1":
                                                        // Video rows with style m1 have their content text
                                                        // cleared before they become VIDEO.
                                                        news.setContentNoTag("");
                                                        news.setItemType(NewsListEntity.VIDEO);
                                                        break;
                                                    default:
                                                        news.setItemType(NewsListEntity.TEXT);
                                                        break;
                                                }
                                            } else if ("ad".equals(news.getNewsType())) {
                                                // Only advertisement rows can become AD_PIC through
                                                // m4; the same m4 in a zw row falls to TEXT. A row
                                                // whose news type is none of zw, sp or ad gets no
                                                // setItemType call and keeps whatever item type the
                                                // entity already holds.
                                                switch (news.getCoverStyle()) {
                                                    case "m0":
                                                        if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                            news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                        } else {
                                                            news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                        }
                                                        break;
                                                    case "m1":
                                                        news.setItemType(NewsListEntity.LARGE_IMG);
                                                        break;
                                                    case "m4":
                                                        news.setItemType(NewsListEntity.AD_PIC);
                                                        break;
                                                    default:
                                                        news.setItemType(NewsListEntity.TEXT);
                                                        break;
                                                }
                                            }
                                            // The cleaned list replaces the old one, so a null
                                            // list stays null while a list of only blank URLs
                                            // becomes empty. Example: ["a.jpg", " ", "b.jpg"]
                                            // keeps two entries, getHttpStr("a.jpg") and
                                            // getHttpStr("b.jpg"), in that order.
                                            if (news.getCoverImages() != null) {
                                                Iterator<String> iterator = news.getCoverImages().iterator();
                                                List<String> coverImages = new ArrayList<>();
                                                while (iterator.hasNext()) {
                                                    String imgUrl = iterator.next();
                                                    // trim is used only for this test; the untrimmed
                                                    // value is what goes to getHttpStr. A null element
                                                    // throws NullPointerException at trim and fails the
                                                    // page.
                                                    if (StringUtil.isNull(imgUrl.trim())) {
                                                        continue;
                                                    }
                                                    coverImages.add(StringUtil.getHttpStr(imgUrl));
                                                }
                                                news.setCoverImages(coverImages);
                                            }
                                            // Title and source are overwritten with transferHtml's
                                            // result, so the list holds the converted text and not
                                            // the raw field.
                                            news.setTitle(StringUtil.transferHtml(news.getTitle()));
                                            news.setSource(StringUtil.transferHtml(news.getSource()));
                                            // Read state is looked up once per row, by the row's
                                            // id, at the time the page is mapped.
                                            news.setRead(ReadHistoryUtils.isRead(news.getId()));
                                            newList.add(news);
                                        }
                                    }
                                }
                                // Holds either the one carousel row or the filtered docs, and is
                                // empty when docs was empty or held only the requested document.
                                return newList;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<NewsListEntity>>() {
                            // subscribeOn above starts the request on an io thread and observeOn
                            // moves delivery to the main thread, so onSuccess and onError both run
                            // on the main thread.
                            @Override
                            public void accept(List<NewsListEntity> newsListEntities) throws Exception {
                                callback.onSuccess(newsListEntities);
                            }
                        }, new Consumer<Throwable>() {
                            // Any throwable from the request, from ResultFilter or from the
                            // mapping step lands here; getMessage can return null, so onError may
                            // receive null.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onError(throwable.getMessage());
                            }
                        });
                break;
            // Column page: the response may carry both carousel pictures and docs, and both end up
            // in the list.
            case 2:
                // observeOn(Schedulers.io()) sits before the maps, so ResultFilter, the
                // advertisement step and the row mapping run on an io thread whatever thread the
                // request emits on.
                RetrofitFactory
                        .getInstance()
                        .getAPIService()
                        .getDocPage(columnId, pageIndex)
                        .observeOn(Schedulers.io())
                        .map(new ResultFilter<DocPageEntity>())
                        .map(new Function<DocPageEntity, DocPageEntity>() {
                            // Passes the payload on unchanged; its only effect is on the shared
                            // advertisement holder in GlobalConfig.
                            @Override
                            public DocPageEntity apply(DocPageEntity docPageEntity) throws Exception {
                                AdEntity advertisement = docPageEntity.getAdvertisement();
                                if (advertisement != null) {
                                    // postValue is the call made from this io thread; a page
                                    // without an advertisement posts nothing and leaves the holder
                                    // untouched.
                                    GlobalConfig.getAdEntity().postValue(advertisement);
                                }
                                return docPageEntity;
                            }
                        })
                        .map(new Function<DocPageEntity, List<NewsListEntity>>() {
                            @Override
                            public List<NewsListEntity> apply(DocPageEntity data) throws Exception {
                                List<CarouselEntity> columnPics = data.getColumnPics();
                                List<NewsListEntity> newList = new ArrayList<>();
                                // When carousel pictures exist they become row 0, ahead of every
                                // doc row. Example: 3 pictures and 10 docs give 11 rows, the first
                                // a CAROUSE row holding all 3 pictures.
                                if (columnPics != null && columnPics.size() > 0) {
                                    for (CarouselEntity carouselEntity : columnPics) {
                                        // Each carousel entry is changed in place: its image URL
                                        // goes through getHttpStr and its title through
                                        // Html.fromHtml, whose toString keeps the text and drops
                                        // the markup.
                                        carouselEntity.setImgUrl(StringUtil.getHttpStr(carouselEntity.getImgUrl()));
                                        carouselEntity.setTitle(Html.fromHtml(carouselEntity.getTitle()).toString());
                                    }
                                    NewsListEntity entity = new NewsListEntity();
                                    entity.setItemType(NewsListEntity.CAROUSE);
                                    entity.setCarouselList(columnPics);
                                    newList.add(entity);
                                }
                                // No row is skipped by id on this path, unlike case 1; columnPics
                                // is checked for null but docs is not, so a null docs list throws
                                // at size() and reaches onError.
                                List<NewsListEntity> docs = data.getDocs();
                                for (int i = 0; i < docs.size(); i++) {
                                    NewsListEntity news = docs.get(i);
                                    // item type from news type and cover style
                                    if ("zw".equals(news.getNewsType())) {
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                // With style m1, a row that has an spaddress becomes
                                                // VIDEO instead of LARGE_IMG.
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
                                        // Video rows do not test spaddress: m1 always clears the
                                        // content text and gives VIDEO, the same as in the other
                                        // two cases.
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                news.setContentNoTag("");
                                                news.setItemType(NewsListEntity.VIDEO);
                                                break;
                                            default:
                                                news.setItemType(NewsListEntity.TEXT);
                                                break;
                                        }
                                    } else if ("ad".equals(news.getNewsType())) {
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            // The ad branch applies the spaddress test on m1 too,
                                            // so an ad row with a video address becomes VIDEO
                                            // here, while case 1 gives it LARGE_IMG.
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
                                    // Same cover image cleaning as case 1: blank entries dropped,
                                    // the rest passed through getHttpStr, order kept.
                                    if (news.getCoverImages() != null) {
                                        Iterator<String> iterator = news.getCoverImages().iterator();
                                        List<String> coverImages = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String imgUrl = iterator.next();
                                            if (StringUtil.isNull(imgUrl.trim())) {
                                                continue;
                                            }
                                            coverImages.add(StringUtil.getHttpStr(imgUrl));
                                        }
                                        news.setCoverImages(coverImages);
                                    }
                                    news.setTitle(StringUtil.transferHtml(news.getTitle()));
                                    news.setSource(StringUtil.transferHtml(news.getSource()));
                                    news.setRead(ReadHistoryUtils.isRead(news.getId()));
                                    newList.add(news);
                                }
                                // Carousel row first if there is one, then every doc in the order
                                // the response gave them.
                                return newList;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<NewsListEntity>>() {
                            @Override
                            public void accept(List<NewsListEntity> newsListEntities) throws Exception {
                                callback.onSuccess(newsListEntities);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Only this path logs the failure, as a warning under a fixed tag,
                                // before the message goes to onError.
                                Log.w("测试"
                                        , "列表接口---------: " + throwable.getMessage());
                                callback.onError(throwable.getMessage());
                            }
                        });
                break;
            // Title search: the response type has no carousel, so every row is a doc.
            case 3:
                RetrofitFactory
                        .getInstance()
                        .getAPIService()
                        .docSearch(title, pageIndex)
                        .map(new ResultFilter<>())
                        .map(new Function<NewsSearchEntity, List<NewsListEntity>>() {
                            // Unlike the other paths this function builds no new list; it changes
                            // each doc in place and returns the list the response already held.
                            @Override
                            public List<NewsListEntity> apply(NewsSearchEntity data) throws Exception {
                                List<NewsListEntity> docs = data.getDocs();
                                // Nothing is filtered: a search that returns 10 docs yields 10
                                // rows, each typed as in the column path, including the spaddress
                                // test for m1.
                                for (int i = 0; i < docs.size(); i++) {
                                    NewsListEntity news = docs.get(i);
                                    // item type from news type and cover style
                                    if ("zw".equals(news.getNewsType())) {
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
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
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    news.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    news.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                news.setContentNoTag("");
                                                news.setItemType(NewsListEntity.VIDEO);
                                                break;
                                            default:
                                                news.setItemType(NewsListEntity.TEXT);
                                                break;
                                        }
                                    } else if ("ad".equals(news.getNewsType())) {
                                        switch (news.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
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
                                    if (news.getCoverImages() != null) {
                                        Iterator<String> iterator = news.getCoverImages().iterator();
                                        List<String> coverImages = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String imgUrl = iterator.next();
                                            if (StringUtil.isNull(imgUrl.trim())) {
                                                continue;
                                            }
                                            coverImages.add(StringUtil.getHttpStr(imgUrl));
                                        }
                                        news.setCoverImages(coverImages);
                                    }
                                    news.setTitle(StringUtil.transferHtml(news.getTitle()));
                                    news.setSource(StringUtil.transferHtml(news.getSource()));
                                    news.setRead(ReadHistoryUtils.isRead(news.getId()));
                                }
                                // The same list object the response carried, now with item types,
                                // cleaned cover images, converted text and read flags set.
                                return docs;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<NewsListEntity>>() {
                            @Override
                            public void accept(List<NewsListEntity> newsListEntities) throws Exception {
                                callback.onSuccess(newsListEntities);
                            }
                        }, new Consumer<Throwable>() {
                            // Unlike case 2 no log line is written; the message, possibly null,
                            // goes straight to onError.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onError(throwable.getMessage());
                            }
                        });
                // Each case returns from the method as soon as the chain is subscribed; the list
                // arrives later through the callback, never as a return value.
                break;
        }
    }

}
