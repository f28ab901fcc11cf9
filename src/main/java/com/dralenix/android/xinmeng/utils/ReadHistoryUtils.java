/*
 * Keeps read-history records in the GreenDao database and mirrors their ids in an in-memory set,
 * so isRead answers without a query. init rebuilds the set from the database, and addRecord writes
 * to both.
 */
package com.dralenix.android.xinmeng.utils;

import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读历史：库里存记录，内存里存已读 id
 */
public class ReadHistoryUtils {

    /**
     * A concurrent set lets init fill it on one thread while other threads call isRead or
     * addRecord.
     */
    private static final Set<String> sReadIds = ConcurrentHashMap.newKeySet();

    /**
     * 从数据库加载已读 id（io 线程）
     */
    public static void init() {
        // Clearing first makes a reload drop ids that are no longer in the database.
        sReadIds.clear();
        for (ReadHistoryEntity entity : GreenDaoManager.getInstance().getSession().getReadHistoryEntityDao().loadAll()) {
            sReadIds.add(entity.getId());
        }
    }

    public static boolean isRead(String id) {
        return id != null && sReadIds.contains(id);
    }

    public static void addRecord(ReadHistoryEntity entity) {
        // The concurrent set rejects null keys, so a record without an id is neither stored nor
        // added.
        if (entity.getId() == null) {
            return;
        }
        // insertOrReplace overwrites an existing row with the same key instead of failing on a
        // repeat read.
        GreenDaoManager.getInstance().getSession().getReadHistoryEntityDao().insertOrReplace(entity);
        sReadIds.add(entity.getId());
    }
}
