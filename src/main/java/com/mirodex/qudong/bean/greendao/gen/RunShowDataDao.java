/*
 * Converts RunShowData objects to and from rows of the RUN_SHOW_DATA SQLite table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates, loads and refreshes. createTable
 * and dropTable manage the schema, bindValues fills statement parameters 1 to 13 from the entity's
 * fields, and the readEntity variants rebuild or refresh an entity from a cursor at a given
 * offset. Column positions in Properties, the CREATE TABLE statement, the bind indexes (ordinal
 * plus one) and the constructor arguments must stay in step. The _id key is produced by SQLite on
 * insert and written back to the entity by updateKeyAfterInsert.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.RunShowData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RUN_SHOW_DATA".
*/
public class RunShowDataDao extends AbstractDao<RunShowData, Long> {

    /**
     * The SQL in createTable and dropTable repeats this literal rather than referencing the
     * constant.
     */
    public static final String TABLENAME = "RUN_SHOW_DATA";

    /**
     * Properties of entity RunShowData.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset. The types are
         * mixed: float properties become REAL NOT NULL, int properties become INTEGER NOT NULL,
         * and String properties become nullable TEXT. AVG_DISTANCE and AVG_KALURIES are int,
         * unlike the BEST and WEEK distance and calorie values, which are float.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Best_step = new Property(1, int.class, "best_step", false, "BEST_STEP");
        public final static Property Best_step_time = new Property(2, String.class, "best_step_time", false, "BEST_STEP_TIME");
        public final static Property Best_distance = new Property(3, float.class, "best_distance", false, "BEST_DISTANCE");
        public final static Property Best_distance_time = new Property(4, String.class, "best_distance_time", false, "BEST_DISTANCE_TIME");
        public final static Property Best_caluries = new Property(5, float.class, "best_caluries", false, "BEST_CALURIES");
        public final static Property Best_caluries_time = new Property(6, String.class, "best_caluries_time", false, "BEST_CALURIES_TIME");
        public final static Property Avg_step = new Property(7, int.class, "avg_step", false, "AVG_STEP");
        public final static Property Avg_distance = new Property(8, int.class, "avg_distance", false, "AVG_DISTANCE");
        public final static Property Avg_kaluries = new Property(9, int.class, "avg_kaluries", false, "AVG_KALURIES");
        public final static Property Week_step = new Property(10, int.class, "week_step", false, "WEEK_STEP");
        public final static Property Week_distances = new Property(11, float.class, "week_distances", false, "WEEK_DISTANCES");
        public final static Property Week_caluries = new Property(12, float.class, "week_caluries", false, "WEEK_CALURIES");
    }


    public RunShowDataDao(DaoConfig config) {
        super(config);
    }
    
    public RunShowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and a repeated
        // call does nothing; with false, it throws if the table already exists. Unlike
        // PLATFORM_BEAN, this table gets no index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three time columns are nullable, because they are the only String fields.
        // AUTOINCREMENT keeps SQLite from reusing an _id after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_SHOW_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BEST_STEP\" INTEGER NOT NULL ," + // 1: best_step
                "\"BEST_STEP_TIME\" TEXT," + // 2: best_step_time
                "\"BEST_DISTANCE\" REAL NOT NULL ," + // 3: best_distance
                "\"BEST_DISTANCE_TIME\" TEXT," + // 4: best_distance_time
                "\"BEST_CALURIES\" REAL NOT NULL ," + // 5: best_caluries
                "\"BEST_CALURIES_TIME\" TEXT," + // 6: best_caluries_time
                "\"AVG_STEP\" INTEGER NOT NULL ," + // 7: avg_step
                "\"AVG_DISTANCE\" INTEGER NOT NULL ," + // 8: avg_distance
                "\"AVG_KALURIES\" INTEGER NOT NULL ," + // 9: avg_kaluries
                "\"WEEK_STEP\" INTEGER NOT NULL ," + // 10: week_step
                "\"WEEK_DISTANCES\" REAL NOT NULL ," + // 11: week_distances
                "\"WEEK_CALURIES\" REAL NOT NULL );"); // 12: week_caluries
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_SHOW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunShowData entity) {
        // Null time strings are skipped rather than bound, so clearing is what keeps a previous
        // entity's value from staying in parameters 3, 5 or 7.
        stmt.clearBindings();
 
        // A null _id stays NULL, which makes SQLite assign a new rowid on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getBest_step());
 
        String best_step_time = entity.getBest_step_time();
        if (best_step_time != null) {
            stmt.bindString(3, best_step_time);
        }
        // The float is widened to double for binding. For example, 3.7f is stored as about
        // 3.7000000477, and getFloat in readEntity narrows it back to exactly 3.7f.
        stmt.bindDouble(4, entity.getBest_distance());
 
        String best_distance_time = entity.getBest_distance_time();
        if (best_distance_time != null) {
            stmt.bindString(5, best_distance_time);
        }
        stmt.bindDouble(6, entity.getBest_caluries());
 
        String best_caluries_time = entity.getBest_caluries_time();
        if (best_caluries_time != null) {
            stmt.bindString(7, best_caluries_time);
        }
        // Primitive fields are always bound at ordinal plus one; for example, avg_step has ordinal
        // 7 and binds to parameter 8.
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunShowData entity) {
        // Must stay identical to the DatabaseStatement overload so both statement types store the
        // same values.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getBest_step());
 
        String best_step_time = entity.getBest_step_time();
        if (best_step_time != null) {
            stmt.bindString(3, best_step_time);
        }
        stmt.bindDouble(4, entity.getBest_distance());
 
        String best_distance_time = entity.getBest_distance_time();
        if (best_distance_time != null) {
            stmt.bindString(5, best_distance_time);
        }
        stmt.bindDouble(6, entity.getBest_caluries());
 
        String best_caluries_time = entity.getBest_caluries_time();
        if (best_caluries_time != null) {
            stmt.bindString(7, best_caluries_time);
        }
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, located at the offset the caller passes
        // for joined or wider queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunShowData readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Only the key and the time strings are
        // null-checked, while the numeric columns are read directly because they are declared NOT
        // NULL.
        RunShowData entity = new RunShowData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // best_step
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // best_step_time
            cursor.getFloat(offset + 3), // best_distance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // best_distance_time
            cursor.getFloat(offset + 5), // best_caluries
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // best_caluries_time
            cursor.getInt(offset + 7), // avg_step
            cursor.getInt(offset + 8), // avg_distance
            cursor.getInt(offset + 9), // avg_kaluries
            cursor.getInt(offset + 10), // week_step
            cursor.getFloat(offset + 11), // week_distances
            cursor.getFloat(offset + 12) // week_caluries
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunShowData entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets as the constructor
        // path, so a refresh leaves no stale values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBest_step(cursor.getInt(offset + 1));
        entity.setBest_step_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBest_distance(cursor.getFloat(offset + 3));
        entity.setBest_distance_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBest_caluries(cursor.getFloat(offset + 5));
        entity.setBest_caluries_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvg_step(cursor.getInt(offset + 7));
        entity.setAvg_distance(cursor.getInt(offset + 8));
        entity.setAvg_kaluries(cursor.getInt(offset + 9));
        entity.setWeek_step(cursor.getInt(offset + 10));
        entity.setWeek_distances(cursor.getFloat(offset + 11));
        entity.setWeek_caluries(cursor.getFloat(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RunShowData entity, long rowId) {
        // Copies the inserted row's id into the entity, so later updates or deletes of this object
        // address that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunShowData entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RunShowData entity) {
        // A null _id marks an entity that has not been inserted yet.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing instances in place, which the
        // setter-based readEntity above provides.
        return true;
    }
    
}
