package com.dralenix.android.xinmeng.dao;

import android.app.Application;

import com.dralenix.android.xinmeng.utils.Utils;

/**
 * 打开 databases/xinmeng.db（FileUtils.copyAssetsToDB 拷贝的文件）
 */
public class GreenDaoManager {

    public static final String DB_NAME = "xinmeng.db";

    private static final GreenDaoManager sInstance = new GreenDaoManager();

    private Application mApp;
    private DaoMaster.OpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        return sInstance;
    }

    /**
     * Opens on first use, and again when the app instance changed or the file was replaced
     * (see close()).
     */
    private synchronized DaoMaster open() {
        Application app = Utils.getApp();
        if (mDaoMaster == null || mApp != app) {
            close();
            mApp = app;
            mHelper = new DaoMaster.OpenHelper(app, DB_NAME);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoMaster;
    }

    public synchronized DaoSession getSession() {
        open();
        return mDaoSession;
    }

    /**
     * 新的 session，有自己的实体缓存
     */
    public synchronized DaoSession getNewSession() {
        return open().newSession();
    }

    /**
     * Closes the open database; the next call opens the file again. FileUtils calls it before
     * it replaces the file.
     */
    public synchronized void close() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mDaoMaster = null;
        mDaoSession = null;
    }
}
