/*
 * Maps BloodPressBean objects to their SQLite table for greenDAO, using sixteen columns indexed 0
 * to 15. createTable adds the table and a unique index on TIME. The bindValues pair fills insert
 * and update statements, and readKey and the readEntity pair rebuild keys or entities from cursor
 * rows at a given offset. All of them share one column order, so each Properties index, each bind
 * position (the index plus one) and each cursor offset must stay aligned.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.BloodPressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "BLOOD_PRESS_BEAN".
*/
public class BloodPressBeanDao extends AbstractDao<BloodPressBean, Long> {

    /**
     * Must match the quoted name in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "BLOOD_PRESS_BEAN";

    /**
     * Properties of entity BloodPressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property order defines the column index: _id is 0, then mac, time and date are text, and
         * twelve int columns run from year at 4 to alarmNumber at 15.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * Time is the column with the unique index, so QueryBuilder lookups on it can use the
         * index and at most one row matches a given non-null value.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(9, int.class, "second", false, "SECOND");
        public final static Property Diastolic = new Property(10, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(11, int.class, "systolic", false, "SYSTOLIC");
        public final static Property AvgBloodPress = new Property(12, int.class, "avgBloodPress", false, "AVG_BLOOD_PRESS");
        public final static Property HightDiastolic = new Property(13, int.class, "hightDiastolic", false, "HIGHT_DIASTOLIC");
        public final static Property LowSystolic = new Property(14, int.class, "lowSystolic", false, "LOW_SYSTOLIC");
        public final static Property AlarmNumber = new Property(15, int.class, "alarmNumber", false, "ALARM_NUMBER");
    }


    public BloodPressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BloodPressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a repeat call with true leaves
        // both as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The twelve int columns are NOT NULL because their Java fields are primitives and are
        // always bound; only _id and the three text columns accept NULL. The unique index created
        // next covers TIME alone.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"DATE\" TEXT," + // 3: date
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 9: second
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 10: diastolic
                "\"SYSTOLIC\" INTEGER NOT NULL ," + // 11: systolic
                "\"AVG_BLOOD_PRESS\" INTEGER NOT NULL ," + // 12: avgBloodPress
                "\"HIGHT_DIASTOLIC\" INTEGER NOT NULL ," + // 13: hightDiastolic
                "\"LOW_SYSTOLIC\" INTEGER NOT NULL ," + // 14: lowSystolic
                "\"ALARM_NUMBER\" INTEGER NOT NULL );"); // 15: alarmNumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOOD_PRESS_BEAN_TIME ON \"BLOOD_PRESS_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table; SQLite removes its unique index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_PRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressBean entity) {
        // Old bindings are cleared first because greenDAO reuses prepared statements; a null mac,
        // time or date must reach the row as NULL, not as the last entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving _id unbound on insert makes SQLite pick the next autoincrement id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String time = entity.getTime();
        // An unbound time stores NULL, and SQLite treats NULLs as distinct in a unique index, so
        // many rows without a time can coexist.
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // Int fields are bound with no null check, so an unset bean writes zeros, e.g. year 0 and
        // systolic 0, rather than NULL.
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());
        stmt.bindLong(11, entity.getDiastolic());
        stmt.bindLong(12, entity.getSystolic());
        stmt.bindLong(13, entity.getAvgBloodPress());
        stmt.bindLong(14, entity.getHightDiastolic());
        stmt.bindLong(15, entity.getLowSystolic());
        stmt.bindLong(16, entity.getAlarmNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressBean entity) {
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
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());
        stmt.bindLong(11, entity.getDiastolic());
        stmt.bindLong(12, entity.getSystolic());
        stmt.bindLong(13, entity.getAvgBloodPress());
        stmt.bindLong(14, entity.getHightDiastolic());
        stmt.bindLong(15, entity.getLowSystolic());
        stmt.bindLong(16, entity.getAlarmNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, letting greenDAO look up an entity in its
        // identity scope before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodPressBean readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull so that NULL becomes Java null; int columns call getInt
        // directly because the schema makes them NOT NULL. For a row at offset 0 storing diastolic
        // 80 and systolic 120, cursor index 10 gives 80 and index 11 gives 120.
        BloodPressBean entity = new BloodPressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minute
            cursor.getInt(offset + 9), // second
            cursor.getInt(offset + 10), // diastolic
            cursor.getInt(offset + 11), // systolic
            cursor.getInt(offset + 12), // avgBloodPress
            cursor.getInt(offset + 13), // hightDiastolic
            cursor.getInt(offset + 14), // lowSystolic
            cursor.getInt(offset + 15) // alarmNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodPressBean entity, int offset) {
        // Overwrites every field of an existing object in place, including the id, as greenDAO
        // does when refreshing an entity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setSecond(cursor.getInt(offset + 9));
        entity.setDiastolic(cursor.getInt(offset + 10));
        entity.setSystolic(cursor.getInt(offset + 11));
        entity.setAvgBloodPress(cursor.getInt(offset + 12));
        entity.setHightDiastolic(cursor.getInt(offset + 13));
        entity.setLowSystolic(cursor.getInt(offset + 14));
        entity.setAlarmNumber(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BloodPressBean entity, long rowId) {
        // Stores the row id SQLite assigned so the entity can be updated or deleted by key; for
        // example, after the first insert into an empty table, get_id() returns 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BloodPressBean entity) {
        // Accepts a null entity, unlike hasKey below, which dereferences it.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressBean entity) {
        // False means the bean has never been inserted or its id was cleared, so greenDAO's save
        // inserts it instead of updating it.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on this entity type.
        return true;
    }
    
}
