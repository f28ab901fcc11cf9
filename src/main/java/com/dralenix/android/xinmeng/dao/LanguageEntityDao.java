/*
 * Maps LanguageEntity objects to the table translate_language, which has two nullable TEXT
 * columns, LABEL and KEY, and no primary key. Writes go through bindValues, which binds label to
 * parameter 1 and key to parameter 2. Reads rebuild or refill an entity from a cursor at the same
 * two positions. Every key method reports no key, so no row carries a key this DAO can use for
 * lookup.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.LanguageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "translate_language".
 */
public class LanguageEntityDao extends AbstractDao<LanguageEntity, Void> {

    public static final String TABLENAME = "translate_language";

    /**
     * Properties of entity LanguageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 must match the column order in createTable and the cursor offsets
         * in readEntity. Plus one, they must also match the bind indexes in bindValues.
         */
        public final static Property Label = new Property(0, String.class, "label", false, "LABEL");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }


    public LanguageEntityDao(DaoConfig config) {
        super(config);
    }

    public LanguageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS, so calling it on a database
        // that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"translate_language\" (" +
                "\"LABEL\" TEXT," + // 0: label
                "\"KEY\" TEXT);"); // 1: key
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"translate_language\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageEntity entity) {
        // Clearing first matters because the statement may be reused. A null label or key is
        // simply not bound, so that parameter must stay NULL rather than keep the previous
        // entity's value.
        stmt.clearBindings();

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageEntity entity) {
        // Same binding as the DatabaseStatement overload; both must change together if a column is
        // added.
        stmt.clearBindings();

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public LanguageEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the label comes from column 3 and
        // the key from column 4. A NULL column becomes a null field.
        LanguageEntity entity = new LanguageEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // label
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // key
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LanguageEntity entity, int offset) {
        entity.setLabel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(LanguageEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(LanguageEntity entity) {
        // No key exists, and hasKey below returns false, so AbstractDao.save always inserts a new
        // row instead of updating one.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LanguageEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
