/*
 * Builds and owns one DAO for each of ten entity types over a single Database. The constructor
 * takes template configs keyed by DAO class and clones each one. It gives each clone an identity
 * scope of the requested type, wraps it in the matching DAO, and registers that DAO under its
 * entity class with AbstractDaoSession. The base class then uses those registrations for its
 * class-based calls such as insert or load. Getters hand out these fixed instances, and clear()
 * drops the cached entities of all ten.
 */
package com.dralenix.android.xinmeng.dao;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.LanguageEntity;
import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;
import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.api.entity.ShareInfoEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of all entities.
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, owned by this session. Each is a clone of the shared template, so the
     * identity scope attached here belongs to this session alone. Clearing it does not affect
     * other sessions built from the same map.
     */
    private final DaoConfig appStyleEntityDaoConfig;
    private final DaoConfig languageEntityDaoConfig;
    private final DaoConfig netCacheEntityDaoConfig;
    private final DaoConfig netColumnEntityDaoConfig;
    private final DaoConfig newsListEntityDaoConfig;
    private final DaoConfig readHistoryEntityDaoConfig;
    private final DaoConfig settingEntityDaoConfig;
    private final DaoConfig shareInfoEntityDaoConfig;
    private final DaoConfig splashAdEntityDaoConfig;
    private final DaoConfig userColumnEntityDaoConfig;

    /**
     * Created once in the constructor; each getter returns the same instance for the session's
     * life.
     */
    private final AppStyleEntityDao appStyleEntityDao;
    private final LanguageEntityDao languageEntityDao;
    private final NetCacheEntityDao netCacheEntityDao;
    private final NetColumnEntityDao netColumnEntityDao;
    private final NewsListEntityDao newsListEntityDao;
    private final ReadHistoryEntityDao readHistoryEntityDao;
    private final SettingEntityDao settingEntityDao;
    private final ShareInfoEntityDao shareInfoEntityDao;
    private final SplashAdEntityDao splashAdEntityDao;
    private final UserColumnEntityDao userColumnEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the ten DAO classes. If one is missing, get()
     * returns null and the clone() call throws NullPointerException, aborting construction. type
     * decides caching: with IdentityScopeType.Session, loaded entities are cached per key; with
     * None, no cache is made.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the template in the map untouched, so the same
        // map can build further sessions, each with its own scope.
        appStyleEntityDaoConfig = daoConfigMap.get(AppStyleEntityDao.class).clone();
        appStyleEntityDaoConfig.initIdentityScope(type);

        languageEntityDaoConfig = daoConfigMap.get(LanguageEntityDao.class).clone();
        languageEntityDaoConfig.initIdentityScope(type);

        netCacheEntityDaoConfig = daoConfigMap.get(NetCacheEntityDao.class).clone();
        netCacheEntityDaoConfig.initIdentityScope(type);

        netColumnEntityDaoConfig = daoConfigMap.get(NetColumnEntityDao.class).clone();
        netColumnEntityDaoConfig.initIdentityScope(type);

        newsListEntityDaoConfig = daoConfigMap.get(NewsListEntityDao.class).clone();
        newsListEntityDaoConfig.initIdentityScope(type);

        readHistoryEntityDaoConfig = daoConfigMap.get(ReadHistoryEntityDao.class).clone();
        readHistoryEntityDaoConfig.initIdentityScope(type);

        settingEntityDaoConfig = daoConfigMap.get(SettingEntityDao.class).clone();
        settingEntityDaoConfig.initIdentityScope(type);

        shareInfoEntityDaoConfig = daoConfigMap.get(ShareInfoEntityDao.class).clone();
        shareInfoEntityDaoConfig.initIdentityScope(type);

        splashAdEntityDaoConfig = daoConfigMap.get(SplashAdEntityDao.class).clone();
        splashAdEntityDaoConfig.initIdentityScope(type);

        userColumnEntityDaoConfig = daoConfigMap.get(UserColumnEntityDao.class).clone();
        userColumnEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs exist, because each DAO takes its initialized
        // config plus this session.
        appStyleEntityDao = new AppStyleEntityDao(appStyleEntityDaoConfig, this);
        languageEntityDao = new LanguageEntityDao(languageEntityDaoConfig, this);
        netCacheEntityDao = new NetCacheEntityDao(netCacheEntityDaoConfig, this);
        netColumnEntityDao = new NetColumnEntityDao(netColumnEntityDaoConfig, this);
        newsListEntityDao = new NewsListEntityDao(newsListEntityDaoConfig, this);
        readHistoryEntityDao = new ReadHistoryEntityDao(readHistoryEntityDaoConfig, this);
        settingEntityDao = new SettingEntityDao(settingEntityDaoConfig, this);
        shareInfoEntityDao = new ShareInfoEntityDao(shareInfoEntityDaoConfig, this);
        splashAdEntityDao = new SplashAdEntityDao(splashAdEntityDaoConfig, this);
        userColumnEntityDao = new UserColumnEntityDao(userColumnEntityDaoConfig, this);

        // Registration maps each entity class to its DAO. Without it, AbstractDaoSession's
        // class-based methods, such as insert(entity) or load(Class, key), would find no DAO for
        // that type.
        registerDao(AppStyleEntity.class, appStyleEntityDao);
        registerDao(LanguageEntity.class, languageEntityDao);
        registerDao(NetCacheEntity.class, netCacheEntityDao);
        registerDao(NetColumnEntity.class, netColumnEntityDao);
        registerDao(NewsListEntity.class, newsListEntityDao);
        registerDao(ReadHistoryEntity.class, readHistoryEntityDao);
        registerDao(SettingEntity.class, settingEntityDao);
        registerDao(ShareInfoEntity.class, shareInfoEntityDao);
        registerDao(SplashAdEntity.class, splashAdEntityDao);
        registerDao(UserColumnEntity.class, userColumnEntityDao);
    }

    /**
     * Empties the entity caches of all ten configs, so later queries build new objects from the
     * database instead of returning previously loaded instances. No table rows are changed.
     */
    public void clear() {
        appStyleEntityDaoConfig.clearIdentityScope();
        languageEntityDaoConfig.clearIdentityScope();
        netCacheEntityDaoConfig.clearIdentityScope();
        netColumnEntityDaoConfig.clearIdentityScope();
        newsListEntityDaoConfig.clearIdentityScope();
        readHistoryEntityDaoConfig.clearIdentityScope();
        settingEntityDaoConfig.clearIdentityScope();
        shareInfoEntityDaoConfig.clearIdentityScope();
        splashAdEntityDaoConfig.clearIdentityScope();
        userColumnEntityDaoConfig.clearIdentityScope();
    }

    public AppStyleEntityDao getAppStyleEntityDao() {
        return appStyleEntityDao;
    }

    public LanguageEntityDao getLanguageEntityDao() {
        return languageEntityDao;
    }

    public NetCacheEntityDao getNetCacheEntityDao() {
        return netCacheEntityDao;
    }

    public NetColumnEntityDao getNetColumnEntityDao() {
        return netColumnEntityDao;
    }

    public NewsListEntityDao getNewsListEntityDao() {
        return newsListEntityDao;
    }

    public ReadHistoryEntityDao getReadHistoryEntityDao() {
        return readHistoryEntityDao;
    }

    public SettingEntityDao getSettingEntityDao() {
        return settingEntityDao;
    }

    public ShareInfoEntityDao getShareInfoEntityDao() {
        return shareInfoEntityDao;
    }

    public SplashAdEntityDao getSplashAdEntityDao() {
        return splashAdEntityDao;
    }

    public UserColumnEntityDao getUserColumnEntityDao() {
        return userColumnEntityDao;
    }

}
