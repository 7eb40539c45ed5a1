/*
 * Maps GpsRunDetail objects to rows of GPS_RUN_DETAIL, one column per entity field in a fixed
 * order of 21 positions. createTable fixes that order in SQL, and Properties names each column
 * with its zero-based ordinal. The bindValues overloads write an entity into statement slots one
 * higher than the ordinal, and readKey and readEntity read it back from a cursor at offset plus
 * ordinal. The base DAO calls these methods for inserts, updates and loads, and stores the
 * generated key into the entity after an insert. A new field must be added in all these places at
 * the same position.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.GpsRunDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "GPS_RUN_DETAIL".
*/
public class GpsRunDetailDao extends AbstractDao<GpsRunDetail, Long> {

    /**
     * Table name read through the DAO config when statements are built; it must match the literal
     * quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "GPS_RUN_DETAIL";

    /**
     * Properties of entity GpsRunDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag); it is Long rather than long so an unsaved
         * entity can carry null and let SQLite assign the id.
         */
        public final static Property LatLngId = new Property(0, Long.class, "latLngId", true, "LAT_LNG_ID");
        public final static Property SportTime = new Property(1, String.class, "sportTime", false, "SPORT_TIME");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        /**
         * Primitive types mark the NOT NULL columns; distance is a long, so it is bound with
         * bindLong and read with getLong, e.g. ordinal 3 goes to bind slot 4 and is read from
         * cursor column offset + 3.
         */
        public final static Property Distance = new Property(3, long.class, "distance", false, "DISTANCE");
        public final static Property Altitude = new Property(4, String.class, "altitude", false, "ALTITUDE");
        public final static Property Speed = new Property(5, String.class, "speed", false, "SPEED");
        public final static Property CurrentSpeed = new Property(6, String.class, "currentSpeed", false, "CURRENT_SPEED");
        public final static Property MapType = new Property(7, int.class, "mapType", false, "MAP_TYPE");
        public final static Property LocationType = new Property(8, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property SportType = new Property(9, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property Calorie = new Property(10, String.class, "calorie", false, "CALORIE");
        public final static Property RunTime = new Property(11, String.class, "runTime", false, "RUN_TIME");
        public final static Property RunLng = new Property(12, String.class, "runLng", false, "RUN_LNG");
        public final static Property RunLat = new Property(13, String.class, "runLat", false, "RUN_LAT");
        public final static Property HeartRate = new Property(14, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Step = new Property(15, int.class, "step", false, "STEP");
        public final static Property DeviceType = new Property(16, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property PauseNumber = new Property(17, int.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property ArrayLng = new Property(18, String.class, "arrayLng", false, "ARRAY_LNG");
        public final static Property ArrayLat = new Property(19, String.class, "arrayLat", false, "ARRAY_LAT");
        public final static Property LocationStr = new Property(20, String.class, "locationStr", false, "LOCATION_STR");
    }


    public GpsRunDetailDao(DaoConfig config) {
        super(config);
    }
    
    public GpsRunDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same method serves a fresh file (false) and repeated calls on an existing one
        // (true), where IF NOT EXISTS makes the statement a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any it has used before, so a deleted row's
        // id is not reused; every primitive field gets NOT NULL, while the key and the strings may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_RUN_DETAIL\" (" + //
                "\"LAT_LNG_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: latLngId
                "\"SPORT_TIME\" TEXT," + // 1: sportTime
                "\"MAC\" TEXT," + // 2: mac
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"ALTITUDE\" TEXT," + // 4: altitude
                "\"SPEED\" TEXT," + // 5: speed
                "\"CURRENT_SPEED\" TEXT," + // 6: currentSpeed
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 7: mapType
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 8: locationType
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 9: sportType
                "\"CALORIE\" TEXT," + // 10: calorie
                "\"RUN_TIME\" TEXT," + // 11: runTime
                "\"RUN_LNG\" TEXT," + // 12: runLng
                "\"RUN_LAT\" TEXT," + // 13: runLat
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 14: heartRate
                "\"STEP\" INTEGER NOT NULL ," + // 15: step
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 16: deviceType
                "\"PAUSE_NUMBER\" INTEGER NOT NULL ," + // 17: pauseNumber
                "\"ARRAY_LNG\" TEXT," + // 18: arrayLng
                "\"ARRAY_LAT\" TEXT," + // 19: arrayLat
                "\"LOCATION_STR\" TEXT);"); // 20: locationStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite discards its rows along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_RUN_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into a compiled insert or update statement, slot n + 1 for
     * property ordinal n.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsRunDetail entity) {
        // The statement is reused across entities, and SQLite keeps old bindings until cleared;
        // without this, a null field would keep the previous entity's value instead of writing
        // NULL.
        stmt.clearBindings();
 
        Long latLngId = entity.getLatLngId();
        // A null key is left unbound, so NULL reaches the AUTOINCREMENT column and SQLite picks
        // the id; a non-null key targets that exact row.
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }
 
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // Primitive getters cannot yield null, so these slots are bound unconditionally, which
        // keeps the NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getDistance());
 
        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }
 
        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        // Slots 8 to 10 hold ordinals 7 to 9: bind indexes start at 1 while property ordinals
        // start at 0.
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }
 
        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }
 
        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());
 
        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }
 
        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }
 
        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            stmt.bindString(21, locationStr);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; the slot numbers and null checks must match
     * the overload above, or the two paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsRunDetail entity) {
        stmt.clearBindings();
 
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }
 
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getDistance());
 
        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }
 
        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }
 
        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }
 
        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());
 
        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }
 
        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }
 
        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            stmt.bindString(21, locationStr);
        }
    }

    /**
     * Reads only the key column, so the base DAO can look up an entity it already holds before
     * building a new one; a NULL there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this table's columns begin in the cursor row (0 for a plain select).
     * Nullable columns go through isNull so NULL stays null, since getLong would return 0 for
     * NULL. NOT NULL columns are read directly.
     */
    @Override
    public GpsRunDetail readEntity(Cursor cursor, int offset) {
        GpsRunDetail entity = new GpsRunDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // latLngId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getLong(offset + 3), // distance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // altitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // speed
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currentSpeed
            cursor.getInt(offset + 7), // mapType
            cursor.getInt(offset + 8), // locationType
            cursor.getInt(offset + 9), // sportType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // calorie
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // runTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // runLng
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // runLat
            cursor.getInt(offset + 14), // heartRate
            cursor.getInt(offset + 15), // step
            cursor.getInt(offset + 16), // deviceType
            cursor.getInt(offset + 17), // pauseNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // arrayLng
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // arrayLat
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // locationStr
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place, one setter per column in the same order as the
     * constructor call above, so the instance stays the same while its values follow the row.
     */
    @Override
    public void readEntity(Cursor cursor, GpsRunDetail entity, int offset) {
        entity.setLatLngId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistance(cursor.getLong(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrentSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMapType(cursor.getInt(offset + 7));
        entity.setLocationType(cursor.getInt(offset + 8));
        entity.setSportType(cursor.getInt(offset + 9));
        entity.setCalorie(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRunTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRunLng(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRunLat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeartRate(cursor.getInt(offset + 14));
        entity.setStep(cursor.getInt(offset + 15));
        entity.setDeviceType(cursor.getInt(offset + 16));
        entity.setPauseNumber(cursor.getInt(offset + 17));
        entity.setArrayLng(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setArrayLat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocationStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * rowId is the id SQLite gave the new row; writing it back makes hasKey true, so later saves
     * update this row instead of inserting another.
     */
    @Override
    protected final Long updateKeyAfterInsert(GpsRunDetail entity, long rowId) {
        entity.setLatLngId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GpsRunDetail entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getLatLngId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so it must not be null; true means the entity already refers to a
     * stored row.
     */
    @Override
    public boolean hasKey(GpsRunDetail entity) {
        return entity.getLatLngId() != null;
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
