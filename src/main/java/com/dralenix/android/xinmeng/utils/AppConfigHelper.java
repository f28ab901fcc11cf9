/*
 * Loads the startup configuration: it seeds or replaces the local database from a bundled asset,
 * publishes the cached style, tab columns and saved login into GlobalConfig, then refreshes the
 * cached columns and style from the server. initAppConfig is the public entry point, and the
 * private helpers turn merged column rows into the tab list for the current style number. Three
 * more chains store settings and share info, store splash ads and download their images, and set
 * broadcast, translation and language options. Work alternates between the main thread, for values
 * the UI observes, and background schedulers, for database, preference and network access.
 */
package com.dralenix.android.xinmeng.utils;

import com.google.gson.Gson;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AppConfigEntity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.ConfigEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;
import com.dralenix.android.xinmeng.api.entity.SetAndShareEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.DownloadService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields; the single instance only gives access to initAppConfig and its helpers.
 */
public class AppConfigHelper {

    private AppConfigHelper() {
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization creates the
     * instance exactly once, even when first calls run at the same time.
     */
    public static AppConfigHelper getInstance() {
        return AppConfigHelper.SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final AppConfigHelper sInstance = new AppConfigHelper();
    }

    /**
     * Starts four independent requests and returns at once. Only the first chain depends on the
     * local database. The other three are subscribed after its copy step, on the same thread.
     */
    public void initAppConfig() {
        Observable.create(new ObservableOnSubscribe<AppStyleEntity>() {
            @Override
            public void subscribe(ObservableEmitter<AppStyleEntity> emitter) throws Exception {
                //先拷贝本地数据库
                String dbpath = Utils.getApp().getApplicationInfo().dataDir + "/databases/" + File.separator + GreenDaoManager.DB_NAME;
                boolean isFileExist = FileUtils.isFileExists(dbpath);
                // Defaults to 0 when no copy has been recorded yet. It is compared with
                // GlobalConfig.PUB_VERSION to decide whether the bundled database must replace the
                // one on disk.
                int lastVersion = SPUtils.getInstance().getInt(Constants.LAST_PUB_VERSION, 0);

                try {
                    // First run, or the file was deleted after an earlier failure. The bundled
                    // database is copied in and its version is recorded, so the next launch skips
                    // the copy.
                    if (!isFileExist) {
                        FileUtils.copyAssetsToDB("news643cb8e50569f11b42327d51Android.db");
                        SPUtils.getInstance().put(Constants.LAST_PUB_VERSION, GlobalConfig.PUB_VERSION);
                    } else {

                        // 如果数据有更新
                        if (lastVersion != GlobalConfig.PUB_VERSION) {
                            // Example: stored version 3 and PUB_VERSION 4 give delete, recopy,
                            // then store 4. Equal versions keep the existing file, including rows
                            // written by earlier server refreshes.
                            FileUtils.delete(dbpath);
                            FileUtils.copyAssetsToDB("news643cb8e50569f11b42327d51Android.db");

                            // 更新数据库 PUB版本号保存
                            SPUtils.getInstance().put(Constants.LAST_PUB_VERSION, GlobalConfig.PUB_VERSION);
                        }
                    }

                    // Only the first style row is used. With no row, the file is deleted so that
                    // the next launch sees it as missing and copies the asset again.
                    List<AppStyleEntity> appStyleEntityList = GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().loadAll();
                    if (appStyleEntityList != null && appStyleEntityList.size() > 0) {
                        emitter.onNext(appStyleEntityList.get(0));
                    } else {
                        FileUtils.delete(dbpath);
                        emitter.onError(new Exception("配置错误，请尝试退出重启"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy takes the same route: remove the partial file and signal an
                    // error, which the network fallback below takes over.
                    FileUtils.delete(dbpath);
                    emitter.onError(new Exception("数据库文件拷贝失败"));
                }

                // Runs after the copy outcome, also when an error has just been emitted rather
                // than a style.
                ReadHistoryUtils.init();
            }
        })
                // 数据错误时 才去 请求数据
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends AppStyleEntity>>() {
                    @Override
                    public ObservableSource<? extends AppStyleEntity> apply(Throwable throwable) throws Exception {
                        // Replaces any error from the database block with a fresh server fetch,
                        // keeping only its style part. Exceptions thrown inside subscribe count
                        // too, since Observable.create routes them to onError. Errors from later
                        // steps are not recovered here, because this operator sits above them.
                        return RetrofitFactory.getInstance().getAPIService()
                                .getAppConfig()
                                .map(new ResultFilter<AppConfigEntity>())
                                .map(new Function<AppConfigEntity, AppStyleEntity>() {
                                    @Override
                                    public AppStyleEntity apply(AppConfigEntity appConfigEntity) throws Exception {
                                        return appConfigEntity.getStyle();
                                    }
                                });
                    }
                })


                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AppStyleEntity, AppStyleEntity>() { // 应用样式填充
                    // Runs on the main thread because the style holder is updated with setValue,
                    // not postValue. The list and video style are set from the same entity, so all
                    // three stay consistent.
                    @Override
                    public AppStyleEntity apply(AppStyleEntity appStyleEntity) throws Exception {
                        // 先设置 颜色
                        GlobalConfig.getAppStyle().setValue(appStyleEntity);
                        GlobalConfig.setListViewStyle(appStyleEntity.getListStyle());
                        GlobalConfig.videoStyle = appStyleEntity.getVideoStyle();

                        return appStyleEntity;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<AppStyleEntity, List<UserColumnEntity>>() {
                    @Override
                    public List<UserColumnEntity> apply(AppStyleEntity appStyleEntity) throws Exception {
                        // The user's saved columns are first merged with the server's column list.
                        // The merged list is then shaped into tabs according to the style number.
                        List<UserColumnEntity> userColumnEntities = GreenDaoManager.getInstance()
                                .getNewSession().getUserColumnEntityDao().loadAll();

                        List<NetColumnEntity> netColumnEntities = GreenDaoManager.getInstance()
                                .getNewSession().getNetColumnEntityDao().loadAll();

                        userColumnEntities = refreshColumnList(userColumnEntities, netColumnEntities);

                        // Styles 1 and 5 use top-level columns as tabs. Styles 2 and 6 use bottom
                        // tabs taken from the style. Any other value passes the merged list
                        // through unchanged.
                        switch (appStyleEntity.getStyle()) {
                            case 1:
                            case 5:
                                userColumnEntities = createStyle1ColumnList(userColumnEntities);
                                break;

                            case 2:
                            case 6:
                                userColumnEntities = createStyle2ColumnList(appStyleEntity, userColumnEntities);
                                break;

                            case 3:
                                int bottom = appStyleEntity.getBottom();
                                // Style 3 keeps one bottom slot for the settings tab. Example:
                                // bottom 5 builds tabs from columns 1 to 4, then appends settings,
                                // for five tabs in all.
                                appStyleEntity.setBottom(bottom - 1);
                                userColumnEntities = createStyle2ColumnList(appStyleEntity, userColumnEntities);

                                // 增加 设置selectColumn
                                UserColumnEntity settingEntity = new UserColumnEntity();
                                settingEntity.setName("设置");
                                settingEntity.setColumnIcon(appStyleEntity.getSettingIcon());
                                settingEntity.setColumnSelectIcon(appStyleEntity.getSettingSelectIcon());
                                userColumnEntities.add(settingEntity);
                                break;
                            case 4:
                                // Style 4 takes only the first two top-level columns, after
                                // sorting.
                                userColumnEntities = createStyle4ColumnList(userColumnEntities);
                                break;

                        }

                        return userColumnEntities;

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<UserColumnEntity>, String>() {
                    @Override
                    public String apply(List<UserColumnEntity> list) throws Exception {

                        // The tab list is published on the main thread. The empty string returned
                        // only carries the chain on to the next step.
                        GlobalConfig.getTabColumnList().setValue(list);

                        return "";
                    }
                })

                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // An empty string is the default when no login has been saved.
                        return SPUtils.getInstance().getString(Constants.USER_INFO, "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String userInfo) throws Exception {
                        // Gson returns null for empty input, so the null check skips publishing
                        // when no user is stored. postValue lets this update come from any thread.
                        LoginResponseEntity userEntity = new Gson().fromJson(userInfo, LoginResponseEntity.class);
                        if (userEntity != null) {
                            GlobalConfig.getLoginStatus().postValue(userEntity);
                        }
                        return "";
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseEntity<AppConfigEntity>>>() {
                    @Override
                    public ObservableSource<BaseEntity<AppConfigEntity>> apply(String s) throws Exception {
                        // The cached style and columns have already been published. This second
                        // fetch only refreshes the database for the next launch.
                        return RetrofitFactory.getInstance().getAPIService().getAppConfig();
                    }
                })
                // 四个请求同一线程订阅：先拷贝数据库，其余请求随后才写库
                .subscribeOn(Schedulers.single())
                .map(new ResultFilter<AppConfigEntity>())
                .map(new Function<AppConfigEntity, AppConfigEntity>() {
                    @Override
                    public AppConfigEntity apply(AppConfigEntity appConfigEntity) throws Exception {
                        // Old net columns and style rows are deleted before the server copy is
                        // inserted, so stale ids do not survive. The fresh style is not published
                        // in this run. It is read from the database the next time initAppConfig
                        // runs.
                        GreenDaoManager.getInstance()
                                .getNewSession().getNetColumnEntityDao().deleteAll();
                        GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().deleteAll();
                        GreenDaoManager.getInstance()
                                .getNewSession().getNetColumnEntityDao().insertOrReplaceInTx(appConfigEntity.getColumn());
                        GreenDaoManager.getInstance()
                                .getNewSession().getAppStyleEntityDao().insertOrReplace(appConfigEntity.getStyle());
                        return appConfigEntity;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<AppConfigEntity>() {
                    @Override
                    public void accept(AppConfigEntity appConfigEntity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure anywhere below the network fallback ends here. It is only
                        // logged, and the tabs already published stay in place.
                        throwable.printStackTrace();
                        System.out.println(throwable.getMessage());
                    }
                });


        // 设置内容 分享内容 请求
        RetrofitFactory.getInstance()
                .getAPIService()
                .getAppSetAndShare()
                .map(new ResultFilter<SetAndShareEntity>())
                .map(new Function<SetAndShareEntity, SetAndShareEntity>() {
                    @Override
                    public SetAndShareEntity apply(SetAndShareEntity setAndShareEntity) throws Exception {
                        // Setting and share tables are cleared and then refilled from the
                        // response, so each holds exactly the server's latest lists. The error
                        // handler below does nothing, so a failed request leaves the stored rows
                        // and the published settings as they were.
                        GreenDaoManager.getInstance()
                                .getNewSession().getSettingEntityDao().deleteAll();
                        GreenDaoManager.getInstance()
                                .getSession().getShareInfoEntityDao().deleteAll();

                        GreenDaoManager.getInstance()
                                .getNewSession().getSettingEntityDao().insertOrReplaceInTx(
                                setAndShareEntity.getSetting()
                        );

                        GreenDaoManager.getInstance()
                                .getSession().getShareInfoEntityDao().insertOrReplaceInTx(
                                setAndShareEntity.getShare()
                        );

                        return setAndShareEntity;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetAndShareEntity>() {
                    @Override
                    public void accept(SetAndShareEntity setAndShareEntity) throws Exception {
                        // Published on the main thread with setValue after the database write has
                        // finished.
                        GlobalConfig.getAppSettingList().setValue(setAndShareEntity.getSetting());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // 获取 广告图 并下载
        RetrofitFactory.getInstance().getAPIService()
                .getAdvert()
                .map(new ResultFilter<List<SplashAdEntity>>())
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<SplashAdEntity>>() {
                               @Override
                               public void accept(List<SplashAdEntity> adEntityList) throws Exception {

                                   // 先删除
                                   GreenDaoManager.getInstance()
                                           .getSession().getSplashAdEntityDao().deleteAll();

                                   // The table is cleared first, so only ads from this response
                                   // remain. Entries whose type is not "1" are neither stored nor
                                   // downloaded.
                                   for (SplashAdEntity entity : adEntityList) {
                                       if (entity.getType().equals("1")) {
                                           // 成功 保存数据至 缓存数据库
                                           GreenDaoManager.getInstance()
                                                   .getSession().getSplashAdEntityDao().insert(entity);

                                           // The downloaded file is named after the text following
                                           // the last slash. For example, ".../img/a.jpg" is saved
                                           // as "a.jpg" under PIC_DIR_PATH. With no slash,
                                           // lastIndexOf gives -1 and the whole string is used.
                                           String imageUrl = StringUtil.getHttpStr(
                                                   entity.getAndroidImg());
                                           // 下载图片
                                           new DownloadService().downloadFile(
                                                   imageUrl,
                                                   Constants.PIC_DIR_PATH,
                                                   imageUrl.substring(imageUrl
                                                           .lastIndexOf('/') + 1
                                                   ));
                                       }
                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            // On failure the cached ads are removed too, so that no ad from an
                            // earlier response is kept.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 清空缓存的广告数据
                                GreenDaoManager.getInstance()
                                        .getSession().getSplashAdEntityDao().deleteAll();
                            }
                        });

        //设置字体大小信息
        GlobalConfig.getTextSize().postValue(SPUtils.getInstance().getFloat(Constants.TEXT_SIZE, 1));

        //获取配置信息
        RetrofitFactory.getInstance()
                .getAPIService()
                .getConfig()
                .map(new ResultFilter<ConfigEntity>())
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ConfigEntity>() {
                    // The three options are set on an io thread straight from the response, with
                    // no main-thread hop.
                    @Override
                    public void accept(ConfigEntity configEntity) throws Exception {
                        //设置是否开启播音
                        GlobalConfig.setOpenTextSpeak(configEntity.isBroadcast());

                        //设置应用的全局翻译的选项
                        GlobalConfig.setOpenTranslate(configEntity.isContentTranslation());

                        //设置语言的列表
                        GlobalConfig.setLanguageList(configEntity.getLanguageArray());
                    }
                }, new Consumer<Throwable>() {
                    // 取不到时保留原来的设置
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only logged. The options set before stay in effect.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Sorts the caller's list in place by UserColumnEntity's natural order. The result therefore
     * holds the two top-level columns that come first in that order.
     */
    private List<UserColumnEntity> createStyle4ColumnList(List<UserColumnEntity> userColumnEntityList) {
        List<UserColumnEntity> result = new ArrayList<>();

        Collections.sort(userColumnEntityList);

        for (UserColumnEntity entity : userColumnEntityList) {
            // Level 0 marks a top-level column. Other levels are skipped without being counted.
            if (entity.getLevel() == 0) {
                result.add(entity);
            }

            // 只取前两个一级栏目，不足两个时返回 null
            if (result.size() == 2) {
                return result;
            }

        }

        return null;
    }

    /**
     * Builds up to five bottom tabs from the numbered column fields of the style. Then it files
     * the user's columns under them, either as children or as labels. The input list is changed:
     * labels and matched columns are removed from it, and anything left over is not returned.
     */
    private List<UserColumnEntity> createStyle2ColumnList(AppStyleEntity appStyleEntity, List<UserColumnEntity> userColumns) {
        List<UserColumnEntity> bottomColumnList = new ArrayList<>();
        int bottom = appStyleEntity.getBottom();
        // Bottom counts act as thresholds. Example: bottom 3 builds tabs 1 to 3, bottom 7 still
        // builds only five, and a bottom below 2 builds none, giving an empty result.
        if (bottom >= 2) {

            // 把1 2 3 4 5 添加进去
            UserColumnEntity userColumn1 = new UserColumnEntity();
            userColumn1.setId(appStyleEntity.getColumn1());
            userColumn1.setName(appStyleEntity.getColumnText1());
            userColumn1.setColumnIcon(appStyleEntity.getColumnIcon1());
            userColumn1.setColumnSelectIcon(appStyleEntity.getColumnSelectIcon1());
            userColumn1.setLinkUrl(appStyleEntity.getColumnLinkUrl1());

            // A non-empty link URL marks the tab as aggregation type 1. A tab with no URL keeps
            // the default type.
            if (!StringUtil.isNull(appStyleEntity.getColumnLinkUrl1())) {
                userColumn1.setAggregationType(1);
            }

            bottomColumnList.add(userColumn1);

            UserColumnEntity userColumn2 = new UserColumnEntity();
            userColumn2.setId(appStyleEntity.getColumn2());
            userColumn2.setName(appStyleEntity.getColumnText2());
            userColumn2.setColumnIcon(appStyleEntity.getColumnIcon2());
            userColumn2.setColumnSelectIcon(appStyleEntity.getColumnSelectIcon2());
            userColumn2.setLinkUrl(appStyleEntity.getColumnLinkUrl2());


            if (!StringUtil.isNull(appStyleEntity.getColumnLinkUrl2())) {
                userColumn2.setAggregationType(1);
            }

            bottomColumnList.add(userColumn2);
        }

        if (bottom >= 3) {
            UserColumnEntity userColumn3 = new UserColumnEntity();
            userColumn3.setId(appStyleEntity.getColumn3());
            userColumn3.setName(appStyleEntity.getColumnText3());
            userColumn3.setColumnIcon(appStyleEntity.getColumnIcon3());
            userColumn3.setColumnSelectIcon(appStyleEntity.getColumnSelectIcon3());
            userColumn3.setLinkUrl(appStyleEntity.getColumnLinkUrl3());

            if (!StringUtil.isNull(appStyleEntity.getColumnLinkUrl3())) {
                userColumn3.setAggregationType(1);
            }

            bottomColumnList.add(userColumn3);
        }

        if (bottom >= 4) {
            UserColumnEntity userColumn4 = new UserColumnEntity();
            userColumn4.setId(appStyleEntity.getColumn4());
            userColumn4.setName(appStyleEntity.getColumnText4());
            userColumn4.setColumnIcon(appStyleEntity.getColumnIcon4());
            userColumn4.setColumnSelectIcon(appStyleEntity.getColumnSelectIcon4());
            userColumn4.setLinkUrl(appStyleEntity.getColumnLinkUrl4());

            if (!StringUtil.isNull(appStyleEntity.getColumnLinkUrl4())) {
                userColumn4.setAggregationType(1);
            }

            bottomColumnList.add(userColumn4);
        }

        if (bottom >= 5) {
            UserColumnEntity userColumn5 = new UserColumnEntity();
            userColumn5.setId(appStyleEntity.getColumn5());
            userColumn5.setName(appStyleEntity.getColumnText5());
            userColumn5.setColumnIcon(appStyleEntity.getColumnIcon5());
            userColumn5.setColumnSelectIcon(appStyleEntity.getColumnSelectIcon5());
            userColumn5.setLinkUrl(appStyleEntity.getColumnLinkUrl5());

            if (!StringUtil.isNull(appStyleEntity.getColumnLinkUrl5())) {
                userColumn5.setAggregationType(1);
            }

            bottomColumnList.add(userColumn5);
        }

        // 切割标签
        List<UserColumnEntity> labelList = new ArrayList<>();
        // Labels are removed from the column list first, so the loops below see only real columns.
        Iterator<UserColumnEntity> iterator = userColumns.iterator();
        while (iterator.hasNext()) {
            UserColumnEntity entity = iterator.next();
            if (entity.isLabel()) {
                labelList.add(entity);
                iterator.remove();
            }
        }

        for (UserColumnEntity entity : userColumns) {
            Iterator<UserColumnEntity> labelIterator = labelList.iterator();
            while (labelIterator.hasNext()) {
                UserColumnEntity label = labelIterator.next();
                // A label goes to the column whose id equals its parentId and is then removed from
                // the pool, so each label is attached at most once. Labels with no matching parent
                // are dropped.
                if (entity.getId().equals(label.getParentId())) {
                    entity.getLabelList().add(label);
                    labelIterator.remove();
                }
                Collections.sort(entity.getLabelList());
            }
        }

        //设置子栏目

        for (int i = 0; i < bottomColumnList.size(); i++) {
            // For each bottom tab, columns whose parentId matches become its children. The column
            // with the tab's own id gives its label list to the tab. Both are removed, so a column
            // is used by at most one tab.
            Iterator<UserColumnEntity> columnIterator = userColumns.iterator();
            UserColumnEntity bottomColumn = bottomColumnList.get(i);
            while (columnIterator.hasNext()) {
                UserColumnEntity entity = columnIterator.next();
                if (bottomColumn.getId().equals(entity.getParentId())) {
                    bottomColumn.getChildrenColumnList().add(entity);
                    columnIterator.remove();
                } else if (bottomColumn.getId().equals(entity.getId())) {
                    bottomColumn.setLabelList(entity.getLabelList());
                    columnIterator.remove();
                }
            }
            // The children are sorted and renumbered so that positions and fixed flags match their
            // display order.
            sortColumnList(bottomColumn.getChildrenColumnList());
        }

        return bottomColumnList;
    }

    /**
     * Moves level-0 columns out of the list to serve as tabs. Each tab then gets the labels whose
     * parentId equals its id. Non-label children are not attached.
     */
    private List<UserColumnEntity> createStyle1ColumnList(List<UserColumnEntity> userColumns) {
        Iterator<UserColumnEntity> iterator = userColumns.iterator();
        List<UserColumnEntity> topColumnList = new ArrayList<>();
        while (iterator.hasNext()) {
            UserColumnEntity column = iterator.next();
            if (column.getLevel() == 0) {
                topColumnList.add(column);
                iterator.remove();
            }
        }

        // 遍历本地数据中 家族脉络
        for (int i = 0; i < topColumnList.size(); i++) {
            UserColumnEntity entity = topColumnList.get(i);
            for (int j = 0; j < userColumns.size(); j++) {
                UserColumnEntity column = userColumns.get(j);
                String parentId = column.getParentId();
                // Labels remain in userColumns after being attached. Only the top list is
                // returned, so they are not counted twice.
                if (entity.getId().equals(parentId) && column.isLabel()) {
                    entity.getLabelList().add(column);
                }
            }

            Collections.sort(entity.getLabelList());
        }
        return sortColumnList(topColumnList);
    }


    /**
     * Sorts in place and rewrites the fixed flag and user order. A displayOrder of 1 means fixed
     * and always user order 1. Other columns get their one-based position. Example: sorted orders
     * 1, 3, 7 give user orders 1, 2, 3, with only the first fixed.
     */
    private List<UserColumnEntity> sortColumnList(List<UserColumnEntity> userColumnEntityList) {
        Collections.sort(userColumnEntityList);
        // 修正顺序和 固定栏目
        for (int i = 0; i < userColumnEntityList.size(); i++) {
            userColumnEntityList.get(i).setIsFixed(userColumnEntityList.get(i).getDisplayOrder() == 1);
            userColumnEntityList.get(i).setUserDisplayOrder(userColumnEntityList.get(i).getIsFixed() ? 1 : i + 1);
        }

        return userColumnEntityList;
    }


    /**
     * Reconciles saved user columns with the server list and returns the changed local list.
     * Matching uses equals and indexOf between the two entity types. Columns the server no longer
     * lists, or marks disabled, are removed. New enabled server columns are appended.
     */
    private List<UserColumnEntity> refreshColumnList(List<UserColumnEntity> localColumnEntityList, List<NetColumnEntity> netColumnEntityList) {

        // 先替换本地栏目数据
        if (netColumnEntityList == null || netColumnEntityList.size() <= 0) {
            // With no server data the local list is returned untouched, so an empty response never
            // wipes the user's columns.
            return localColumnEntityList;
        }


        // 遍历本地栏目
        Iterator<UserColumnEntity> iterator = localColumnEntityList.iterator();
        while (iterator.hasNext()) {
            UserColumnEntity userColumn = iterator.next();
            // A local column missing from the server list is dropped. Example: local A and B
            // against server A and C removes B here and appends C in the loop below.
            if (!netColumnEntityList.contains(userColumn)) {
                iterator.remove();
            } else {
                //包含当前的栏目的 进行数据修正
                NetColumnEntity columnEntity = netColumnEntityList.get(netColumnEntityList.indexOf(userColumn));

                // 网络固定 本地不固定
                if (columnEntity.getDisplayOrder() == 1 && userColumn.getDisplayOrder() != 1) {
                    // The server now fixes this column. It is pinned to order 1 and also marked
                    // selected, so it always appears among the user's tabs.
                    userColumn.setDisplayOrder(1);
                    userColumn.setUserDisplayOrder(1);
                    userColumn.setIsFixed(true);
                    userColumn.setIsSelected(true);
                } else if (userColumn.getDisplayOrder() == 1 && columnEntity.getDisplayOrder() != 1) {
                    // 网络不固定 本地固定
                    userColumn.setIsFixed(false);
                    // The server no longer fixes it, so it is unpinned and takes the server's
                    // order as both display and user order.
                    userColumn.setUserDisplayOrder(columnEntity.getDisplayOrder());
                    userColumn.setDisplayOrder(columnEntity.getDisplayOrder());
                } else if (userColumn.isLabel()) {
                    // 网络 以及 本地数据都不是固定 仅仅更新顺序
                    userColumn.setDisplayOrder(columnEntity.getDisplayOrder());
                }

                // Name and level always follow the server. For non-label columns that are fixed on
                // neither side, the display order is left as it was locally.
                userColumn.setName(columnEntity.getName());
                userColumn.setLevel(columnEntity.getLevel());

                // A column that is disabled on the server is removed, even after its fields were
                // updated above.
                if (columnEntity.getDisabled()) {
                    iterator.remove();
                }
            }
        }


        for (NetColumnEntity columnEntity : netColumnEntityList) {
            // Only enabled server columns that are not yet local are appended, each built from the
            // server entry, so repeated runs add no duplicates.
            if (!columnEntity.getDisabled() && !localColumnEntityList.contains(columnEntity)) {
                localColumnEntityList.add(
                        new UserColumnEntity(columnEntity)

                );
            }
        }

        return localColumnEntityList;
    }
}
