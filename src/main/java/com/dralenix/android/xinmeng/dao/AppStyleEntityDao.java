/*
 * Stores AppStyleEntity objects as rows of a 41-column SQLite table through greenDAO's
 * AbstractDao, and the table has no primary key. Properties gives each field its column index and
 * name, and createTable lays the columns out in that same order. The two bindValues methods copy
 * fields into 1-based statement parameters, and the two readEntity methods copy them back from
 * 0-based cursor columns shifted by an offset. All five lists must keep one order: adding or
 * moving a column in only one place shifts every later value into the wrong field. The 34 String
 * fields may be NULL; the 7 int fields are stored NOT NULL.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_STYLE_ENTITY".
 */
public class AppStyleEntityDao extends AbstractDao<AppStyleEntity, Void> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable, which
     * spell it out rather than using this constant.
     */
    public static final String TABLENAME = "APP_STYLE_ENTITY";

    /**
     * Properties of entity AppStyleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Ordinals match the column order in createTable and the cursor offsets in readEntity.
        public final static Property Column1 = new Property(0, String.class, "column1", false, "COLUMN1");
        public final static Property Column2 = new Property(1, String.class, "column2", false, "COLUMN2");
        public final static Property Column3 = new Property(2, String.class, "column3", false, "COLUMN3");
        public final static Property Column4 = new Property(3, String.class, "column4", false, "COLUMN4");
        public final static Property Column5 = new Property(4, String.class, "column5", false, "COLUMN5");
        public final static Property ColumnSelectIcon1 = new Property(5, String.class, "columnSelectIcon1", false, "COLUMN_SELECT_ICON1");
        public final static Property ColumnSelectIcon2 = new Property(6, String.class, "columnSelectIcon2", false, "COLUMN_SELECT_ICON2");
        public final static Property ColumnSelectIcon3 = new Property(7, String.class, "columnSelectIcon3", false, "COLUMN_SELECT_ICON3");
        public final static Property ColumnSelectIcon4 = new Property(8, String.class, "columnSelectIcon4", false, "COLUMN_SELECT_ICON4");
        public final static Property ColumnSelectIcon5 = new Property(9, String.class, "columnSelectIcon5", false, "COLUMN_SELECT_ICON5");
        public final static Property ColumnIcon1 = new Property(10, String.class, "columnIcon1", false, "COLUMN_ICON1");
        public final static Property ColumnIcon2 = new Property(11, String.class, "columnIcon2", false, "COLUMN_ICON2");
        public final static Property ColumnIcon3 = new Property(12, String.class, "columnIcon3", false, "COLUMN_ICON3");
        public final static Property ColumnIcon4 = new Property(13, String.class, "columnIcon4", false, "COLUMN_ICON4");
        public final static Property ColumnIcon5 = new Property(14, String.class, "columnIcon5", false, "COLUMN_ICON5");
        public final static Property ColumnText1 = new Property(15, String.class, "columnText1", false, "COLUMN_TEXT1");
        public final static Property ColumnText2 = new Property(16, String.class, "columnText2", false, "COLUMN_TEXT2");
        public final static Property ColumnText3 = new Property(17, String.class, "columnText3", false, "COLUMN_TEXT3");
        public final static Property ColumnText4 = new Property(18, String.class, "columnText4", false, "COLUMN_TEXT4");
        public final static Property ColumnText5 = new Property(19, String.class, "columnText5", false, "COLUMN_TEXT5");
        public final static Property ColumnLinkUrl1 = new Property(20, String.class, "columnLinkUrl1", false, "COLUMN_LINK_URL1");
        public final static Property ColumnLinkUrl2 = new Property(21, String.class, "columnLinkUrl2", false, "COLUMN_LINK_URL2");
        public final static Property ColumnLinkUrl3 = new Property(22, String.class, "columnLinkUrl3", false, "COLUMN_LINK_URL3");
        public final static Property ColumnLinkUrl4 = new Property(23, String.class, "columnLinkUrl4", false, "COLUMN_LINK_URL4");
        public final static Property ColumnLinkUrl5 = new Property(24, String.class, "columnLinkUrl5", false, "COLUMN_LINK_URL5");
        public final static Property Skin = new Property(25, String.class, "skin", false, "SKIN");
        public final static Property Channel = new Property(26, String.class, "channel", false, "CHANNEL");
        /**
         * The first int property. Every int.class property maps to an INTEGER NOT NULL column and
         * is bound with bindLong without a null check, because a Java int cannot be null.
         */
        public final static Property Carousel = new Property(27, int.class, "carousel", false, "CAROUSEL");
        public final static Property InterestingIcon = new Property(28, String.class, "interestingIcon", false, "INTERESTING_ICON");
        public final static Property SettingIcon = new Property(29, String.class, "settingIcon", false, "SETTING_ICON");
        public final static Property VideoStyle = new Property(30, int.class, "videoStyle", false, "VIDEO_STYLE");
        public final static Property Thumbnail = new Property(31, int.class, "thumbnail", false, "THUMBNAIL");
        public final static Property SearchIcon = new Property(32, String.class, "searchIcon", false, "SEARCH_ICON");
        public final static Property Bottom = new Property(33, int.class, "bottom", false, "BOTTOM");
        public final static Property SettingSelectIcon = new Property(34, String.class, "settingSelectIcon", false, "SETTING_SELECT_ICON");
        public final static Property Style = new Property(35, int.class, "style", false, "STYLE");
        public final static Property TextStyle = new Property(36, int.class, "textStyle", false, "TEXT_STYLE");
        public final static Property TopBackground = new Property(37, String.class, "topBackground", false, "TOP_BACKGROUND");
        public final static Property BottomBackground = new Property(38, String.class, "bottomBackground", false, "BOTTOM_BACKGROUND");
        public final static Property ListStyle = new Property(39, int.class, "listStyle", false, "LIST_STYLE");
        /**
         * Index 40 is the last one, giving 41 columns. A new column would take index 41 and need
         * matching entries in createTable, in both bindValues methods as parameter 42, and in both
         * readEntity methods at offset + 41.
         */
        public final static Property SearchColor = new Property(40, String.class, "searchColor", false, "SEARCH_COLOR");
    }

    /**
     * Passes the table and property metadata in config on to AbstractDao without attaching the DAO
     * to a session.
     */
    public AppStyleEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also hands AbstractDao the DaoSession that owns
     * this DAO.
     */
    public AppStyleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table is already there. With false,
        // SQLite rejects a second CREATE and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String fields become nullable TEXT columns and int fields become INTEGER NOT NULL. No
        // column is declared PRIMARY KEY, so rows are told apart only by SQLite's own rowid, which
        // this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_STYLE_ENTITY\" (" +
                "\"COLUMN1\" TEXT," + // 0: column1
                "\"COLUMN2\" TEXT," + // 1: column2
                "\"COLUMN3\" TEXT," + // 2: column3
                "\"COLUMN4\" TEXT," + // 3: column4
                "\"COLUMN5\" TEXT," + // 4: column5
                "\"COLUMN_SELECT_ICON1\" TEXT," + // 5: columnSelectIcon1
                "\"COLUMN_SELECT_ICON2\" TEXT," + // 6: columnSelectIcon2
                "\"COLUMN_SELECT_ICON3\" TEXT," + // 7: columnSelectIcon3
                "\"COLUMN_SELECT_ICON4\" TEXT," + // 8: columnSelectIcon4
                "\"COLUMN_SELECT_ICON5\" TEXT," + // 9: columnSelectIcon5
                "\"COLUMN_ICON1\" TEXT," + // 10: columnIcon1
                "\"COLUMN_ICON2\" TEXT," + // 11: columnIcon2
                "\"COLUMN_ICON3\" TEXT," + // 12: columnIcon3
                "\"COLUMN_ICON4\" TEXT," + // 13: columnIcon4
                "\"COLUMN_ICON5\" TEXT," + // 14: columnIcon5
                "\"COLUMN_TEXT1\" TEXT," + // 15: columnText1
                "\"COLUMN_TEXT2\" TEXT," + // 16: columnText2
                "\"COLUMN_TEXT3\" TEXT," + // 17: columnText3
                "\"COLUMN_TEXT4\" TEXT," + // 18: columnText4
                "\"COLUMN_TEXT5\" TEXT," + // 19: columnText5
                "\"COLUMN_LINK_URL1\" TEXT," + // 20: columnLinkUrl1
                "\"COLUMN_LINK_URL2\" TEXT," + // 21: columnLinkUrl2
                "\"COLUMN_LINK_URL3\" TEXT," + // 22: columnLinkUrl3
                "\"COLUMN_LINK_URL4\" TEXT," + // 23: columnLinkUrl4
                "\"COLUMN_LINK_URL5\" TEXT," + // 24: columnLinkUrl5
                "\"SKIN\" TEXT," + // 25: skin
                "\"CHANNEL\" TEXT," + // 26: channel
                "\"CAROUSEL\" INTEGER NOT NULL," + // 27: carousel
                "\"INTERESTING_ICON\" TEXT," + // 28: interestingIcon
                "\"SETTING_ICON\" TEXT," + // 29: settingIcon
                "\"VIDEO_STYLE\" INTEGER NOT NULL," + // 30: videoStyle
                "\"THUMBNAIL\" INTEGER NOT NULL," + // 31: thumbnail
                "\"SEARCH_ICON\" TEXT," + // 32: searchIcon
                "\"BOTTOM\" INTEGER NOT NULL," + // 33: bottom
                "\"SETTING_SELECT_ICON\" TEXT," + // 34: settingSelectIcon
                "\"STYLE\" INTEGER NOT NULL," + // 35: style
                "\"TEXT_STYLE\" INTEGER NOT NULL," + // 36: textStyle
                "\"TOP_BACKGROUND\" TEXT," + // 37: topBackground
                "\"BOTTOM_BACKGROUND\" TEXT," + // 38: bottomBackground
                "\"LIST_STYLE\" INTEGER NOT NULL," + // 39: listStyle
                "\"SEARCH_COLOR\" TEXT);"); // 40: searchColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_STYLE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based while property ordinals are 0-based, so ordinal n binds to
     * parameter n + 1. For example, Skin has ordinal 25 and binds to parameter 26, and searchColor
     * has ordinal 40 and binds to 41.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppStyleEntity entity) {
        // Null fields are skipped, so bindings are cleared first and a skipped field goes in as NULL.
        stmt.clearBindings();

        // Each String field follows the same pattern: read it once through the getter, and bind it
        // only when non-null.
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(1, column1);
        }

        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(2, column2);
        }

        String column3 = entity.getColumn3();
        if (column3 != null) {
            stmt.bindString(3, column3);
        }

        String column4 = entity.getColumn4();
        if (column4 != null) {
            stmt.bindString(4, column4);
        }

        String column5 = entity.getColumn5();
        if (column5 != null) {
            stmt.bindString(5, column5);
        }

        // Parameters 6 to 10 hold the five select-icon strings, continuing straight after column1
        // to column5 in parameters 1 to 5.
        String columnSelectIcon1 = entity.getColumnSelectIcon1();
        if (columnSelectIcon1 != null) {
            stmt.bindString(6, columnSelectIcon1);
        }

        String columnSelectIcon2 = entity.getColumnSelectIcon2();
        if (columnSelectIcon2 != null) {
            stmt.bindString(7, columnSelectIcon2);
        }

        String columnSelectIcon3 = entity.getColumnSelectIcon3();
        if (columnSelectIcon3 != null) {
            stmt.bindString(8, columnSelectIcon3);
        }

        String columnSelectIcon4 = entity.getColumnSelectIcon4();
        if (columnSelectIcon4 != null) {
            stmt.bindString(9, columnSelectIcon4);
        }

        String columnSelectIcon5 = entity.getColumnSelectIcon5();
        if (columnSelectIcon5 != null) {
            stmt.bindString(10, columnSelectIcon5);
        }

        // Parameters 11 to 15 hold the five icon strings.
        String columnIcon1 = entity.getColumnIcon1();
        if (columnIcon1 != null) {
            stmt.bindString(11, columnIcon1);
        }

        String columnIcon2 = entity.getColumnIcon2();
        if (columnIcon2 != null) {
            stmt.bindString(12, columnIcon2);
        }

        String columnIcon3 = entity.getColumnIcon3();
        if (columnIcon3 != null) {
            stmt.bindString(13, columnIcon3);
        }

        String columnIcon4 = entity.getColumnIcon4();
        if (columnIcon4 != null) {
            stmt.bindString(14, columnIcon4);
        }

        String columnIcon5 = entity.getColumnIcon5();
        if (columnIcon5 != null) {
            stmt.bindString(15, columnIcon5);
        }

        // Parameters 16 to 20 hold the five text strings.
        String columnText1 = entity.getColumnText1();
        if (columnText1 != null) {
            stmt.bindString(16, columnText1);
        }

        String columnText2 = entity.getColumnText2();
        if (columnText2 != null) {
            stmt.bindString(17, columnText2);
        }

        String columnText3 = entity.getColumnText3();
        if (columnText3 != null) {
            stmt.bindString(18, columnText3);
        }

        String columnText4 = entity.getColumnText4();
        if (columnText4 != null) {
            stmt.bindString(19, columnText4);
        }

        String columnText5 = entity.getColumnText5();
        if (columnText5 != null) {
            stmt.bindString(20, columnText5);
        }

        // Parameters 21 to 25 hold the five link strings.
        String columnLinkUrl1 = entity.getColumnLinkUrl1();
        if (columnLinkUrl1 != null) {
            stmt.bindString(21, columnLinkUrl1);
        }

        String columnLinkUrl2 = entity.getColumnLinkUrl2();
        if (columnLinkUrl2 != null) {
            stmt.bindString(22, columnLinkUrl2);
        }

        String columnLinkUrl3 = entity.getColumnLinkUrl3();
        if (columnLinkUrl3 != null) {
            stmt.bindString(23, columnLinkUrl3);
        }

        String columnLinkUrl4 = entity.getColumnLinkUrl4();
        if (columnLinkUrl4 != null) {
            stmt.bindString(24, columnLinkUrl4);
        }

        String columnLinkUrl5 = entity.getColumnLinkUrl5();
        if (columnLinkUrl5 != null) {
            stmt.bindString(25, columnLinkUrl5);
        }

        // Parameters 26 and 27 are skin and channel, the last two strings before the first int
        // column.
        String skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(26, skin);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
        // Binds carousel unconditionally, since the column is NOT NULL. Ordinal 27 maps to
        // parameter 28, and the int widens to long for bindLong.
        stmt.bindLong(28, entity.getCarousel());

        String interestingIcon = entity.getInterestingIcon();
        if (interestingIcon != null) {
            stmt.bindString(29, interestingIcon);
        }

        String settingIcon = entity.getSettingIcon();
        if (settingIcon != null) {
            stmt.bindString(30, settingIcon);
        }
        // videoStyle and thumbnail, ordinals 30 and 31, go to parameters 31 and 32 with no null
        // check.
        stmt.bindLong(31, entity.getVideoStyle());
        stmt.bindLong(32, entity.getThumbnail());

        String searchIcon = entity.getSearchIcon();
        if (searchIcon != null) {
            stmt.bindString(33, searchIcon);
        }
        // bottom, ordinal 33, goes to parameter 34; an unbound NOT NULL column here would make the
        // insert fail.
        stmt.bindLong(34, entity.getBottom());

        String settingSelectIcon = entity.getSettingSelectIcon();
        if (settingSelectIcon != null) {
            stmt.bindString(35, settingSelectIcon);
        }
        // style and textStyle, ordinals 35 and 36, go to parameters 36 and 37.
        stmt.bindLong(36, entity.getStyle());
        stmt.bindLong(37, entity.getTextStyle());

        String topBackground = entity.getTopBackground();
        if (topBackground != null) {
            stmt.bindString(38, topBackground);
        }

        String bottomBackground = entity.getBottomBackground();
        if (bottomBackground != null) {
            stmt.bindString(39, bottomBackground);
        }
        // listStyle, ordinal 39, goes to parameter 40 and is the last int column.
        stmt.bindLong(40, entity.getListStyle());

        String searchColor = entity.getSearchColor();
        if (searchColor != null) {
            // Parameter 41 is the highest index bound, so the statement must carry exactly 41
            // placeholders in column order.
            stmt.bindString(41, searchColor);
        }
    }

    /** Same binding as the DatabaseStatement version above; keep both in step. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppStyleEntity entity) {
        // Clearing matters just as much here: without it, a statement reused for another entity
        // would keep that entity's string for any field that is null now.
        stmt.clearBindings();

        // Parameter indexes from here to the end must stay identical to the DatabaseStatement
        // version, so that String ordinal n binds to n + 1.
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(1, column1);
        }

        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(2, column2);
        }

        String column3 = entity.getColumn3();
        if (column3 != null) {
            stmt.bindString(3, column3);
        }

        String column4 = entity.getColumn4();
        if (column4 != null) {
            stmt.bindString(4, column4);
        }

        String column5 = entity.getColumn5();
        if (column5 != null) {
            stmt.bindString(5, column5);
        }

        String columnSelectIcon1 = entity.getColumnSelectIcon1();
        if (columnSelectIcon1 != null) {
            stmt.bindString(6, columnSelectIcon1);
        }

        String columnSelectIcon2 = entity.getColumnSelectIcon2();
        if (columnSelectIcon2 != null) {
            stmt.bindString(7, columnSelectIcon2);
        }

        String columnSelectIcon3 = entity.getColumnSelectIcon3();
        if (columnSelectIcon3 != null) {
            stmt.bindString(8, columnSelectIcon3);
        }

        String columnSelectIcon4 = entity.getColumnSelectIcon4();
        if (columnSelectIcon4 != null) {
            stmt.bindString(9, columnSelectIcon4);
        }

        String columnSelectIcon5 = entity.getColumnSelectIcon5();
        if (columnSelectIcon5 != null) {
            stmt.bindString(10, columnSelectIcon5);
        }

        String columnIcon1 = entity.getColumnIcon1();
        if (columnIcon1 != null) {
            stmt.bindString(11, columnIcon1);
        }

        String columnIcon2 = entity.getColumnIcon2();
        if (columnIcon2 != null) {
            stmt.bindString(12, columnIcon2);
        }

        String columnIcon3 = entity.getColumnIcon3();
        if (columnIcon3 != null) {
            stmt.bindString(13, columnIcon3);
        }

        String columnIcon4 = entity.getColumnIcon4();
        if (columnIcon4 != null) {
            stmt.bindString(14, columnIcon4);
        }

        String columnIcon5 = entity.getColumnIcon5();
        if (columnIcon5 != null) {
            stmt.bindString(15, columnIcon5);
        }

        String columnText1 = entity.getColumnText1();
        if (columnText1 != null) {
            stmt.bindString(16, columnText1);
        }

        String columnText2 = entity.getColumnText2();
        if (columnText2 != null) {
            stmt.bindString(17, columnText2);
        }

        String columnText3 = entity.getColumnText3();
        if (columnText3 != null) {
            stmt.bindString(18, columnText3);
        }

        String columnText4 = entity.getColumnText4();
        if (columnText4 != null) {
            stmt.bindString(19, columnText4);
        }

        String columnText5 = entity.getColumnText5();
        if (columnText5 != null) {
            stmt.bindString(20, columnText5);
        }

        String columnLinkUrl1 = entity.getColumnLinkUrl1();
        if (columnLinkUrl1 != null) {
            stmt.bindString(21, columnLinkUrl1);
        }

        String columnLinkUrl2 = entity.getColumnLinkUrl2();
        if (columnLinkUrl2 != null) {
            stmt.bindString(22, columnLinkUrl2);
        }

        String columnLinkUrl3 = entity.getColumnLinkUrl3();
        if (columnLinkUrl3 != null) {
            stmt.bindString(23, columnLinkUrl3);
        }

        String columnLinkUrl4 = entity.getColumnLinkUrl4();
        if (columnLinkUrl4 != null) {
            stmt.bindString(24, columnLinkUrl4);
        }

        String columnLinkUrl5 = entity.getColumnLinkUrl5();
        if (columnLinkUrl5 != null) {
            stmt.bindString(25, columnLinkUrl5);
        }

        String skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(26, skin);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
        // carousel goes to parameter 28 unconditionally, as in the other overload.
        stmt.bindLong(28, entity.getCarousel());

        String interestingIcon = entity.getInterestingIcon();
        if (interestingIcon != null) {
            stmt.bindString(29, interestingIcon);
        }

        String settingIcon = entity.getSettingIcon();
        if (settingIcon != null) {
            stmt.bindString(30, settingIcon);
        }
        // videoStyle and thumbnail go to parameters 31 and 32.
        stmt.bindLong(31, entity.getVideoStyle());
        stmt.bindLong(32, entity.getThumbnail());

        String searchIcon = entity.getSearchIcon();
        if (searchIcon != null) {
            stmt.bindString(33, searchIcon);
        }
        // bottom goes to parameter 34.
        stmt.bindLong(34, entity.getBottom());

        String settingSelectIcon = entity.getSettingSelectIcon();
        if (settingSelectIcon != null) {
            stmt.bindString(35, settingSelectIcon);
        }
        // style and textStyle go to parameters 36 and 37.
        stmt.bindLong(36, entity.getStyle());
        stmt.bindLong(37, entity.getTextStyle());

        String topBackground = entity.getTopBackground();
        if (topBackground != null) {
            stmt.bindString(38, topBackground);
        }

        String bottomBackground = entity.getBottomBackground();
        if (bottomBackground != null) {
            stmt.bindString(39, bottomBackground);
        }
        // listStyle goes to parameter 40.
        stmt.bindLong(40, entity.getListStyle());

        String searchColor = entity.getSearchColor();
        if (searchColor != null) {
            // searchColor at parameter 41 closes the 41-parameter list.
            stmt.bindString(41, searchColor);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column, so loaded rows are never matched in the identity scope.
        return null;
    }

    /** @inheritdoc */
    @Override
    public AppStyleEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which is the order of the entity constructor.
        AppStyleEntity entity = new AppStyleEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // column1
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // column2
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // column3
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // column4
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // column5
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnSelectIcon1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // columnSelectIcon2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // columnSelectIcon3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // columnSelectIcon4
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // columnSelectIcon5
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // columnIcon1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // columnIcon2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // columnIcon3
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // columnIcon4
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // columnIcon5
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // columnText1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // columnText2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // columnText3
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // columnText4
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // columnText5
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // columnLinkUrl1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // columnLinkUrl2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // columnLinkUrl3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // columnLinkUrl4
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // columnLinkUrl5
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // skin
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // channel
            cursor.getInt(offset + 27), // carousel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // interestingIcon
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // settingIcon
            cursor.getInt(offset + 30), // videoStyle
            cursor.getInt(offset + 31), // thumbnail
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // searchIcon
            cursor.getInt(offset + 33), // bottom
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // settingSelectIcon
            cursor.getInt(offset + 35), // style
            cursor.getInt(offset + 36), // textStyle
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // topBackground
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // bottomBackground
            cursor.getInt(offset + 39), // listStyle
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // searchColor
        );
        // offset lets the entity's columns start partway into a wider cursor. With offset 5,
        // column1 is read from cursor column 5 and searchColor from column 45. For String columns,
        // a SQL NULL becomes a Java null instead of whatever getString would return.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppStyleEntity entity, int offset) {
        // Refills an existing object instead of building one, and overwrites every field. A NULL
        // column sets the field to null, so no earlier value survives the read.
        entity.setColumn1(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setColumn2(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColumn3(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColumn4(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColumn5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumnSelectIcon1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColumnSelectIcon2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColumnSelectIcon3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColumnSelectIcon4(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColumnSelectIcon5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColumnIcon1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColumnIcon2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setColumnIcon3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColumnIcon4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setColumnIcon5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setColumnText1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColumnText2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setColumnText3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setColumnText4(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setColumnText5(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setColumnLinkUrl1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setColumnLinkUrl2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setColumnLinkUrl3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setColumnLinkUrl4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setColumnLinkUrl5(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSkin(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChannel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Int columns are read with getInt without an isNull check, relying on the NOT NULL
        // constraint from createTable.
        entity.setCarousel(cursor.getInt(offset + 27));
        entity.setInterestingIcon(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSettingIcon(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setVideoStyle(cursor.getInt(offset + 30));
        entity.setThumbnail(cursor.getInt(offset + 31));
        entity.setSearchIcon(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBottom(cursor.getInt(offset + 33));
        entity.setSettingSelectIcon(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setStyle(cursor.getInt(offset + 35));
        entity.setTextStyle(cursor.getInt(offset + 36));
        entity.setTopBackground(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBottomBackground(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setListStyle(cursor.getInt(offset + 39));
        entity.setSearchColor(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(AppStyleEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(AppStyleEntity entity) {
        // No field is a key, so every entity reports a null key, and the DAO has no key to look a
        // row up by.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppStyleEntity entity) {
        // False for every entity, whatever its contents, because no key field exists.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that loaded entities can be refilled in place, which is the job of the
        // three-argument readEntity through the entity's setters.
        return true;
    }

}
