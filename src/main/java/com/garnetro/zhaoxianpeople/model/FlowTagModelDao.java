/*
 * Maps FlowTagModel objects to rows of the FLOW_TAG_MODEL table, which has an auto-incremented _id
 * and a nullable NAME. Writes go through bindValues, which copies the entity's fields into
 * statement parameters. Reads go through readEntity, which builds or refills an entity from cursor
 * columns. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 * Column order in Properties, the CREATE statement, the bind indexes and the cursor offsets must
 * stay in step.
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
 * DAO for table "FLOW_TAG_MODEL".
*/
public class FlowTagModelDao extends AbstractDao<FlowTagModel, Long> {

    public static final String TABLENAME = "FLOW_TAG_MODEL";

    /**
     * Properties of entity FlowTagModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: LocalId is column 0 (_id, the primary
         * key) and Name is column 1.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public FlowTagModelDao(DaoConfig config) {
        super(config);
    }
    
    public FlowTagModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FLOW_TAG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOW_TAG_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowTagModel entity) {
        // Clearing first matters because null fields are skipped rather than bound; a reused
        // statement would otherwise keep the previous entity's value, while a cleared parameter is
        // NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Statement parameters are 1-based and cursor offsets are 0-based, so _id binds at 1
            // but is read at offset + 0. A null localId leaves _id NULL, and SQLite then assigns
            // the next autoincrement value.
            stmt.bindLong(1, localId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowTagModel entity) {
        // Same as the overload above but for a raw Android statement; the two must stay identical.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // when other columns come first; with offset 3, for example, the key is read from column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlowTagModel readEntity(Cursor cursor, int offset) {
        FlowTagModel entity = new FlowTagModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlowTagModel entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FlowTagModel entity, long rowId) {
        // rowId is the id SQLite assigned; an insert with null localId into a table whose largest
        // id ever used was 7 gets 8, which is stored on the entity and returned as the key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlowTagModel entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FlowTagModel entity) {
        // Unlike getKey, which returns null for a null entity, this dereferences entity and so
        // needs it to be non-null; false means the entity carries no id yet.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
