/*
 * Maps ImmunityBean objects to rows of the IMMUNITY_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads entities. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind positions and the cursor offsets all describe
 * one 15-column layout, so adding or moving a column means changing all four together. Writes go
 * through bindValues, reads through readEntity and readKey, and the auto-increment _id is the
 * entity key, copied back into the entity after an insert. TIME carries a unique index, so two
 * rows cannot share the same non-null time.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.ImmunityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "IMMUNITY_BEAN".
*/
public class ImmunityBeanDao extends AbstractDao<ImmunityBean, Long> {

    /**
     * Table name, also written out literally in createTable, dropTable and the index name, so
     * renaming it means changing those strings too.
     */
    public static final String TABLENAME = "IMMUNITY_BEAN";

    /**
     * Properties of entity ImmunityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each ordinal is the cursor
         * column index relative to offset and one less than the bind position, e.g. Mac is ordinal
         * 1 and bind position 2.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * From here on every property is a primitive int backed by a NOT NULL INTEGER column, so
         * these are always bound and are read without a null check.
         */
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(9, int.class, "second", false, "SECOND");
        public final static Property Immunity = new Property(10, int.class, "immunity", false, "IMMUNITY");
        public final static Property AvgImmunity = new Property(11, int.class, "avgImmunity", false, "AVG_IMMUNITY");
        public final static Property HightImmunity = new Property(12, int.class, "hightImmunity", false, "HIGHT_IMMUNITY");
        public final static Property LowImmunity = new Property(13, int.class, "lowImmunity", false, "LOW_IMMUNITY");
        public final static Property AlarmNumber = new Property(14, int.class, "alarmNumber", false, "ALARM_NUMBER");
    }


    public ImmunityBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession; the session is handed on to AbstractDao.
     */
    public ImmunityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true, rerunning
        // createTable on an existing schema changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite's row id and _id are the same value; AUTOINCREMENT
        // keeps the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMUNITY_BEAN\" (" + //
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
                "\"IMMUNITY\" INTEGER NOT NULL ," + // 10: immunity
                "\"AVG_IMMUNITY\" INTEGER NOT NULL ," + // 11: avgImmunity
                "\"HIGHT_IMMUNITY\" INTEGER NOT NULL ," + // 12: hightImmunity
                "\"LOW_IMMUNITY\" INTEGER NOT NULL ," + // 13: lowImmunity
                "\"ALARM_NUMBER\" INTEGER NOT NULL );"); // 14: alarmNumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IMMUNITY_BEAN_TIME ON \"IMMUNITY_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_IMMUNITY_BEAN_TIME; with ifExists false a missing
        // table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMUNITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImmunityBean entity) {
        // Resets every parameter to NULL first; the null checks below skip binding, so without
        // this a null _id, mac, time or date would keep the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound, i.e. NULL, which lets SQLite assign the next
            // auto-increment id on insert.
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
        // Positions 5 to 15 take the int fields in Properties order, widened to long; e.g. year
        // (ordinal 4) goes to position 5.
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());
        stmt.bindLong(11, entity.getImmunity());
        stmt.bindLong(12, entity.getAvgImmunity());
        stmt.bindLong(13, entity.getHightImmunity());
        stmt.bindLong(14, entity.getLowImmunity());
        stmt.bindLong(15, entity.getAlarmNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImmunityBean entity) {
        // Same binding for Android's SQLiteStatement; both overloads must keep identical
        // positions, or rows written through one would be read back with shifted columns.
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
        stmt.bindLong(11, entity.getImmunity());
        stmt.bindLong(12, entity.getAvgImmunity());
        stmt.bindLong(13, entity.getHightImmunity());
        stmt.bindLong(14, entity.getLowImmunity());
        stmt.bindLong(15, entity.getAlarmNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; isNull is checked first so a NULL _id gives null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImmunityBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the year is
        // read from index 7; the constructor arguments must follow the Properties order.
        ImmunityBean entity = new ImmunityBean( //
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
            cursor.getInt(offset + 10), // immunity
            cursor.getInt(offset + 11), // avgImmunity
            cursor.getInt(offset + 12), // hightImmunity
            cursor.getInt(offset + 13), // lowImmunity
            cursor.getInt(offset + 14) // alarmNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImmunityBean entity, int offset) {
        // Fills an existing entity using the same per-column rules, overwriting every field, and
        // sets nullable ones to null when their column is NULL.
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
        entity.setImmunity(cursor.getInt(offset + 10));
        entity.setAvgImmunity(cursor.getInt(offset + 11));
        entity.setHightImmunity(cursor.getInt(offset + 12));
        entity.setLowImmunity(cursor.getInt(offset + 13));
        entity.setAlarmNumber(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImmunityBean entity, long rowId) {
        // Copies the row id of the insert into _id; since _id is the INTEGER PRIMARY KEY, rowId is
        // the key, and hasKey then returns true.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImmunityBean entity) {
        // Gives null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImmunityBean entity) {
        // True once _id is set, by the caller or after insert; unlike getKey it dereferences
        // entity without a null check.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
