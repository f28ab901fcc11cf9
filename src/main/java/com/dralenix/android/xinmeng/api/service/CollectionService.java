/*
 * Keeps collected (bookmarked) articles as NewsListEntity rows in greenDAO and reads them back a
 * page at a time. insertData turns a detail document into a list row stamped with the current time
 * and inserts it on greenDAO's async session. selectData fetches a page in order of newest
 * collection first. Back on the main thread, it gives each row its layout type, cleans the cover
 * URLs and marks the read state before handing the list to the callback. selectOne, deleteData and
 * deleteAllCollect run synchronously on the thread that calls them.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.NewsListEntityDao;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 收藏操作
 */
public class CollectionService {

    private Context mContext;

    public CollectionService(Context context) {
        mContext = context;
    }

    /**
     * Blocks while it queries. It returns true when at least one stored row has this id, and false
     * when no row matches.
     */
    public boolean selectOne(String id) {
        NewsListEntityDao dao = GreenDaoManager.getInstance().getSession().getNewsListEntityDao();
        QueryBuilder<NewsListEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(NewsListEntityDao.Properties.Id.eq(id));
        Query<NewsListEntity> query = queryBuilder.build();
        List<NewsListEntity> list = query.list();
        return list != null && list.size() > 0;
    }

    /**
     * pageIndex counts from 1, and each page holds up to 20 rows. The result arrives through
     * callback on the main thread.
     */
    public void selectData(int pageIndex, final HttpCallback<List<NewsListEntity>> callback) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getSession().startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // itemType is not taken from storage here. Every page is typed again from newsType
                // and coverStyle, so layout rules apply to old collections too.
                if (operation.isCompletedSucessfully()) {
                    List<NewsListEntity> resultList = new ArrayList<>();
                    List<NewsListEntity> datas = (List<NewsListEntity>) operation.getResult();
                    for (int i = 0; i < datas.size(); i++) {
                        NewsListEntity collectEntity = datas.get(i);
                        // Rows whose newsType is not zw, sp or ad skip every switch and keep the
                        // itemType they already carry.
                        if ("zw".equals(collectEntity.getNewsType())) {
                            switch (collectEntity.getCoverStyle()) {
                                case "m0":
                                    AppStyleEntity appStyleEntity = GlobalConfig.getAppStyle().getValue();
                                    // A thumbnail value of 1 puts the small image on the right,
                                    // and any other value puts it on the left. This reads the
                                    // current app style, so a change of setting shows on the next
                                    // load.
                                    if (appStyleEntity.getThumbnail() == 1) {
                                        collectEntity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    } else {
                                        collectEntity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                    }
                                    break;
                                case "m1":
                                    collectEntity.setItemType(NewsListEntity.LARGE_IMG);
                                    break;
                                case "m2":
                                    collectEntity.setItemType(NewsListEntity.TWO_IMG);
                                    break;
                                case "m3":
                                    collectEntity.setItemType(NewsListEntity.THREE_IMG);
                                    break;
                                default:
                                    collectEntity.setItemType(NewsListEntity.TEXT);
                                    break;
                            }
                        } else if ("sp".equals(collectEntity.getNewsType())) {
                            // Unlike the zw branch, a video row with style m0 always gets
                            // RIGHT_SMALL_IMG here, whatever the thumbnail setting.
                            switch (collectEntity.getCoverStyle()) {
                                case "m0":
                                    collectEntity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    break;
                                case "m1":
                                    //不需要contentNoTag的值
                                    collectEntity.setContentNoTag("");
                                    collectEntity.setItemType(NewsListEntity.VIDEO);
                                    break;
                                default:
                                    collectEntity.setItemType(NewsListEntity.TEXT);
                                    break;
                            }
                        } else if ("ad".equals(collectEntity.getNewsType())) {
                            switch (collectEntity.getCoverStyle()) {
                                case "m0":
                                    collectEntity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    break;
                                case "m1":
                                    collectEntity.setItemType(NewsListEntity.LARGE_IMG);
                                    break;
                                case "m4":
                                    collectEntity.setItemType(NewsListEntity.AD_PIC);
                                    break;
                                default:
                                    collectEntity.setItemType(NewsListEntity.TEXT);
                                    break;
                            }
                        }
                        // Drops cover entries that are blank after trimming. Each entry that is
                        // kept goes through StringUtil.getHttpStr untrimmed, and the filtered list
                        // goes into a fresh list rather than changing the old one in place. For
                        // example, ["a.jpg", " ", "b.jpg"] becomes two entries.
                        if (collectEntity.getCoverImages() != null) {
                            Iterator<String> iterator = collectEntity.getCoverImages().iterator();
                            List<String> collectImages = new ArrayList<>();
                            while (iterator.hasNext()) {
                                final String imgUrl = iterator.next();
                                if (!StringUtil.isNull(imgUrl.trim())) {
                                    collectImages.add(StringUtil.getHttpStr(imgUrl));
                                }
                            }
                            collectEntity.setCoverImages(collectImages);
                        }
                        // The read flag is looked up for each row on every load rather than kept
                        // with the collected row.
                        collectEntity.setRead(ReadHistoryUtils.isRead(collectEntity.getId()));
                        resultList.add(collectEntity);
                    }
                    callback.onSuccess(resultList);
                } else if (operation.isFailed()) {
                    callback.onError(operation.getThrowable().getMessage());
                }
            }
        });
        // Turns the page number into a row offset: page 1 starts at row 0, and page 3 starts at
        // row 40.
        int startPosition = (pageIndex - 1) * 20;
        QueryBuilder<NewsListEntity> queryBuilder = GreenDaoManager.getInstance().getNewSession().queryBuilder(NewsListEntity.class);
        Query<NewsListEntity> query = queryBuilder.offset(startPosition).limit(20).orderDesc(NewsListEntityDao.Properties.CollectionTime).build();
        // The listener must be registered before this call, because the query runs on greenDAO's
        // async executor and reports only through that listener.
        asyncSession.queryList(query);
    }

    /**
     * The row is built right away on the calling thread, but the insert itself runs
     * asynchronously. The callback fires on the main thread once the insert has finished or
     * failed.
     */
    public void insertData(final NewsDetailEntity.Doc data, final HttpCallback<List<NewsListEntity>> callback) {
        NewsListEntity collectEntity = initCollectData(data);
        AsyncSession asyncSession = GreenDaoManager.getInstance().getSession().startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    callback.onSuccess((List<NewsListEntity>) operation.getResult());
                } else if (operation.isFailed()) {
                    callback.onError(operation.getThrowable().getMessage());
                }
            }
        });
        asyncSession.insert(collectEntity);
    }

    /**
     * Removes by primary key on the calling thread. An id that matches no row leaves the table as
     * it was.
     */
    public void deleteData(String id) {
        NewsListEntityDao dao = GreenDaoManager.getInstance().getNewSession().getNewsListEntityDao();
        dao.deleteByKey(id);
    }

    /**
     * Empties the whole collection table synchronously, with no confirmation and no callback.
     */
    public void deleteAllCollect() {
        NewsListEntityDao dao = GreenDaoManager.getInstance().getNewSession().getNewsListEntityDao();
        dao.deleteAll();
    }

    /**
     * 初始化收藏数据
     */
    private NewsListEntity initCollectData(NewsDetailEntity.Doc data) {
        // Copies the persisted fields from the detail document. itemType and isRead are left
        // unset, because selectData works them out again on every read.
        NewsListEntity collectEntity = new NewsListEntity();
        collectEntity.setId(data.getId());
        collectEntity.setCoverImages(data.getCoverImages());
        collectEntity.setPubtime(data.getPubtime());
        collectEntity.setCoverStyle(data.getCoverStyle());
        collectEntity.setLinkCornerName(data.getLinkCornerName());
        collectEntity.setLinkCornerUrl(data.getLinkCornerUrl());
        collectEntity.setNewsType(data.getNewsType());
        collectEntity.setReadContent(data.getReadContent());
        collectEntity.setSource(data.getSource());
        collectEntity.setSpaddress(data.getSpaddress());
        collectEntity.setTitle(data.getTitle());
        // This timestamp drives the newest-first ordering in selectData.
        collectEntity.setCollectionTime(System.currentTimeMillis());
        collectEntity.setContentNoTag(data.getContentNoTag());
        return collectEntity;
    }
}
