package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NET_CACHE_ENTITY".
 */
public class NetCacheEntityDao extends AbstractDao<NetCacheEntity, String> {

    public static final String TABLENAME = "NET_CACHE_ENTITY";

    /**
     * Properties of entity NetCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Ordinals match the column order in createTable and the cursor offsets in readEntity.
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public NetCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public NetCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NET_CACHE_ENTITY\" (" +
                "\"URL\" TEXT PRIMARY KEY NOT NULL," + // 0: url
                "\"TIME\" INTEGER NOT NULL," + // 1: time
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetCacheEntity entity) {
        // Null fields are skipped, so bindings are cleared first and a skipped field goes in as NULL.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        stmt.bindLong(2, entity.getTime());

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    /** Same binding as the DatabaseStatement version above; keep both in step. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetCacheEntity entity) {
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        stmt.bindLong(2, entity.getTime());

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NetCacheEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which is the order of the entity constructor.
        NetCacheEntity entity = new NetCacheEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NetCacheEntity entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NetCacheEntity entity, long rowId) {
        // The key is the url itself, so the SQLite rowId is not used.
        return entity.getUrl();
    }

    /** @inheritdoc */
    @Override
    public String getKey(NetCacheEntity entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NetCacheEntity entity) {
        return entity.getUrl() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
