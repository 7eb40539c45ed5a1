/*
 * Stores SleepBean records in SLEEP_BEAN: 14 columns keyed by _id, with a unique index on TIME.
 * createTable builds the table and index. The bindValues overloads put each field in slot ordinal
 * plus one, and readKey and readEntity read it back from cursor column offset plus ordinal. The
 * base DAO calls these for inserts, updates and loads and writes the generated id back through
 * updateKeyAfterInsert. Properties, the SQL, the bindings and the reads all depend on the same
 * column order.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.SleepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "SLEEP_BEAN".
*/
public class SleepBeanDao extends AbstractDao<SleepBean, Long> {

    public static final String TABLENAME = "SLEEP_BEAN";

    /**
     * Properties of entity SleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, named _id; a null value lets SQLite assign the id on insert.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * TIME is the column under the unique index created in createTable.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property DeepSleep = new Property(5, String.class, "deepSleep", false, "DEEP_SLEEP");
        /**
         * Each hour and minute count is a primitive int stored in its own NOT NULL column; the
         * String fields beside them are separate nullable columns.
         */
        public final static Property DeepSleepHour = new Property(6, int.class, "deepSleepHour", false, "DEEP_SLEEP_HOUR");
        public final static Property DeepSleepMinute = new Property(7, int.class, "deepSleepMinute", false, "DEEP_SLEEP_MINUTE");
        public final static Property LightSleep = new Property(8, String.class, "lightSleep", false, "LIGHT_SLEEP");
        public final static Property LightSleepHour = new Property(9, int.class, "lightSleepHour", false, "LIGHT_SLEEP_HOUR");
        public final static Property LightSleepMinute = new Property(10, int.class, "lightSleepMinute", false, "LIGHT_SLEEP_MINUTE");
        public final static Property TotalSleep = new Property(11, String.class, "totalSleep", false, "TOTAL_SLEEP");
        public final static Property TotalSleepHour = new Property(12, int.class, "totalSleepHour", false, "TOTAL_SLEEP_HOUR");
        public final static Property TotalSleepMinute = new Property(13, int.class, "totalSleepMinute", false, "TOTAL_SLEEP_MINUTE");
    }


    public SleepBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SleepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // constraint prefixes both the table and the index statement, so a call with true skips
        // each object already present; with false, a rerun throws at the table before the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index rejects an insert whose TIME equals an existing row's with a constraint
        // error, while NULL times never collide with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"DEEP_SLEEP\" TEXT," + // 5: deepSleep
                "\"DEEP_SLEEP_HOUR\" INTEGER NOT NULL ," + // 6: deepSleepHour
                "\"DEEP_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 7: deepSleepMinute
                "\"LIGHT_SLEEP\" TEXT," + // 8: lightSleep
                "\"LIGHT_SLEEP_HOUR\" INTEGER NOT NULL ," + // 9: lightSleepHour
                "\"LIGHT_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 10: lightSleepMinute
                "\"TOTAL_SLEEP\" TEXT," + // 11: totalSleep
                "\"TOTAL_SLEEP_HOUR\" INTEGER NOT NULL ," + // 12: totalSleepHour
                "\"TOTAL_SLEEP_MINUTE\" INTEGER NOT NULL );"); // 13: totalSleepMinute
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SLEEP_BEAN_TIME ON \"SLEEP_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table, and SQLite drops IDX_SLEEP_BEAN_TIME with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies each field into the statement, slot n + 1 for ordinal n.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepBean entity) {
        // Clears values from the previous entity on this reused statement; otherwise a null field
        // would be written with stale data instead of NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // An unset _id stays unbound, so the insert lets SQLite pick the key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // year at ordinal 2 goes to slot 3; primitive fields are bound unconditionally to satisfy
        // NOT NULL.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
 
        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(6, deepSleep);
        }
        stmt.bindLong(7, entity.getDeepSleepHour());
        stmt.bindLong(8, entity.getDeepSleepMinute());
 
        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(9, lightSleep);
        }
        stmt.bindLong(10, entity.getLightSleepHour());
        stmt.bindLong(11, entity.getLightSleepMinute());
 
        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(12, totalSleep);
        }
        stmt.bindLong(13, entity.getTotalSleepHour());
        stmt.bindLong(14, entity.getTotalSleepMinute());
    }

    /**
     * Same bindings for the raw Android SQLiteStatement path; slots and null checks must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
 
        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(6, deepSleep);
        }
        stmt.bindLong(7, entity.getDeepSleepHour());
        stmt.bindLong(8, entity.getDeepSleepMinute());
 
        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(9, lightSleep);
        }
        stmt.bindLong(10, entity.getLightSleepHour());
        stmt.bindLong(11, entity.getLightSleepMinute());
 
        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(12, totalSleep);
        }
        stmt.bindLong(13, entity.getTotalSleepHour());
        stmt.bindLong(14, entity.getTotalSleepMinute());
    }

    /**
     * Reads just the key so an entity already held can be reused before a full read; NULL yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset + 0 to offset + 13; only key and String columns go
     * through isNull, since the rest are NOT NULL.
     */
    @Override
    public SleepBean readEntity(Cursor cursor, int offset) {
        SleepBean entity = new SleepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deepSleep
            cursor.getInt(offset + 6), // deepSleepHour
            cursor.getInt(offset + 7), // deepSleepMinute
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lightSleep
            cursor.getInt(offset + 9), // lightSleepHour
            cursor.getInt(offset + 10), // lightSleepMinute
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // totalSleep
            cursor.getInt(offset + 12), // totalSleepHour
            cursor.getInt(offset + 13) // totalSleepMinute
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, in the constructor's column
     * order.
     */
    @Override
    public void readEntity(Cursor cursor, SleepBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setDeepSleep(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeepSleepHour(cursor.getInt(offset + 6));
        entity.setDeepSleepMinute(cursor.getInt(offset + 7));
        entity.setLightSleep(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightSleepHour(cursor.getInt(offset + 9));
        entity.setLightSleepMinute(cursor.getInt(offset + 10));
        entity.setTotalSleep(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotalSleepHour(cursor.getInt(offset + 12));
        entity.setTotalSleepMinute(cursor.getInt(offset + 13));
     }
    
    /**
     * Records SQLite's new row id in _id, so later saves of this object update rather than insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(SleepBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true once _id is set.
     */
    @Override
    public boolean hasKey(SleepBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Fixed true; the entity has a setter for every column, which the three-argument readEntity
     * uses.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
