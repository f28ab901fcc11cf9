package com.dralenix.android.xinmeng.utils;

import android.database.sqlite.SQLiteDatabase;

import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 把 assets 里的数据库拷贝到 <dataDir>/databases/xinmeng.db
     */
    public static void copyAssetsToDB(String assetName) throws IOException {
        File dbFile = new File(Utils.getApp().getApplicationInfo().dataDir + "/databases/" + GreenDaoManager.DB_NAME);
        GreenDaoManager manager = GreenDaoManager.getInstance();
        // No one may use the database while it is replaced; it is opened again on next use.
        synchronized (manager) {
            manager.close();
            // Also removes a stale journal or wal file of the old database.
            SQLiteDatabase.deleteDatabase(dbFile);
            dbFile.getParentFile().mkdirs();
            InputStream in = Utils.getApp().getAssets().open(assetName);
            OutputStream out = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
