/*
 * Maps WeatherBean objects to the WEATHER_BEAN table for greenDAO's AbstractDao: a row id, a UTC
 * time, a weather type code, three temperature strings and an address. bindValues turns an entity
 * into statement values at 1-based indexes, and readEntity reads them back from 0-based cursor
 * offsets in the same seven-column order, which Properties and createTable also follow. utcTime
 * and weatherType are primitives and never NULL; the other non-key columns may be NULL.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.WeatherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "WEATHER_BEAN".
*/
public class WeatherBeanDao extends AbstractDao<WeatherBean, Long> {

    public static final String TABLENAME = "WEATHER_BEAN";

    /**
     * Properties of entity WeatherBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A long, so the full 64-bit time fits in SQLite's INTEGER column without truncation.
         */
        public final static Property UtcTime = new Property(1, long.class, "utcTime", false, "UTC_TIME");
        public final static Property WeatherType = new Property(2, int.class, "weatherType", false, "WEATHER_TYPE");
        /**
         * Temperatures are typed String, so they are stored as TEXT and sort as text, not as
         * numbers.
         */
        public final static Property CurrentTemperature = new Property(3, String.class, "currentTemperature", false, "CURRENT_TEMPERATURE");
        public final static Property LowTemperature = new Property(4, String.class, "lowTemperature", false, "LOW_TEMPERATURE");
        public final static Property HightTemperature = new Property(5, String.class, "hightTemperature", false, "HIGHT_TEMPERATURE");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
    }


    public WeatherBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag decides between failing and silently skipping when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT lets SQLite reuse the highest id after that
        // row is deleted, and no index exists besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 1: utcTime
                "\"WEATHER_TYPE\" INTEGER NOT NULL ," + // 2: weatherType
                "\"CURRENT_TEMPERATURE\" TEXT," + // 3: currentTemperature
                "\"LOW_TEMPERATURE\" TEXT," + // 4: lowTemperature
                "\"HIGHT_TEMPERATURE\" TEXT," + // 5: hightTemperature
                "\"ADDRESS\" TEXT);"); // 6: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherBean entity) {
        // Clearing bindings is what lets the four nullable strings below stay NULL when their
        // fields are null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // utcTime and weatherType are bound without null checks because the NOT NULL columns need
        // a value on every row.
        stmt.bindLong(2, entity.getUtcTime());
        stmt.bindLong(3, entity.getWeatherType());
 
        // Each nullable string is bound only when present: index 4 holds the current temperature,
        // 5 the low, 6 the high and 7 the address.
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(4, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(5, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(6, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherBean entity) {
        // Same binding as the DatabaseStatement overload; both are kept in step so either
        // statement type writes identical rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUtcTime());
        stmt.bindLong(3, entity.getWeatherType());
 
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(4, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(5, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(6, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key; offset skips any columns that come before this entity's
        // columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherBean readEntity(Cursor cursor, int offset) {
        // getLong reads utcTime at full width, while weatherType is read with getInt, matching its
        // int field.
        WeatherBean entity = new WeatherBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // utcTime
            cursor.getInt(offset + 2), // weatherType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currentTemperature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lowTemperature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hightTemperature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherBean entity, int offset) {
        // Overwrites all seven fields of an existing entity, using the same offsets and null rules
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUtcTime(cursor.getLong(offset + 1));
        entity.setWeatherType(cursor.getInt(offset + 2));
        entity.setCurrentTemperature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLowTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHightTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherBean entity, long rowId) {
        // Sets the id from the inserted row, so an entity saved with a null id now holds its
        // generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherBean entity) {
        // A non-null id means the entity is treated as already stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
