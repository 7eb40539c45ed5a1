/*
 * Stores HeartRateBean records in HEART_RATE_BEAN: 15 columns keyed by _id, with a unique index on
 * TIME. createTable builds the table and index, and the bindValues overloads write an entity into
 * statement slots numbered ordinal plus one. readKey and readEntity read columns at offset plus
 * ordinal. The base DAO drives these for saves and loads and records a new id through
 * updateKeyAfterInsert. All of them share the column order listed in Properties.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.HeartRateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "HEART_RATE_BEAN".
*/
public class HeartRateBeanDao extends AbstractDao<HeartRateBean, Long> {

    public static final String TABLENAME = "HEART_RATE_BEAN";

    /**
     * Properties of entity HeartRateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is the lower-case _id and is the one property flagged as primary key;
         * ordinal 0 maps to bind slot 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * TIME is the column under the unique index; as a String it may be null.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Heartbeat = new Property(9, int.class, "heartbeat", false, "HEARTBEAT");
        public final static Property Data = new Property(10, String.class, "data", false, "DATA");
        public final static Property AlarmCount = new Property(11, String.class, "alarmCount", false, "ALARM_COUNT");
        public final static Property AvgHeartRate = new Property(12, int.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public final static Property HightHeartRate = new Property(13, int.class, "hightHeartRate", false, "HIGHT_HEART_RATE");
        public final static Property LowHeartRate = new Property(14, int.class, "lowHeartRate", false, "LOW_HEART_RATE");
    }


    public HeartRateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HeartRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // constraint is reused for the index, so with ifNotExists true both statements carry IF
        // NOT EXISTS. With false, a second run fails on the table before the index is reached. The
        // unique index makes any insert whose TIME equals an existing row's fail with a constraint
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"DATE\" TEXT," + // 6: date
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"HEARTBEAT\" INTEGER NOT NULL ," + // 9: heartbeat
                "\"DATA\" TEXT," + // 10: data
                "\"ALARM_COUNT\" TEXT," + // 11: alarmCount
                "\"AVG_HEART_RATE\" INTEGER NOT NULL ," + // 12: avgHeartRate
                "\"HIGHT_HEART_RATE\" INTEGER NOT NULL ," + // 13: hightHeartRate
                "\"LOW_HEART_RATE\" INTEGER NOT NULL );"); // 14: lowHeartRate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HEART_RATE_BEAN_TIME ON \"HEART_RATE_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite deletes IDX_HEART_RATE_BEAN_TIME together with the table, so no separate index
        // drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies each field into the statement, slot n + 1 for ordinal n.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateBean entity) {
        // Clears bindings left by the previous entity on this reused statement; a skipped null
        // field must reach the database as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound so SQLite assigns the next AUTOINCREMENT value.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        // An unbound TIME stores NULL; SQLite's unique index does not count NULLs as duplicates,
        // so several rows without a time can coexist.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        // year, month and day come from primitive getters and are always bound, e.g. year at
        // ordinal 3 goes to slot 4.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getHeartbeat());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }
 
        String alarmCount = entity.getAlarmCount();
        if (alarmCount != null) {
            stmt.bindString(12, alarmCount);
        }
        stmt.bindLong(13, entity.getAvgHeartRate());
        stmt.bindLong(14, entity.getHightHeartRate());
        stmt.bindLong(15, entity.getLowHeartRate());
    }

    /**
     * Same bindings for the raw Android SQLiteStatement path; slots and null checks must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getHeartbeat());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }
 
        String alarmCount = entity.getAlarmCount();
        if (alarmCount != null) {
            stmt.bindString(12, alarmCount);
        }
        stmt.bindLong(13, entity.getAvgHeartRate());
        stmt.bindLong(14, entity.getHightHeartRate());
        stmt.bindLong(15, entity.getLowHeartRate());
    }

    /**
     * Key-only read, used to find an already loaded entity before a full read; NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset + 0 to offset + 14; NOT NULL integer columns are
     * read without an isNull check.
     */
    @Override
    public HeartRateBean readEntity(Cursor cursor, int offset) {
        HeartRateBean entity = new HeartRateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minute
            cursor.getInt(offset + 9), // heartbeat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // alarmCount
            cursor.getInt(offset + 12), // avgHeartRate
            cursor.getInt(offset + 13), // hightHeartRate
            cursor.getInt(offset + 14) // lowHeartRate
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, in the same order as the
     * constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, HeartRateBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setHeartbeat(cursor.getInt(offset + 9));
        entity.setData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAlarmCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvgHeartRate(cursor.getInt(offset + 12));
        entity.setHightHeartRate(cursor.getInt(offset + 13));
        entity.setLowHeartRate(cursor.getInt(offset + 14));
     }
    
    /**
     * Stores SQLite's new row id in _id, so hasKey turns true and later saves become updates.
     */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity returns a null key rather than throwing.
     */
    @Override
    public Long getKey(HeartRateBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true means _id is set.
     */
    @Override
    public boolean hasKey(HeartRateBean entity) {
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
