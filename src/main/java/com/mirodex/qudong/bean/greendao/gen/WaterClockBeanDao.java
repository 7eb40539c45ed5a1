/*
 * Maps WaterClockBean objects, each with a title, a lable, a checked flag and a repeatDays string,
 * to the WATER_CLOCK_BEAN table for greenDAO's AbstractDao. The boolean flag is stored as an
 * INTEGER 1 or 0 and decoded as nonzero on read. The five columns share one order across
 * Properties, createTable, bindValues and readEntity, so they must change together. There is no
 * index beyond the primary key.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.WaterClockBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "WATER_CLOCK_BEAN".
*/
public class WaterClockBeanDao extends AbstractDao<WaterClockBean, Long> {

    public static final String TABLENAME = "WATER_CLOCK_BEAN";

    /**
     * Properties of entity WaterClockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field is id, but it maps to the _id column, so queries must use this Property
         * rather than the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Lable = new Property(2, String.class, "lable", false, "LABLE");
        /**
         * A primitive boolean, so its column is NOT NULL and always receives 0 or 1.
         */
        public final static Property IsChecked = new Property(3, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property RepeatDays = new Property(4, String.class, "repeatDays", false, "REPEAT_DAYS");
    }


    public WaterClockBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WaterClockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may give a new
        // row the id of a deleted row that was the highest.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_CLOCK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"LABLE\" TEXT," + // 2: lable
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 3: isChecked
                "\"REPEAT_DAYS\" TEXT);"); // 4: repeatDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_CLOCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterClockBean entity) {
        // Clearing old bindings makes each null String field (title, lable, repeatDays) reach the
        // database as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(3, lable);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(5, repeatDays);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterClockBean entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement, with the same indexes and
        // null rules.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(3, lable);
        }
        stmt.bindLong(4, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(5, repeatDays);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column within a possibly wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WaterClockBean readEntity(Cursor cursor, int offset) {
        // isChecked treats any nonzero value as true, so 1 reads as true and 0 as false.
        WaterClockBean entity = new WaterClockBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lable
            cursor.getShort(offset + 3) != 0, // isChecked
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // repeatDays
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WaterClockBean entity, int offset) {
        // Refills an existing entity, with the same null checks and boolean rule as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLable(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsChecked(cursor.getShort(offset + 3) != 0);
        entity.setRepeatDays(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WaterClockBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity's id after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WaterClockBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaterClockBean entity) {
        // An entity with a null id is treated as new.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
