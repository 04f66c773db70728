/*
 * Maps UserModel objects to rows of the USER_MODEL SQLite table for greenDAO's AbstractDao, which
 * calls these methods whenever it inserts, updates, loads or deletes users. Writes go through
 * bindValues, which copies the entity's fields into statement parameters 1 to 14. Reads go through
 * readEntity, which takes the same columns back from cursor positions offset to offset + 13. The
 * row key is the local auto-increment "_id" (localId), kept apart from the server's text "ID". The
 * column order in createTable, the Properties ordinals, the bind indices and the cursor offsets
 * must all agree, so adding or moving a column means changing all four together.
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
 * DAO for table "USER_MODEL".
*/
public class UserModelDao extends AbstractDao<UserModel, Long> {

    /**
     * createTable and dropTable write the table name into their SQL instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the cursor offsets in
         * readEntity. The local key is column "_id"; the server's id is the ordinary column "ID".
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * The schema puts no unique constraint on ID, so two local rows can hold the same server
         * id; only _id identifies a row here.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property UserImg = new Property(4, String.class, "userImg", false, "USER_IMG");
        public final static Property Role = new Property(5, String.class, "role", false, "ROLE");
        public final static Property CarStatus = new Property(6, String.class, "carStatus", false, "CAR_STATUS");
        public final static Property PhoneVerification = new Property(7, String.class, "phoneVerification", false, "PHONE_VERIFICATION");
        public final static Property LookFollowTime = new Property(8, String.class, "lookFollowTime", false, "LOOK_FOLLOW_TIME");
        public final static Property LookMsgTime = new Property(9, String.class, "lookMsgTime", false, "LOOK_MSG_TIME");
        public final static Property AreaCode = new Property(10, String.class, "areaCode", false, "AREA_CODE");
        public final static Property AreaPCode = new Property(11, String.class, "areaPCode", false, "AREA_PCODE");
        public final static Property AreaName = new Property(12, String.class, "areaName", false, "AREA_NAME");
        /**
         * The only primitive property: its column is NOT NULL, it is always bound, and it is read
         * without a null check.
         */
        public final static Property UserIntegral = new Property(13, int.class, "userIntegral", false, "USER_INTEGRAL");
    }


    public UserModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config to AbstractDao; this one also passes the session.
     */
    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table makes
        // SQLite fail the statement; true turns that call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row: after rows 1 to 3 are
        // created and row 3 is deleted, the next insert gets 4, not 3.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" TEXT," + // 1: id
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"PHONE\" TEXT," + // 3: phone
                "\"USER_IMG\" TEXT," + // 4: userImg
                "\"ROLE\" TEXT," + // 5: role
                "\"CAR_STATUS\" TEXT," + // 6: carStatus
                "\"PHONE_VERIFICATION\" TEXT," + // 7: phoneVerification
                "\"LOOK_FOLLOW_TIME\" TEXT," + // 8: lookFollowTime
                "\"LOOK_MSG_TIME\" TEXT," + // 9: lookMsgTime
                "\"AREA_CODE\" TEXT," + // 10: areaCode
                "\"AREA_PCODE\" TEXT," + // 11: areaPCode
                "\"AREA_NAME\" TEXT," + // 12: areaName
                "\"USER_INTEGRAL\" INTEGER NOT NULL );"); // 13: userIntegral
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // The statement is reused, so bindings are cleared first; a null field then binds NULL.
        stmt.clearBindings();
 
        // A null localId leaves parameter 1 unbound, so NULL goes into the INTEGER PRIMARY KEY and
        // SQLite picks the next row id; a set localId writes that exact key.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // Parameter index = property ordinal + 1, since SQLite numbers parameters from 1 and the
        // ordinals start at 0: ID is ordinal 1 and parameter 2.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String userImg = entity.getUserImg();
        if (userImg != null) {
            stmt.bindString(5, userImg);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String carStatus = entity.getCarStatus();
        if (carStatus != null) {
            stmt.bindString(7, carStatus);
        }
 
        String phoneVerification = entity.getPhoneVerification();
        if (phoneVerification != null) {
            stmt.bindString(8, phoneVerification);
        }
 
        String lookFollowTime = entity.getLookFollowTime();
        if (lookFollowTime != null) {
            stmt.bindString(9, lookFollowTime);
        }
 
        String lookMsgTime = entity.getLookMsgTime();
        if (lookMsgTime != null) {
            stmt.bindString(10, lookMsgTime);
        }
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(11, areaCode);
        }
 
        String areaPCode = entity.getAreaPCode();
        if (areaPCode != null) {
            stmt.bindString(12, areaPCode);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(13, areaName);
        }
        // Bound with no null check because the getter returns an int; this fills the NOT NULL
        // column even when the user has no points (0).
        stmt.bindLong(14, entity.getUserIntegral());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserModel entity) {
        // Same bindings as the DatabaseStatement variant above, for the plain SQLiteStatement
        // path; any column change must be made in both methods.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String userImg = entity.getUserImg();
        if (userImg != null) {
            stmt.bindString(5, userImg);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String carStatus = entity.getCarStatus();
        if (carStatus != null) {
            stmt.bindString(7, carStatus);
        }
 
        String phoneVerification = entity.getPhoneVerification();
        if (phoneVerification != null) {
            stmt.bindString(8, phoneVerification);
        }
 
        String lookFollowTime = entity.getLookFollowTime();
        if (lookFollowTime != null) {
            stmt.bindString(9, lookFollowTime);
        }
 
        String lookMsgTime = entity.getLookMsgTime();
        if (lookMsgTime != null) {
            stmt.bindString(10, lookMsgTime);
        }
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(11, areaCode);
        }
 
        String areaPCode = entity.getAreaPCode();
        if (areaPCode != null) {
            stmt.bindString(12, areaPCode);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(13, areaName);
        }
        // Kept identical to the line in the other bindValues so both paths store the same row.
        stmt.bindLong(14, entity.getUserIntegral());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. The result is null when _id is NULL, which AbstractDao
        // treats as having no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, userName
        // is read from column 2; with offset 14, for a row whose first 14 columns belong to
        // something else, it is read from column 16.
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // carStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneVerification
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lookFollowTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lookMsgTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areaCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // areaPCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // areaName
            cursor.getInt(offset + 13) // userIntegral
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Refreshes an existing object in place. Every field is overwritten, so a NULL column
        // clears a value the object held before.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCarStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneVerification(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLookFollowTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLookMsgTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAreaPCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAreaName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getInt with no null check mirrors the NOT NULL column.
        entity.setUserIntegral(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserModel entity, long rowId) {
        // The row id assigned by SQLite becomes the local key, so a later update(user) finds the row.
        entity.setLocalId(rowId);
        // The same row id is returned so that AbstractDao can use it as the key of the entity it
        // just inserted.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserModel entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserModel entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must not be null. It
        // returns false for a user that was never inserted (localId still null).
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true because UserModel has setters, which readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert write through.
        return true;
    }
    
}
