/*
 * Ties fifteen generated DAO classes into one schema at version 2. The static helpers create or
 * drop every table. The constructors register each DAO class so the base master builds its config,
 * and newSession passes those configs to a DaoSession. OpenHelper hooks this into Android's
 * open-helper lifecycle and creates all tables when the database file is new.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper as the database version; raising it makes the helper's upgrade
     * callback run on files created with a lower number.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw and the tables listed
        // after it are not created; true turns each statement into a no-op for tables already
        // present.
        AlarmBeanDao.createTable(db, ifNotExists);
        BloodPressBeanDao.createTable(db, ifNotExists);
        DeviceInfoBeanDao.createTable(db, ifNotExists);
        GpsRunDetailDao.createTable(db, ifNotExists);
        HeartRateBeanDao.createTable(db, ifNotExists);
        ImmunityBeanDao.createTable(db, ifNotExists);
        LatLngDetailDao.createTable(db, ifNotExists);
        PlatformBeanDao.createTable(db, ifNotExists);
        RunShowDataDao.createTable(db, ifNotExists);
        SleepBeanDao.createTable(db, ifNotExists);
        StepBeanDao.createTable(db, ifNotExists);
        TemperatureBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WaterClockBeanDao.createTable(db, ifNotExists);
        WeatherBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each drop deletes that table's rows; with ifExists false, the first absent table throws
        // and the tables after it are left in place.
        AlarmBeanDao.dropTable(db, ifExists);
        BloodPressBeanDao.dropTable(db, ifExists);
        DeviceInfoBeanDao.dropTable(db, ifExists);
        GpsRunDetailDao.dropTable(db, ifExists);
        HeartRateBeanDao.dropTable(db, ifExists);
        ImmunityBeanDao.dropTable(db, ifExists);
        LatLngDetailDao.dropTable(db, ifExists);
        PlatformBeanDao.dropTable(db, ifExists);
        RunShowDataDao.dropTable(db, ifExists);
        SleepBeanDao.dropTable(db, ifExists);
        StepBeanDao.dropTable(db, ifExists);
        TemperatureBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WaterClockBeanDao.dropTable(db, ifExists);
        WeatherBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface before the DAOs are
        // registered.
        this(new StandardDatabase(db));
    }

    /**
     * Registers every DAO that DaoSession configures; DaoSession clones each config by class, so
     * one left out here fails there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmBeanDao.class);
        registerDaoClass(BloodPressBeanDao.class);
        registerDaoClass(DeviceInfoBeanDao.class);
        registerDaoClass(GpsRunDetailDao.class);
        registerDaoClass(HeartRateBeanDao.class);
        registerDaoClass(ImmunityBeanDao.class);
        registerDaoClass(LatLngDetailDao.class);
        registerDaoClass(PlatformBeanDao.class);
        registerDaoClass(RunShowDataDao.class);
        registerDaoClass(SleepBeanDao.class);
        registerDaoClass(StepBeanDao.class);
        registerDaoClass(TemperatureBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WaterClockBeanDao.class);
        registerDaoClass(WeatherBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that within one session, loading the same key twice yields the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a new session over this master's database and shared config map; the
        // scope chosen here controls that caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses
     * decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is fine here because onCreate runs only when the file is new, so no table can
            // exist yet.
            createAllTables(db, false);
        }
    }
}
