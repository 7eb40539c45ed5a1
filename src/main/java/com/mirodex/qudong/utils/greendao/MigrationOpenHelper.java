/*
 * Supplies the greenDAO open helper that, on a schema version change, moves existing rows into the
 * new schema instead of simply recreating empty tables. onUpgrade hands the whole job to the
 * MigrationHelper library. It passes callbacks that drop and recreate every table through
 * DaoMaster, plus the DAO classes whose tables the library migrates.
 */
package com.mirodex.qudong.utils.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qudong.bean.greendao.gen.AlarmBeanDao;
import com.mirodex.qudong.bean.greendao.gen.BloodPressBeanDao;
import com.mirodex.qudong.bean.greendao.gen.DaoMaster;
import com.mirodex.qudong.bean.greendao.gen.DeviceInfoBeanDao;
import com.mirodex.qudong.bean.greendao.gen.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qudong.bean.greendao.gen.ImmunityBeanDao;
import com.mirodex.qudong.bean.greendao.gen.LatLngDetailDao;
import com.mirodex.qudong.bean.greendao.gen.PlatformBeanDao;
import com.mirodex.qudong.bean.greendao.gen.RunShowDataDao;
import com.mirodex.qudong.bean.greendao.gen.SleepBeanDao;
import com.mirodex.qudong.bean.greendao.gen.StepBeanDao;
import com.mirodex.qudong.bean.greendao.gen.TemperatureBeanDao;
import com.mirodex.qudong.bean.greendao.gen.UserInfoDao;
import com.mirodex.qudong.bean.greendao.gen.WaterClockBeanDao;
import com.mirodex.qudong.bean.greendao.gen.WeatherBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时迁移各表的数据
 */
public class MigrationOpenHelper extends DaoMaster.OpenHelper{
    /**
     * Arguments are passed unchanged to DaoMaster.OpenHelper.
     */
    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so every upgrade step runs the same full
        // migration. A DAO left out of the class list below is not handed to the helper for data
        // migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists and ifExists are forwarded unchanged, leaving the library to decide
                // whether existing tables are tolerated.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

        }, DeviceInfoBeanDao.class, TemperatureBeanDao.class,
                ImmunityBeanDao.class, BloodPressBeanDao.class, AlarmBeanDao.class,GpsRunDetailDao.class,
                HeartRateBeanDao.class, LatLngDetailDao.class, PlatformBeanDao.class, RunShowDataDao.class, SleepBeanDao.class, StepBeanDao.class,
                UserInfoDao.class, WaterClockBeanDao.class, DeviceInfoBeanDao.class, WeatherBeanDao.class);
    }
}
