/*
 * Maps LatLngDetail objects, each a 27-column record, to the LAT_LNG_DETAIL SQLite table for
 * greenDAO's AbstractDao. Writes go through bindValues and reads through readEntity, and both rely
 * on one layout: Properties ordinal n is cursor column offset+n and bind position n+1. The entity
 * has no key, so the key type is Void and every key method here returns null or false. A unique
 * index on TIMESTAMP allows at most one row per timestamp value.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.LatLngDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "LAT_LNG_DETAIL".
*/
public class LatLngDetailDao extends AbstractDao<LatLngDetail, Void> {

    /**
     * Table name, also written out literally in createTable, dropTable and the index name
     * IDX_LAT_LNG_DETAIL_TIMESTAMP.
     */
    public static final String TABLENAME = "LAT_LNG_DETAIL";

    /**
     * Properties of entity LatLngDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here has the primary-key flag false, so greenDAO sees no key column;
         * timestamp at ordinal 0 is a plain long column kept unique only by the index.
         */
        public final static Property Timestamp = new Property(0, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * The only nullable numeric field (a boxed Long); all other numbers are primitives stored
         * in NOT NULL columns.
         */
        public final static Property LatLngId = new Property(1, Long.class, "latLngId", false, "LAT_LNG_ID");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property MapType = new Property(8, int.class, "mapType", false, "MAP_TYPE");
        public final static Property HeartRate = new Property(9, int.class, "heartRate", false, "HEART_RATE");
        public final static Property TotalStep = new Property(10, int.class, "totalStep", false, "TOTAL_STEP");
        /**
         * double fields map to REAL columns, bound with bindDouble and read with getDouble.
         */
        public final static Property TotalDistance = new Property(11, double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalTime = new Property(12, double.class, "totalTime", false, "TOTAL_TIME");
        /**
         * The String fields (totalCalorie, avgPace, recordId, city) are the only nullable TEXT
         * columns.
         */
        public final static Property TotalCalorie = new Property(13, String.class, "totalCalorie", false, "TOTAL_CALORIE");
        public final static Property AvgPace = new Property(14, String.class, "avgPace", false, "AVG_PACE");
        public final static Property RecordId = new Property(15, String.class, "recordId", false, "RECORD_ID");
        public final static Property EndTime = new Property(16, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(17, long.class, "duration", false, "DURATION");
        public final static Property ItemDistance = new Property(18, double.class, "itemDistance", false, "ITEM_DISTANCE");
        public final static Property Distance = new Property(19, double.class, "distance", false, "DISTANCE");
        public final static Property LocationTime = new Property(20, long.class, "locationTime", false, "LOCATION_TIME");
        public final static Property Longitude = new Property(21, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(22, double.class, "latitude", false, "LATITUDE");
        public final static Property LocationType = new Property(23, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property City = new Property(24, String.class, "city", false, "CITY");
        /**
         * A float held in a REAL column: bound widened to double and read back with getFloat.
         */
        public final static Property Speed = new Property(25, float.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(26, double.class, "altitude", false, "ALTITUDE");
    }


    public LatLngDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession; the session is handed on to AbstractDao.
     */
    public LatLngDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prefix shared by the table and the unique index, so with ifNotExists true a second call
        // on an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so SQLite keeps its hidden rowid, which this DAO
        // never reads; inserting a row with an existing TIMESTAMP fails on the unique index.
        db.execSQL("CREATE TABLE " + constraint + "\"LAT_LNG_DETAIL\" (" + //
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 0: timestamp
                "\"LAT_LNG_ID\" INTEGER," + // 1: latLngId
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 8: mapType
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 9: heartRate
                "\"TOTAL_STEP\" INTEGER NOT NULL ," + // 10: totalStep
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 11: totalDistance
                "\"TOTAL_TIME\" REAL NOT NULL ," + // 12: totalTime
                "\"TOTAL_CALORIE\" TEXT," + // 13: totalCalorie
                "\"AVG_PACE\" TEXT," + // 14: avgPace
                "\"RECORD_ID\" TEXT," + // 15: recordId
                "\"END_TIME\" INTEGER NOT NULL ," + // 16: endTime
                "\"DURATION\" INTEGER NOT NULL ," + // 17: duration
                "\"ITEM_DISTANCE\" REAL NOT NULL ," + // 18: itemDistance
                "\"DISTANCE\" REAL NOT NULL ," + // 19: distance
                "\"LOCATION_TIME\" INTEGER NOT NULL ," + // 20: locationTime
                "\"LONGITUDE\" REAL NOT NULL ," + // 21: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 22: latitude
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 23: locationType
                "\"CITY\" TEXT," + // 24: city
                "\"SPEED\" REAL NOT NULL ," + // 25: speed
                "\"ALTITUDE\" REAL NOT NULL );"); // 26: altitude
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LAT_LNG_DETAIL_TIMESTAMP ON \"LAT_LNG_DETAIL\"" +
                " (\"TIMESTAMP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes the TIMESTAMP index with it; with ifExists false a missing
        // table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAT_LNG_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatLngDetail entity) {
        // Resets all 27 parameters to NULL; nullable fields below are bound only when non-null, so
        // without this they would keep the previous entity's values.
        stmt.clearBindings();
        // Position 1 is timestamp (ordinal 0); each bind position is the ordinal plus one.
        stmt.bindLong(1, entity.getTimestamp());
 
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            // Left NULL when latLngId is null, matching the only INTEGER column without NOT NULL.
            stmt.bindLong(2, latLngId);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        // Positions 12 and 13 are doubles; the ints before them are widened to long by bindLong.
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());
 
        // Positions 14 to 16 are the nullable strings, each left NULL when its field is null.
        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }
 
        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        // endTime, duration and locationTime are longs bound unchanged; e.g. endTime, ordinal 16,
        // goes to position 17.
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());
 
        // city (ordinal 24, position 25) is the last nullable field; everything after it is always
        // bound.
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        // speed is a float widened to double; widening is exact, so readEntity's getFloat restores
        // the same value.
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatLngDetail entity) {
        // Same mapping for Android's SQLiteStatement; both overloads must keep identical
        // positions, or a row written through one would be read back with shifted columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
 
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(2, latLngId);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());
 
        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }
 
        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is never a key to read, whatever the cursor holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LatLngDetail readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 2, year is read
        // from index 4. Only nullable columns are checked with isNull, the NOT NULL ones are read
        // directly, and the argument order must match Properties.
        LatLngDetail entity = new LatLngDetail( //
            cursor.getLong(offset + 0), // timestamp
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // latLngId
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // mapType
            cursor.getInt(offset + 9), // heartRate
            cursor.getInt(offset + 10), // totalStep
            cursor.getDouble(offset + 11), // totalDistance
            cursor.getDouble(offset + 12), // totalTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalCalorie
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avgPace
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recordId
            cursor.getLong(offset + 16), // endTime
            cursor.getLong(offset + 17), // duration
            cursor.getDouble(offset + 18), // itemDistance
            cursor.getDouble(offset + 19), // distance
            cursor.getLong(offset + 20), // locationTime
            cursor.getDouble(offset + 21), // longitude
            cursor.getDouble(offset + 22), // latitude
            cursor.getInt(offset + 23), // locationType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // city
            cursor.getFloat(offset + 25), // speed
            cursor.getDouble(offset + 26) // altitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LatLngDetail entity, int offset) {
        // Overwrites every field of the given entity with the same column rules as the constructor
        // variant; nullable fields become null when their column is NULL.
        entity.setTimestamp(cursor.getLong(offset + 0));
        entity.setLatLngId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setMapType(cursor.getInt(offset + 8));
        entity.setHeartRate(cursor.getInt(offset + 9));
        entity.setTotalStep(cursor.getInt(offset + 10));
        entity.setTotalDistance(cursor.getDouble(offset + 11));
        entity.setTotalTime(cursor.getDouble(offset + 12));
        entity.setTotalCalorie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvgPace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecordId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEndTime(cursor.getLong(offset + 16));
        entity.setDuration(cursor.getLong(offset + 17));
        entity.setItemDistance(cursor.getDouble(offset + 18));
        entity.setDistance(cursor.getDouble(offset + 19));
        entity.setLocationTime(cursor.getLong(offset + 20));
        entity.setLongitude(cursor.getDouble(offset + 21));
        entity.setLatitude(cursor.getDouble(offset + 22));
        entity.setLocationType(cursor.getInt(offset + 23));
        entity.setCity(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Read as float to match the field type, since the REAL value was written from a float.
        entity.setSpeed(cursor.getFloat(offset + 25));
        entity.setAltitude(cursor.getDouble(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LatLngDetail entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LatLngDetail entity) {
        // Always null, since LatLngDetail has no key property.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LatLngDetail entity) {
        // Always false, whether or not the entity has been stored.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
