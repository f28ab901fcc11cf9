package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_HISTORY_ENTITY".
 */
public class ReadHistoryEntityDao extends AbstractDao<ReadHistoryEntity, String> {

    public static final String TABLENAME = "READ_HISTORY_ENTITY";

    /**
     * Properties of entity ReadHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Ordinals match the column order in createTable and the cursor offsets in readEntity.
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property PubTime = new Property(1, String.class, "pubTime", false, "PUB_TIME");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
    }

    public ReadHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"PUB_TIME\" TEXT," + // 1: pubTime
                "\"SOURCE\" TEXT," + // 2: source
                "\"TITLE\" TEXT);"); // 3: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistoryEntity entity) {
        // Null fields are skipped, so bindings are cleared first and a skipped field goes in as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pubTime = entity.getPubTime();
        if (pubTime != null) {
            stmt.bindString(2, pubTime);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
    }

    /** Same binding as the DatabaseStatement version above; keep both in step. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistoryEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pubTime = entity.getPubTime();
        if (pubTime != null) {
            stmt.bindString(2, pubTime);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ReadHistoryEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which is the order of the entity constructor.
        ReadHistoryEntity entity = new ReadHistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pubTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // title
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadHistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPubTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ReadHistoryEntity entity, long rowId) {
        // The key is the id itself, so the SQLite rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ReadHistoryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadHistoryEntity entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
