/*
 * Maps NewsListEntity objects to rows of table NEWS_LIST_ENTITY through greenDAO's AbstractDao,
 * keyed by the String id. Each Property's ordinal fixes a column's position. createTable declares
 * the columns in that order, bindValues writes them as 1-based statement parameters (ordinal + 1),
 * and readKey and readEntity read them back at cursor offset + ordinal. Nullable strings are bound
 * only when non-null, so missing values stay NULL. The coverImages list goes through a shared
 * StringConverter to become one TEXT column and back.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NewsListEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NEWS_LIST_ENTITY".
*/
public class NewsListEntityDao extends AbstractDao<NewsListEntity, String> {

    public static final String TABLENAME = "NEWS_LIST_ENTITY";

    /**
     * Properties of entity NewsListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. An
         * ordinal here must match its place in createTable, its parameter index in both bindValues
         * overloads (ordinal + 1), and its cursor offset in readKey and readEntity, so changing
         * one means changing all of them.
         */
        public final static Property Pubtime = new Property(0, String.class, "pubtime", false, "PUBTIME");
        public final static Property CollectionTime = new Property(1, long.class, "collectionTime", false, "COLLECTION_TIME");
        public final static Property LinkCornerUrl = new Property(2, String.class, "linkCornerUrl", false, "LINK_CORNER_URL");
        public final static Property ReadContent = new Property(3, String.class, "readContent", false, "READ_CONTENT");
        public final static Property CoverStyle = new Property(4, String.class, "coverStyle", false, "COVER_STYLE");
        /**
         * Id is the only property flagged as primary key. Its column name is the lowercase "id",
         * which matches the quoted "id" in createTable rather than the upper-case pattern of the
         * other columns.
         */
        public final static Property Id = new Property(5, String.class, "id", true, "id");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property LinkCornerName = new Property(8, String.class, "linkCornerName", false, "LINK_CORNER_NAME");
        public final static Property NewsType = new Property(9, String.class, "newsType", false, "NEWS_TYPE");
        public final static Property Spaddress = new Property(10, String.class, "spaddress", false, "SPADDRESS");
        public final static Property ContentNoTag = new Property(11, String.class, "contentNoTag", false, "CONTENT_NO_TAG");
        public final static Property CoverImages = new Property(12, String.class, "coverImages", false, "COVER_IMAGES");
    };

    /**
     * One converter instance serves both directions. It turns the List<String> into the single
     * TEXT value written at parameter 13 and parses that text back when column 12 is read.
     */
    private final StringConverter coverImagesConverter = new StringConverter();

    /**
     * This constructor takes only the config, leaving the DAO without a session.
     */
    public NewsListEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also passes the DaoSession that owns this DAO on to AbstractDao.
     */
    public NewsListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "NEWS_LIST_ENTITY" (...), so running it on an existing table is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST_ENTITY\" (" + //
                "\"PUBTIME\" TEXT," + // 0: pubtime
                "\"COLLECTION_TIME\" INTEGER NOT NULL ," + // 1: collectionTime
                "\"LINK_CORNER_URL\" TEXT," + // 2: linkCornerUrl
                "\"READ_CONTENT\" TEXT," + // 3: readContent
                "\"COVER_STYLE\" TEXT," + // 4: coverStyle
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 5: id
                "\"SOURCE\" TEXT," + // 6: source
                "\"TITLE\" TEXT," + // 7: title
                "\"LINK_CORNER_NAME\" TEXT," + // 8: linkCornerName
                "\"NEWS_TYPE\" TEXT," + // 9: newsType
                "\"SPADDRESS\" TEXT," + // 10: spaddress
                "\"CONTENT_NO_TAG\" TEXT," + // 11: contentNoTag
                "\"COVER_IMAGES\" TEXT);"); // 12: coverImages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error rather than
        // being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsListEntity entity) {
        // greenDAO reuses compiled statements across entities. Without clearing, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(1, pubtime);
        }
        // collectionTime is a primitive long backing a NOT NULL column, so it is bound every time
        // without a null check.
        stmt.bindLong(2, entity.getCollectionTime());
 
        String linkCornerUrl = entity.getLinkCornerUrl();
        if (linkCornerUrl != null) {
            stmt.bindString(3, linkCornerUrl);
        }
 
        String readContent = entity.getReadContent();
        if (readContent != null) {
            stmt.bindString(4, readContent);
        }
 
        String coverStyle = entity.getCoverStyle();
        if (coverStyle != null) {
            stmt.bindString(5, coverStyle);
        }
 
        // The id goes to parameter 6 (ordinal 5 + 1). Left unbound when null, it becomes NULL,
        // which the PRIMARY KEY NOT NULL column rejects on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String linkCornerName = entity.getLinkCornerName();
        if (linkCornerName != null) {
            stmt.bindString(9, linkCornerName);
        }
 
        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(10, newsType);
        }
 
        String spaddress = entity.getSpaddress();
        if (spaddress != null) {
            stmt.bindString(11, spaddress);
        }
 
        String contentNoTag = entity.getContentNoTag();
        if (contentNoTag != null) {
            stmt.bindString(12, contentNoTag);
        }
 
        // A null list leaves parameter 13 NULL. A non-null one, even an empty list, is stored as
        // the converter's text form.
        List<String> coverImages = entity.getCoverImages();
        if (coverImages != null) {
            stmt.bindString(13, coverImagesConverter.convertToDatabaseValue(coverImages));
        }
    }

    /**
     * This overload repeats the same parameter mapping for Android's SQLiteStatement, so both
     * overloads must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsListEntity entity) {
        stmt.clearBindings();
 
        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(1, pubtime);
        }
        stmt.bindLong(2, entity.getCollectionTime());
 
        String linkCornerUrl = entity.getLinkCornerUrl();
        if (linkCornerUrl != null) {
            stmt.bindString(3, linkCornerUrl);
        }
 
        String readContent = entity.getReadContent();
        if (readContent != null) {
            stmt.bindString(4, readContent);
        }
 
        String coverStyle = entity.getCoverStyle();
        if (coverStyle != null) {
            stmt.bindString(5, coverStyle);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String linkCornerName = entity.getLinkCornerName();
        if (linkCornerName != null) {
            stmt.bindString(9, linkCornerName);
        }
 
        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(10, newsType);
        }
 
        String spaddress = entity.getSpaddress();
        if (spaddress != null) {
            stmt.bindString(11, spaddress);
        }
 
        String contentNoTag = entity.getContentNoTag();
        if (contentNoTag != null) {
            stmt.bindString(12, contentNoTag);
        }
 
        List<String> coverImages = entity.getCoverImages();
        if (coverImages != null) {
            stmt.bindString(13, coverImagesConverter.convertToDatabaseValue(coverImages));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 5 is the id. With offset 0 it reads cursor column 5; with offset 3 it reads
        // column 8.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public NewsListEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. With offset 0, title comes from column 7.
        // collectionTime is read without an isNull check because its column is NOT NULL.
        NewsListEntity entity = new NewsListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pubtime
            cursor.getLong(offset + 1), // collectionTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkCornerUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // readContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverStyle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // source
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // linkCornerName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // newsType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // spaddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contentNoTag
            cursor.isNull(offset + 12) ? null : coverImagesConverter.convertToEntityProperty(cursor.getString(offset + 12)) // coverImages
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsListEntity entity, int offset) {
        // Unlike the constructing overload, this one overwrites every field of an existing entity
        // in place, including setting fields to null where the row has NULL.
        entity.setPubtime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCollectionTime(cursor.getLong(offset + 1));
        entity.setLinkCornerUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverStyle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLinkCornerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNewsType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpaddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentNoTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoverImages(cursor.isNull(offset + 12) ? null : coverImagesConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NewsListEntity entity, long rowId) {
        // The key is the entity's own String id, not the SQLite rowId, so rowId is ignored and the
        // id set before insert is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewsListEntity entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences the entity
        // directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NewsListEntity entity) {
        // A non-null id counts as a key, even an empty string.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods be used for this entity.
        return true;
    }
    
}
