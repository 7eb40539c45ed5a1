/*
 * Maps AlarmBean objects to their SQLite table for greenDAO. createTable and dropTable build and
 * remove the table, and the Properties constants name each column with its cursor index. The
 * bindValues pair writes an entity into an insert or update statement, and readKey and the
 * readEntity pair turn a cursor row back into a key or an entity. One column order, from 0 for _id
 * to 8 for repeatDays, ties all of these together, so changing one without the others shifts
 * values into the wrong columns.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.AlarmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ALARM_BEAN".
*/
public class AlarmBeanDao extends AbstractDao<AlarmBean, Long> {

    /**
     * greenDAO uses this name when it builds statements; it must match the name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ALARM_BEAN";

    /**
     * Properties of entity AlarmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column index used with cursor offsets. Bind
         * positions are one higher, so _id at 0 binds at 1 and repeatDays at 8 binds at 9.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property StartHour = new Property(2, String.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, String.class, "startMinute", false, "START_MINUTE");
        public final static Property Lable = new Property(4, String.class, "lable", false, "LABLE");
        public final static Property Ring = new Property(5, String.class, "ring", false, "RING");
        public final static Property BellType = new Property(6, String.class, "bellType", false, "BELL_TYPE");
        public final static Property IsChecked = new Property(7, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property RepeatDays = new Property(8, String.class, "repeatDays", false, "REPEAT_DAYS");
    }


    public AlarmBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is created here, so only the key keeps rows apart and identical alarms may be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"START_HOUR\" TEXT," + // 2: startHour
                "\"START_MINUTE\" TEXT," + // 3: startMinute
                "\"LABLE\" TEXT," + // 4: lable
                "\"RING\" TEXT," + // 5: ring
                "\"BELL_TYPE\" TEXT," + // 6: bellType
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 7: isChecked
                "\"REPEAT_DAYS\" TEXT);"); // 8: repeatDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmBean entity) {
        // Statements are reused, so old bindings are cleared first; otherwise a null field would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null id leaves parameter 1 unbound, that is NULL, which lets SQLite assign the next
        // autoincrement value on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindString(3, startHour);
        }
 
        String startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindString(4, startMinute);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(5, lable);
        }
 
        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(6, ring);
        }
 
        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(7, bellType);
        }
        // A boolean has no null case, so this parameter is always bound: true as 1 and false as 0.
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindString(3, startHour);
        }
 
        String startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindString(4, startMinute);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(5, lable);
        }
 
        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(6, ring);
        }
 
        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(7, bellType);
        }
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row; it is above 0 when
        // other columns come first, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so a NULL becomes Java null rather
        // than a default such as 0. isChecked is read as a short, and any non-zero value counts as
        // true.
        AlarmBean entity = new AlarmBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startHour
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startMinute
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ring
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bellType
            cursor.getShort(offset + 7) != 0, // isChecked
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // repeatDays
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmBean entity, int offset) {
        // Refills an existing object in place, as when greenDAO refreshes an entity, so every
        // field is overwritten, including the id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartHour(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartMinute(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLable(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRing(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBellType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsChecked(cursor.getShort(offset + 7) != 0);
        entity.setRepeatDays(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes find the
        // row. For example, an insert with a null id that gets row 7 leaves get_id() returning 7.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmBean entity) {
        // Unlike getKey, this throws a NullPointerException for a null entity.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
