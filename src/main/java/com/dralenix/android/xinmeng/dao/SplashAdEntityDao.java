/*
 * Maps SplashAdEntity objects to rows of a five-column SQLite table through greenDAO, keyed by the
 * string id. The static createTable and dropTable build and remove the table. The two bindValues
 * methods copy an entity's fields into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. The Property ordinals, the
 * CREATE TABLE column list, the 1-based bind indexes and the 0-based cursor offsets must all line
 * up, so a new column has to go in at the same position in each of them.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPLASH_AD_ENTITY".
 */
public class SplashAdEntityDao extends AbstractDao<SplashAdEntity, String> {

    /**
     * Table name without quotes; createTable and dropTable repeat it quoted inside their SQL, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SPLASH_AD_ENTITY";

    /**
     * Properties of entity SplashAdEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Ordinals match the column order in createTable and the cursor offsets in readEntity.
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AndroidImg = new Property(2, String.class, "androidImg", false, "ANDROID_IMG");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
    }

    public SplashAdEntityDao(DaoConfig config) {
        super(config);
    }

    public SplashAdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT and only ID is NOT NULL, as the primary key, so the other four
        // columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_AD_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"ANDROID_IMG\" TEXT," + // 2: androidImg
                "\"TITLE\" TEXT," + // 3: title
                "\"LINK_URL\" TEXT);"); // 4: linkUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op rather than an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_AD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based and equal the Property ordinal plus one; for example, title has
     * ordinal 3 and is bound at index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashAdEntity entity) {
        // Null fields are skipped, so bindings are cleared first and a skipped field goes in as NULL.
        stmt.clearBindings();

        // A null id is left unbound and goes in as NULL, which the NOT NULL primary key rejects,
        // so an entity needs its id set before it is inserted.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(3, androidImg);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
    }

    /** Same binding as the DatabaseStatement version above; keep both in step. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashAdEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(3, androidImg);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
    }

    /**
     * offset is the position of this entity's first column in the cursor row, so the key sits at
     * offset + 0; a non-zero offset lets the same code read columns that start later in a wider
     * row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SplashAdEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which is the order of the entity constructor.
        SplashAdEntity entity = new SplashAdEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // androidImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // linkUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SplashAdEntity entity, int offset) {
        // Overwrites all five fields of an existing instance from the row, id included, so no
        // value from before the read is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAndroidImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SplashAdEntity entity, long rowId) {
        // The key is the id itself, so the SQLite rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SplashAdEntity entity) {
        // Accepts a null entity and returns null, unlike hasKey below, which reads the id directly
        // and so needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SplashAdEntity entity) {
        // True once an id is assigned; because the key is never taken from the rowId, an entity
        // without an id has no key at all.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO fill an existing instance in place, which is what the
        // three-argument readEntity does.
        return true;
    }

}
