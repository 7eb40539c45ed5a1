/*
 * Sets up one data-access object for each of fifteen entity types over a single shared database.
 * The constructor copies each DAO's configuration from the map it is given and sets up that copy's
 * identity scope with the requested type. It then builds each DAO around its own copy and
 * registers the DAO under its entity class, so the base session's generic entity methods can find
 * it. After that, clear() empties every identity scope without touching stored rows, and the
 * getters hand out the DAOs built in the constructor.
 */
package com.mirodex.qudong.bean.greendao.gen;

import com.mirodex.qudong.bean.greendao.AlarmBean;
import com.mirodex.qudong.bean.greendao.BloodPressBean;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.ImmunityBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.PlatformBean;
import com.mirodex.qudong.bean.greendao.RunShowData;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.TemperatureBean;
import com.mirodex.qudong.bean.greendao.UserInfo;
import com.mirodex.qudong.bean.greendao.WaterClockBean;
import com.mirodex.qudong.bean.greendao.WeatherBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each registerDao call in the constructor lets AbstractDaoSession's generic methods, such as
 * insert or load by entity class, pass the work to the matching DAO; an entity class left
 * unregistered cannot be handled that way.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configurations belong to this session alone: each one is a clone of a shared map
     * entry, and it holds this session's identity scope, which clear() empties.
     */
    private final DaoConfig alarmBeanDaoConfig;
    private final DaoConfig bloodPressBeanDaoConfig;
    private final DaoConfig deviceInfoBeanDaoConfig;
    private final DaoConfig gpsRunDetailDaoConfig;
    private final DaoConfig heartRateBeanDaoConfig;
    private final DaoConfig immunityBeanDaoConfig;
    private final DaoConfig latLngDetailDaoConfig;
    private final DaoConfig platformBeanDaoConfig;
    private final DaoConfig runShowDataDaoConfig;
    private final DaoConfig sleepBeanDaoConfig;
    private final DaoConfig stepBeanDaoConfig;
    private final DaoConfig temperatureBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig waterClockBeanDaoConfig;
    private final DaoConfig weatherBeanDaoConfig;

    /**
     * Each DAO is built once in the constructor from the matching configuration above, so every
     * getter returns that same instance for the life of the session.
     */
    private final AlarmBeanDao alarmBeanDao;
    private final BloodPressBeanDao bloodPressBeanDao;
    private final DeviceInfoBeanDao deviceInfoBeanDao;
    private final GpsRunDetailDao gpsRunDetailDao;
    private final HeartRateBeanDao heartRateBeanDao;
    private final ImmunityBeanDao immunityBeanDao;
    private final LatLngDetailDao latLngDetailDao;
    private final PlatformBeanDao platformBeanDao;
    private final RunShowDataDao runShowDataDao;
    private final SleepBeanDao sleepBeanDao;
    private final StepBeanDao stepBeanDao;
    private final TemperatureBeanDao temperatureBeanDao;
    private final UserInfoDao userInfoDao;
    private final WaterClockBeanDao waterClockBeanDao;
    private final WeatherBeanDao weatherBeanDao;

    /**
     * The map must hold an entry for each of the fifteen DAO classes read below; a missing entry
     * makes get return null and the following clone() throw a NullPointerException. The type value
     * sets how every DAO in this session caches the entities it loads.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The session works on a clone so that the identity scope set up on the next line belongs
        // to this session and not to the shared map entry; two sessions built from one map
        // therefore keep separate caches.
        alarmBeanDaoConfig = daoConfigMap.get(AlarmBeanDao.class).clone();
        // With a session-wide type, entities are cached by primary key, so loading the same key
        // twice in this session gives back the same object; with no scope type, no cache is kept.
        alarmBeanDaoConfig.initIdentityScope(type);

        bloodPressBeanDaoConfig = daoConfigMap.get(BloodPressBeanDao.class).clone();
        bloodPressBeanDaoConfig.initIdentityScope(type);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).clone();
        deviceInfoBeanDaoConfig.initIdentityScope(type);

        gpsRunDetailDaoConfig = daoConfigMap.get(GpsRunDetailDao.class).clone();
        gpsRunDetailDaoConfig.initIdentityScope(type);

        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).clone();
        heartRateBeanDaoConfig.initIdentityScope(type);

        immunityBeanDaoConfig = daoConfigMap.get(ImmunityBeanDao.class).clone();
        immunityBeanDaoConfig.initIdentityScope(type);

        latLngDetailDaoConfig = daoConfigMap.get(LatLngDetailDao.class).clone();
        latLngDetailDaoConfig.initIdentityScope(type);

        platformBeanDaoConfig = daoConfigMap.get(PlatformBeanDao.class).clone();
        platformBeanDaoConfig.initIdentityScope(type);

        runShowDataDaoConfig = daoConfigMap.get(RunShowDataDao.class).clone();
        runShowDataDaoConfig.initIdentityScope(type);

        sleepBeanDaoConfig = daoConfigMap.get(SleepBeanDao.class).clone();
        sleepBeanDaoConfig.initIdentityScope(type);

        stepBeanDaoConfig = daoConfigMap.get(StepBeanDao.class).clone();
        stepBeanDaoConfig.initIdentityScope(type);

        temperatureBeanDaoConfig = daoConfigMap.get(TemperatureBeanDao.class).clone();
        temperatureBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        waterClockBeanDaoConfig = daoConfigMap.get(WaterClockBeanDao.class).clone();
        waterClockBeanDaoConfig.initIdentityScope(type);

        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).clone();
        weatherBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every configuration has its identity scope, and each
        // receives this session so it can reach its sibling DAOs through it.
        alarmBeanDao = new AlarmBeanDao(alarmBeanDaoConfig, this);
        bloodPressBeanDao = new BloodPressBeanDao(bloodPressBeanDaoConfig, this);
        deviceInfoBeanDao = new DeviceInfoBeanDao(deviceInfoBeanDaoConfig, this);
        gpsRunDetailDao = new GpsRunDetailDao(gpsRunDetailDaoConfig, this);
        heartRateBeanDao = new HeartRateBeanDao(heartRateBeanDaoConfig, this);
        immunityBeanDao = new ImmunityBeanDao(immunityBeanDaoConfig, this);
        latLngDetailDao = new LatLngDetailDao(latLngDetailDaoConfig, this);
        platformBeanDao = new PlatformBeanDao(platformBeanDaoConfig, this);
        runShowDataDao = new RunShowDataDao(runShowDataDaoConfig, this);
        sleepBeanDao = new SleepBeanDao(sleepBeanDaoConfig, this);
        stepBeanDao = new StepBeanDao(stepBeanDaoConfig, this);
        temperatureBeanDao = new TemperatureBeanDao(temperatureBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        waterClockBeanDao = new WaterClockBeanDao(waterClockBeanDaoConfig, this);
        weatherBeanDao = new WeatherBeanDao(weatherBeanDaoConfig, this);

        // The key is the entity class, not the DAO class, so an entity type added later needs a
        // config clone, a DAO field and a registration line like these.
        registerDao(AlarmBean.class, alarmBeanDao);
        registerDao(BloodPressBean.class, bloodPressBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(GpsRunDetail.class, gpsRunDetailDao);
        registerDao(HeartRateBean.class, heartRateBeanDao);
        registerDao(ImmunityBean.class, immunityBeanDao);
        registerDao(LatLngDetail.class, latLngDetailDao);
        registerDao(PlatformBean.class, platformBeanDao);
        registerDao(RunShowData.class, runShowDataDao);
        registerDao(SleepBean.class, sleepBeanDao);
        registerDao(StepBean.class, stepBeanDao);
        registerDao(TemperatureBean.class, temperatureBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WaterClockBean.class, waterClockBeanDao);
        registerDao(WeatherBean.class, weatherBeanDao);
    }
    
    /**
     * Only the in-memory caches are emptied, and no database rows change, so the next load of any
     * key reads the row again and builds a new object. Objects already held by callers stay as
     * they are.
     */
    public void clear() {
        alarmBeanDaoConfig.clearIdentityScope();
        bloodPressBeanDaoConfig.clearIdentityScope();
        deviceInfoBeanDaoConfig.clearIdentityScope();
        gpsRunDetailDaoConfig.clearIdentityScope();
        heartRateBeanDaoConfig.clearIdentityScope();
        immunityBeanDaoConfig.clearIdentityScope();
        latLngDetailDaoConfig.clearIdentityScope();
        platformBeanDaoConfig.clearIdentityScope();
        runShowDataDaoConfig.clearIdentityScope();
        sleepBeanDaoConfig.clearIdentityScope();
        stepBeanDaoConfig.clearIdentityScope();
        temperatureBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        waterClockBeanDaoConfig.clearIdentityScope();
        weatherBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; the other getters below work the same way for
     * their own entity types.
     */
    public AlarmBeanDao getAlarmBeanDao() {
        return alarmBeanDao;
    }

    public BloodPressBeanDao getBloodPressBeanDao() {
        return bloodPressBeanDao;
    }

    public DeviceInfoBeanDao getDeviceInfoBeanDao() {
        return deviceInfoBeanDao;
    }

    public GpsRunDetailDao getGpsRunDetailDao() {
        return gpsRunDetailDao;
    }

    public HeartRateBeanDao getHeartRateBeanDao() {
        return heartRateBeanDao;
    }

    public ImmunityBeanDao getImmunityBeanDao() {
        return immunityBeanDao;
    }

    public LatLngDetailDao getLatLngDetailDao() {
        return latLngDetailDao;
    }

    public PlatformBeanDao getPlatformBeanDao() {
        return platformBeanDao;
    }

    public RunShowDataDao getRunShowDataDao() {
        return runShowDataDao;
    }

    public SleepBeanDao getSleepBeanDao() {
        return sleepBeanDao;
    }

    public StepBeanDao getStepBeanDao() {
        return stepBeanDao;
    }

    public TemperatureBeanDao getTemperatureBeanDao() {
        return temperatureBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WaterClockBeanDao getWaterClockBeanDao() {
        return waterClockBeanDao;
    }

    public WeatherBeanDao getWeatherBeanDao() {
        return weatherBeanDao;
    }

}
