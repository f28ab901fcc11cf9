package com.dralenix.android.xinmeng.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The bundled database carries this number as its user_version; any other number makes the
     * open helper drop and recreate every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppStyleEntityDao.createTable(db, ifNotExists);
        LanguageEntityDao.createTable(db, ifNotExists);
        NetCacheEntityDao.createTable(db, ifNotExists);
        NetColumnEntityDao.createTable(db, ifNotExists);
        NewsListEntityDao.createTable(db, ifNotExists);
        ReadHistoryEntityDao.createTable(db, ifNotExists);
        SettingEntityDao.createTable(db, ifNotExists);
        ShareInfoEntityDao.createTable(db, ifNotExists);
        SplashAdEntityDao.createTable(db, ifNotExists);
        UserColumnEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppStyleEntityDao.dropTable(db, ifExists);
        LanguageEntityDao.dropTable(db, ifExists);
        NetCacheEntityDao.dropTable(db, ifExists);
        NetColumnEntityDao.dropTable(db, ifExists);
        NewsListEntityDao.dropTable(db, ifExists);
        ReadHistoryEntityDao.dropTable(db, ifExists);
        SettingEntityDao.dropTable(db, ifExists);
        ShareInfoEntityDao.dropTable(db, ifExists);
        SplashAdEntityDao.dropTable(db, ifExists);
        UserColumnEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession's constructor needs a config for every one of these ten classes.
        registerDaoClass(AppStyleEntityDao.class);
        registerDaoClass(LanguageEntityDao.class);
        registerDaoClass(NetCacheEntityDao.class);
        registerDaoClass(NetColumnEntityDao.class);
        registerDaoClass(NewsListEntityDao.class);
        registerDaoClass(ReadHistoryEntityDao.class);
        registerDaoClass(SettingEntityDao.class);
        registerDaoClass(ShareInfoEntityDao.class);
        registerDaoClass(SplashAdEntityDao.class);
        registerDaoClass(UserColumnEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables in a new database; on a schema change drops them and creates them again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
