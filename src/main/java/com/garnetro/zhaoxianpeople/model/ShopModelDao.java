/*
 * Maps ShopModel objects to rows of the SQLite table SHOP_MODEL through greenDAO's AbstractDao.
 * Seventeen columns appear in one fixed order shared by Properties, createTable, both bindValues
 * overloads and both readEntity methods: column n holds Property ordinal n and statement parameter
 * n+1. Writes flow from an entity's getters into a bound statement. Reads flow from a cursor into
 * either a new ShopModel or an existing one through its setters. The key is the local Long
 * localId, filled by SQLite on insert and written back by updateKeyAfterInsert, while the server's
 * String id is an ordinary column.
 */
package com.garnetro.zhaoxianpeople.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_MODEL".
*/
public class ShopModelDao extends AbstractDao<ShopModel, Long> {

    /**
     * Table name as a constant for code that builds SQL or queries by name; it must match the
     * quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SHOP_MODEL";

    /**
     * Properties of entity ShopModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the cursor offsets in
         * readEntity. The local key is column "_id"; the server's id is the ordinary column "ID".
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * The server's shop id is not the key (fourth argument false), so finding the stored shop
         * by it needs a query such as Properties.Id.eq(value), not load(key).
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ShopName = new Property(3, String.class, "shopName", false, "SHOP_NAME");
        public final static Property ShopGonggao = new Property(4, String.class, "shopGonggao", false, "SHOP_GONGGAO");
        public final static Property SearchText = new Property(5, String.class, "searchText", false, "SEARCH_TEXT");
        public final static Property MapMsg = new Property(6, String.class, "mapMsg", false, "MAP_MSG");
        public final static Property DetailedAddress = new Property(7, String.class, "detailedAddress", false, "DETAILED_ADDRESS");
        public final static Property Latitude = new Property(8, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, String.class, "longitude", false, "LONGITUDE");
        public final static Property Pics = new Property(10, String.class, "pics", false, "PICS");
        public final static Property DoBusiness = new Property(11, String.class, "doBusiness", false, "DO_BUSINESS");
        public final static Property IsVip = new Property(12, String.class, "isVip", false, "IS_VIP");
        public final static Property IsVipoutTime = new Property(13, String.class, "isVipoutTime", false, "IS_VIPOUT_TIME");
        public final static Property ShopPhone = new Property(14, String.class, "shopPhone", false, "SHOP_PHONE");
        public final static Property ShowTime = new Property(15, String.class, "showTime", false, "SHOW_TIME");
        /**
         * This is the only primitive property: int.class matches the NOT NULL column, and the
         * readers call getInt without an isNull check.
         */
        public final static Property Sequence = new Property(16, int.class, "sequence", false, "SEQUENCE");
    }


    /**
     * Both constructors hand the configuration to AbstractDao; the second also links the DAO to a
     * DaoSession.
     */
    public ShopModelDao(DaoConfig config) {
        super(config);
    }
    
    public ShopModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "SHOP_MODEL" and
        // does nothing when the table is already present; with false, a second call makes SQLite
        // report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a primary key, and AUTOINCREMENT makes SQLite hand out keys above any used
        // before, even after deletes. SEQUENCE alone is NOT NULL, which bindValues meets by always
        // binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" TEXT," + // 1: id
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SHOP_NAME\" TEXT," + // 3: shopName
                "\"SHOP_GONGGAO\" TEXT," + // 4: shopGonggao
                "\"SEARCH_TEXT\" TEXT," + // 5: searchText
                "\"MAP_MSG\" TEXT," + // 6: mapMsg
                "\"DETAILED_ADDRESS\" TEXT," + // 7: detailedAddress
                "\"LATITUDE\" TEXT," + // 8: latitude
                "\"LONGITUDE\" TEXT," + // 9: longitude
                "\"PICS\" TEXT," + // 10: pics
                "\"DO_BUSINESS\" TEXT," + // 11: doBusiness
                "\"IS_VIP\" TEXT," + // 12: isVip
                "\"IS_VIPOUT_TIME\" TEXT," + // 13: isVipoutTime
                "\"SHOP_PHONE\" TEXT," + // 14: shopPhone
                "\"SHOW_TIME\" TEXT," + // 15: showTime
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 16: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in execSQL; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopModel entity) {
        // The statement is reused, so bindings are cleared first; a null field then binds NULL.
        stmt.clearBindings();
 
        // A null localId leaves parameter 1 unbound, so _id receives NULL and SQLite's INTEGER
        // PRIMARY KEY assigns a new row id; a non-null localId writes that exact key.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // Parameters are 1-based, one above the Property ordinal: id is ordinal 1 and binds at 2,
        // and shopName is ordinal 3 and binds at 4.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(4, shopName);
        }
 
        String shopGonggao = entity.getShopGonggao();
        if (shopGonggao != null) {
            stmt.bindString(5, shopGonggao);
        }
 
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(6, searchText);
        }
 
        String mapMsg = entity.getMapMsg();
        if (mapMsg != null) {
            stmt.bindString(7, mapMsg);
        }
 
        String detailedAddress = entity.getDetailedAddress();
        if (detailedAddress != null) {
            stmt.bindString(8, detailedAddress);
        }
 
        // Latitude and longitude are stored as TEXT exactly as held, so any parsing to double
        // happens outside this class.
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(10, longitude);
        }
 
        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(11, pics);
        }
 
        String doBusiness = entity.getDoBusiness();
        if (doBusiness != null) {
            stmt.bindString(12, doBusiness);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(13, isVip);
        }
 
        String isVipoutTime = entity.getIsVipoutTime();
        if (isVipoutTime != null) {
            stmt.bindString(14, isVipoutTime);
        }
 
        String shopPhone = entity.getShopPhone();
        if (shopPhone != null) {
            stmt.bindString(15, shopPhone);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(16, showTime);
        }
        // sequence binds without a null check because it is a primitive int widened to long; an
        // object whose sequence was never set stores 0.
        stmt.bindLong(17, entity.getSequence());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopModel entity) {
        // This overload binds the same 17 parameters on the Android SQLiteStatement. A column
        // change has to be made here, in the other overload, in createTable, in Properties and in
        // both readEntity methods, or values land in the wrong columns.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(4, shopName);
        }
 
        String shopGonggao = entity.getShopGonggao();
        if (shopGonggao != null) {
            stmt.bindString(5, shopGonggao);
        }
 
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(6, searchText);
        }
 
        String mapMsg = entity.getMapMsg();
        if (mapMsg != null) {
            stmt.bindString(7, mapMsg);
        }
 
        String detailedAddress = entity.getDetailedAddress();
        if (detailedAddress != null) {
            stmt.bindString(8, detailedAddress);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(10, longitude);
        }
 
        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(11, pics);
        }
 
        String doBusiness = entity.getDoBusiness();
        if (doBusiness != null) {
            stmt.bindString(12, doBusiness);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(13, isVip);
        }
 
        String isVipoutTime = entity.getIsVipoutTime();
        if (isVipoutTime != null) {
            stmt.bindString(14, isVipoutTime);
        }
 
        String shopPhone = entity.getShopPhone();
        if (shopPhone != null) {
            stmt.bindString(15, shopPhone);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(16, showTime);
        }
        stmt.bindLong(17, entity.getSequence());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null, not as the 0 that getLong would give, so a row without a
        // key is not read as key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShopModel readEntity(Cursor cursor, int offset) {
        // Column offset+n supplies constructor argument n+1. The offset lets these columns sit
        // later in a wider cursor; for example, with offset 17, localId comes from column 17 and
        // sequence from column 33.
        ShopModel entity = new ShopModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopGonggao
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchText
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mapMsg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detailedAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pics
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doBusiness
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isVip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isVipoutTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shopPhone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // showTime
            cursor.getInt(offset + 16) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShopModel entity, int offset) {
        // Uses the same column order as the constructor path, but writes through setters into an
        // object the caller already holds, so references to that object stay valid.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopGonggao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSearchText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMapMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetailedAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPics(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDoBusiness(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsVipoutTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShopPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShowTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check here: the column is NOT NULL and the setter takes a primitive int.
        entity.setSequence(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShopModel entity, long rowId) {
        // The row id assigned by SQLite becomes the local key, so a later update(shop) finds the row.
        entity.setLocalId(rowId);
        // rowId is the value SQLite returned for the insert; returning it gives greenDAO the key
        // under which to track this object.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShopModel entity) {
        // A null entity yields null instead of throwing; otherwise the result is null only until
        // the first insert or load fills localId.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShopModel entity) {
        // True once localId is set by an insert or a read; unlike getKey, it dereferences entity,
        // so the argument must not be null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares ShopModel mutable; every column has a setter, which readEntity(Cursor,
        // ShopModel, int) and updateKeyAfterInsert depend on.
        return true;
    }
    
}
