/*
 * Maps PlatformBean objects to rows of the PLATFORM_BEAN SQLite table and back, supplying the
 * hooks that greenDAO's AbstractDao calls when it inserts, updates, loads or refreshes entities.
 * createTable and dropTable manage the schema, bindValues writes entity fields into statement
 * parameters 1 to 14, and readKey and readEntity read them back from a cursor starting at a given
 * offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus
 * one) and the constructor argument order must all line up. The _id key is chosen by SQLite on
 * insert and copied back into the entity by updateKeyAfterInsert.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.PlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLATFORM_BEAN".
*/
public class PlatformBeanDao extends AbstractDao<PlatformBean, Long> {

    /**
     * createTable and dropTable repeat this literal instead of using the constant, so a rename has
     * to touch all three places.
     */
    public static final String TABLENAME = "PLATFORM_BEAN";

    /**
     * Properties of entity PlatformBean.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in a cursor row relative to the offset. _id is the
         * only property flagged as primary key, and its column name stays lowercase. Properties of
         * type int map to INTEGER NOT NULL columns, and String properties map to nullable TEXT
         * columns.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Platform = new Property(1, String.class, "platform", false, "PLATFORM");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property IsHasStep = new Property(3, int.class, "isHasStep", false, "IS_HAS_STEP");
        public final static Property IsHasSleep = new Property(4, int.class, "isHasSleep", false, "IS_HAS_SLEEP");
        public final static Property LongSit = new Property(5, int.class, "longSit", false, "LONG_SIT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property StepHistory = new Property(7, int.class, "stepHistory", false, "STEP_HISTORY");
        public final static Property SleepHistory = new Property(8, int.class, "sleepHistory", false, "SLEEP_HISTORY");
        public final static Property ScreenType = new Property(9, int.class, "screenType", false, "SCREEN_TYPE");
        /**
         * Names are spelled as they stand; the column names are what the stored table uses, so
         * changing them without a migration leaves queries pointing at columns that do not exist.
         */
        public final static Property ScrrenWeight = new Property(10, int.class, "scrrenWeight", false, "SCRREN_WEIGHT");
        public final static Property ScrrenHeight = new Property(11, int.class, "scrrenHeight", false, "SCRREN_HEIGHT");
        /**
         * BT_MAC carries a unique index, so a plain insert of a second row with the same non-null
         * address fails. SQLite still allows any number of rows whose BT_MAC is NULL.
         */
        public final static Property BtMac = new Property(12, String.class, "btMac", false, "BT_MAC");
        public final static Property VersionName = new Property(13, String.class, "versionName", false, "VERSION_NAME");
    }


    public PlatformBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PlatformBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. With true, a repeated call
        // leaves both untouched; with false, the call throws if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int columns are NOT NULL because Java primitives can never supply null.
        // AUTOINCREMENT makes SQLite pick a new _id that is never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"PLATFORM\" TEXT," + // 1: platform
                "\"VERSION\" TEXT," + // 2: version
                "\"IS_HAS_STEP\" INTEGER NOT NULL ," + // 3: isHasStep
                "\"IS_HAS_SLEEP\" INTEGER NOT NULL ," + // 4: isHasSleep
                "\"LONG_SIT\" INTEGER NOT NULL ," + // 5: longSit
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"STEP_HISTORY\" INTEGER NOT NULL ," + // 7: stepHistory
                "\"SLEEP_HISTORY\" INTEGER NOT NULL ," + // 8: sleepHistory
                "\"SCREEN_TYPE\" INTEGER NOT NULL ," + // 9: screenType
                "\"SCRREN_WEIGHT\" INTEGER NOT NULL ," + // 10: scrrenWeight
                "\"SCRREN_HEIGHT\" INTEGER NOT NULL ," + // 11: scrrenHeight
                "\"BT_MAC\" TEXT," + // 12: btMac
                "\"VERSION_NAME\" TEXT);"); // 13: versionName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLATFORM_BEAN_BT_MAC ON \"PLATFORM_BEAN\"" +
                " (\"BT_MAC\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws. SQLite also removes the BT_MAC
        // index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformBean entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing, a previous entity's value would stay at that index and be written in
        // place of NULL.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 as NULL, so on insert SQLite assigns a fresh rowid.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        // Primitive fields are always bound. The index is the ordinal plus one; for example,
        // isHasStep has ordinal 3 and so binds to parameter 4.
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());
 
        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    /**
     * Mirrors the DatabaseStatement version line for line; keep the two identical so both
     * statement types write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());
 
        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The offset lets those columns sit after
        // other columns in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlatformBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns are checked with isNull so they come
        // back as null, while the int columns are read directly with getInt.
        PlatformBean entity = new PlatformBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // platform
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.getInt(offset + 3), // isHasStep
            cursor.getInt(offset + 4), // isHasSleep
            cursor.getInt(offset + 5), // longSit
            cursor.getInt(offset + 6), // heartRate
            cursor.getInt(offset + 7), // stepHistory
            cursor.getInt(offset + 8), // sleepHistory
            cursor.getInt(offset + 9), // screenType
            cursor.getInt(offset + 10), // scrrenWeight
            cursor.getInt(offset + 11), // scrrenHeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // btMac
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // versionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlatformBean entity, int offset) {
        // Refreshes an existing instance in place through its setters, using the same offsets as
        // the constructor-based readEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlatform(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsHasStep(cursor.getInt(offset + 3));
        entity.setIsHasSleep(cursor.getInt(offset + 4));
        entity.setLongSit(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setStepHistory(cursor.getInt(offset + 7));
        entity.setSleepHistory(cursor.getInt(offset + 8));
        entity.setScreenType(cursor.getInt(offset + 9));
        entity.setScrrenWeight(cursor.getInt(offset + 10));
        entity.setScrrenHeight(cursor.getInt(offset + 11));
        entity.setBtMac(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlatformBean entity, long rowId) {
        // The rowId SQLite reports for the insert becomes the entity's key, so later updates or
        // deletes of the same object reach the new row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlatformBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformBean entity) {
        // A null _id means the row has not been inserted yet.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing instances can be updated in place, which
        // the setter-based readEntity supports.
        return true;
    }
    
}
