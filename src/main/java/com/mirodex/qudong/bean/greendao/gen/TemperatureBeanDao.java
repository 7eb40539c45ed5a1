/*
 * Maps TemperatureBean objects to rows of the TEMPERATURE_BEAN table for greenDAO's AbstractDao,
 * converting each entity to bound statement values and each cursor row back to an entity. Eight
 * columns share one order across Properties, createTable, bindValues and readEntity, so all four
 * change together. The reading is kept as text, and like the step table, a unique index on TIME
 * keeps at most one row per non-null time string.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.TemperatureBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "TEMPERATURE_BEAN".
*/
public class TemperatureBeanDao extends AbstractDao<TemperatureBean, Long> {

    public static final String TABLENAME = "TEMPERATURE_BEAN";

    /**
     * Properties of entity TemperatureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The temperature is typed String here, so it is stored and compared as TEXT, not as a
         * number.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Temperature = new Property(7, String.class, "temperature", false, "TEMPERATURE");
    }


    public TemperatureBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TemperatureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix applies to both the table and its index, so one flag controls
        // both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE index makes a plain insert with an existing time fail with a constraint
        // error, whereas greenDAO's insertOrReplace swaps the old row out.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPERATURE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"TEMPERATURE\" TEXT);"); // 7: temperature
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEMPERATURE_BEAN_TIME ON \"TEMPERATURE_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPERATURE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemperatureBean entity) {
        // Clearing first keeps a value bound for the previous entity from leaking into a column
        // whose field is null now.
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
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
 
        // A null temperature is left unbound and stored as NULL, which readEntity turns back into
        // null.
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(8, temperature);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemperatureBean entity) {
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
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(8, temperature);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Adding offset lets this read the key from a cursor whose columns for this entity start
        // after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TemperatureBean readEntity(Cursor cursor, int offset) {
        // Only the five date and time integers are NOT NULL and read without checks; _id, time and
        // temperature pass NULL through as null.
        TemperatureBean entity = new TemperatureBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // temperature
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TemperatureBean entity, int offset) {
        // Same column mapping as the constructor form, but it overwrites the fields of an entity
        // that already exists.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setTemperature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TemperatureBean entity, long rowId) {
        // Stores SQLite's new row id in the entity so that later updates and deletes can find the
        // row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TemperatureBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemperatureBean entity) {
        // hasKey throws on a null entity, since it calls get_id directly.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place.
        return true;
    }
    
}
