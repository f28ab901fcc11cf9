/*
 * Maps NetColumnEntity objects to and from the NET_COLUMN_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the string id. createTable and dropTable manage the schema. bindValues
 * writes one entity into a prepared statement using 1-based parameters in column order. readKey
 * and the readEntity overloads read rows back from a cursor by 0-based column index plus an
 * offset. The column order in createTable, the Properties ordinals, the bind indices and the
 * cursor offsets must all agree, so adding or moving a column means changing each of them
 * together.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NET_COLUMN_ENTITY".
 */
public class NetColumnEntityDao extends AbstractDao<NetColumnEntity, String> {

    /**
     * The same name is written out again, quoted, in the createTable and dropTable strings, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "NET_COLUMN_ENTITY";

    /**
     * Properties of entity NetColumnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Ordinals match the column order in createTable and the cursor offsets in readEntity.
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property DisplayOrder = new Property(4, int.class, "displayOrder", false, "DISPLAY_ORDER");
        /**
         * Both boolean properties live in INTEGER NOT NULL columns as 0 or 1; bindValues converts
         * them on the way in and readEntity on the way out.
         */
        public final static Property Disabled = new Property(5, boolean.class, "disabled", false, "DISABLED");
        public final static Property Label = new Property(6, boolean.class, "label", false, "LABEL");
        public final static Property LinkUrl = new Property(7, String.class, "linkUrl", false, "LINK_URL");
        public final static Property ColumnIcon = new Property(8, String.class, "columnIcon", false, "COLUMN_ICON");
        public final static Property ColumnSelectIcon = new Property(9, String.class, "columnSelectIcon", false, "COLUMN_SELECT_ICON");
    }

    public NetColumnEntityDao(DaoConfig config) {
        super(config);
    }

    public NetColumnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there; with
        // false, SQLite raises an error for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID and the four int or boolean columns are NOT NULL. The text columns accept NULL,
        // which matches the null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_COLUMN_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"LEVEL\" INTEGER NOT NULL," + // 3: level
                "\"DISPLAY_ORDER\" INTEGER NOT NULL," + // 4: displayOrder
                "\"DISABLED\" INTEGER NOT NULL," + // 5: disabled
                "\"LABEL\" INTEGER NOT NULL," + // 6: label
                "\"LINK_URL\" TEXT," + // 7: linkUrl
                "\"COLUMN_ICON\" TEXT," + // 8: columnIcon
                "\"COLUMN_SELECT_ICON\" TEXT);"); // 9: columnSelectIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_COLUMN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetColumnEntity entity) {
        // Null fields are skipped, so bindings are cleared first and a skipped field goes in as NULL.
        stmt.clearBindings();

        // Parameter numbers are one more than the property ordinal: id, ordinal 0, binds at 1, and
        // columnSelectIcon, ordinal 9, binds at 10.
        String id = entity.getId();
        // A null id leaves parameter 1 NULL. The NOT NULL primary key then rejects the row with a
        // constraint error.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
        // level and displayOrder are primitive ints widened to long, so they are always bound and
        // need no null check.
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getDisplayOrder());
        // true is bound as 1 and false as 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(6, entity.getDisabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getLabel() ? 1L : 0L);

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(8, linkUrl);
        }

        String columnIcon = entity.getColumnIcon();
        if (columnIcon != null) {
            stmt.bindString(9, columnIcon);
        }

        String columnSelectIcon = entity.getColumnSelectIcon();
        if (columnSelectIcon != null) {
            stmt.bindString(10, columnSelectIcon);
        }
    }

    /** Same binding as the DatabaseStatement version above; keep both in step. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetColumnEntity entity) {
        // The base class can reuse one statement for many entities, so clearing here stops a value
        // bound for an earlier entity from staying in a parameter this entity skips.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getDisplayOrder());
        stmt.bindLong(6, entity.getDisabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getLabel() ? 1L : 0L);

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(8, linkUrl);
        }

        String columnIcon = entity.getColumnIcon();
        if (columnIcon != null) {
            stmt.bindString(9, columnIcon);
        }

        String columnSelectIcon = entity.getColumnSelectIcon();
        if (columnSelectIcon != null) {
            stmt.bindString(10, columnSelectIcon);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset, so the same code
        // works when these columns start later in a wider row. A NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NetColumnEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which is the order of the entity constructor.
        NetColumnEntity entity = new NetColumnEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.getInt(offset + 3), // level
            cursor.getInt(offset + 4), // displayOrder
            cursor.getShort(offset + 5) != 0, // disabled
            cursor.getShort(offset + 6) != 0, // label
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // linkUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // columnIcon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // columnSelectIcon
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NetColumnEntity entity, int offset) {
        // This overload overwrites every field of an entity that already exists, id included,
        // instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setDisplayOrder(cursor.getInt(offset + 4));
        // getShort(...) != 0 turns the stored INTEGER back into a boolean: 0 gives false, and 1 or
        // any other non-zero value gives true.
        entity.setDisabled(cursor.getShort(offset + 5) != 0);
        entity.setLabel(cursor.getShort(offset + 6) != 0);
        entity.setLinkUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColumnIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColumnSelectIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NetColumnEntity entity, long rowId) {
        // The key is the id itself, so the SQLite rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(NetColumnEntity entity) {
        // A null entity gives a null key instead of throwing. hasKey below has no such check and
        // needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NetColumnEntity entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes back to rows of this table that already
        // exist.
        return true;
    }

}
