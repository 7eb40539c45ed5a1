/*
 * Holds one GenericDao for each persisted bean type, all built at once when the class is first
 * initialized. Each wraps the matching DAO from the session that GreenDaoManager returns. Callers
 * reach a repository through getInstance and the getter for that type. Building the instance calls
 * GreenDaoManager.getDaoSession right away, and that may open the database with whatever context
 * the manager holds at that moment. So setContext on the manager has to run before anything
 * touches this class.
 */
package com.mirodex.qudong.utils.greendao;

import com.mirodex.qudong.bean.greendao.AlarmBean;
import com.mirodex.qudong.bean.greendao.BloodPressBean;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.ImmunityBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.PlatformBean;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.TemperatureBean;
import com.mirodex.qudong.bean.greendao.WaterClockBean;
import com.mirodex.qudong.bean.greendao.WeatherBean;

public class DaoRepositories {
    /**
     * Created during class initialization, so getInstance never returns null, and the constructor
     * runs exactly once per class loader.
     */
    private static volatile DaoRepositories INSTANCE = new DaoRepositories();

    // add repositories here on demand
    private GenericDao<AlarmBean> alarmRepo;
    /**
     * Each field below is assigned only in the constructor. It keeps the DAO of the session that
     * existed then, even if GreenDaoManager later drops that session and makes a new one.
     */
    private GenericDao<PlatformBean> platformRepo;
    private GenericDao<StepBean> stepRepo;
    private GenericDao<SleepBean> sleepRepo;
    private GenericDao<HeartRateBean> heartRateRepo;
    private GenericDao<GpsRunDetail> gpsRunDetailRepo;
    private GenericDao<LatLngDetail> latLngDetailRepo;
    private GenericDao<TemperatureBean> temperatureRepo;
    private GenericDao<ImmunityBean> immunityRepo;
    private GenericDao<BloodPressBean> bloodPressRepo;
    private GenericDao<DeviceInfoBean> deviceInfoRepo;
    private GenericDao<WaterClockBean> waterClockRepo;
    private GenericDao<WeatherBean> weatherRepo;

    public static DaoRepositories getInstance() {
        return INSTANCE;
    }

    /**
     * Every line asks GreenDaoManager for its current session, so all repositories wrap DAOs of
     * one and the same DaoSession. The first call may open the database and build that session.
     */
    private DaoRepositories() {
        // GenericDao is built as a raw type from the bean class and its generated DAO. The
        // assignment to the typed field is unchecked, so the class and the DAO must match by hand
        // when a repository is added here.
        alarmRepo = new GenericDao(AlarmBean.class, GreenDaoManager.getInstance().getDaoSession().getAlarmBeanDao());
        platformRepo = new GenericDao(PlatformBean.class, GreenDaoManager.getInstance().getDaoSession().getPlatformBeanDao());
        stepRepo = new GenericDao(StepBean.class, GreenDaoManager.getInstance().getDaoSession().getStepBeanDao());
        sleepRepo = new GenericDao(SleepBean.class, GreenDaoManager.getInstance().getDaoSession().getSleepBeanDao());
        heartRateRepo = new GenericDao(HeartRateBean.class, GreenDaoManager.getInstance().getDaoSession().getHeartRateBeanDao());
        gpsRunDetailRepo = new GenericDao(GpsRunDetail.class, GreenDaoManager.getInstance().getDaoSession().getGpsRunDetailDao());
        latLngDetailRepo = new GenericDao(LatLngDetail.class, GreenDaoManager.getInstance().getDaoSession().getLatLngDetailDao());
        temperatureRepo = new GenericDao(TemperatureBean.class, GreenDaoManager.getInstance().getDaoSession().getTemperatureBeanDao());
        immunityRepo = new GenericDao(ImmunityBean.class, GreenDaoManager.getInstance().getDaoSession().getImmunityBeanDao());
        bloodPressRepo = new GenericDao(BloodPressBean.class, GreenDaoManager.getInstance().getDaoSession().getBloodPressBeanDao());
        deviceInfoRepo = new GenericDao(DeviceInfoBean.class, GreenDaoManager.getInstance().getDaoSession().getDeviceInfoBeanDao());
        waterClockRepo = new GenericDao(WaterClockBean.class, GreenDaoManager.getInstance().getDaoSession().getWaterClockBeanDao());
        weatherRepo = new GenericDao(WeatherBean.class, GreenDaoManager.getInstance().getDaoSession().getWeatherBeanDao());
    }

    /**
     * The getters return the shared instances built in the constructor, not new ones, so all
     * callers work through the same DAO objects.
     */
    public GenericDao<AlarmBean> getAlarmRepo() {
        return alarmRepo;
    }

    public GenericDao<BloodPressBean> getBloodPressRepo() {
        return bloodPressRepo;
    }

    public GenericDao<DeviceInfoBean> getDeviceInfoRepo() {
        return deviceInfoRepo;
    }

    public GenericDao<GpsRunDetail> getGpsRunDetailRepo() {
        return gpsRunDetailRepo;
    }

    public GenericDao<HeartRateBean> getHeartRateRepo() {
        return heartRateRepo;
    }

    public GenericDao<ImmunityBean> getImmunityRepo() {
        return immunityRepo;
    }

    public GenericDao<LatLngDetail> getLatLngDetailRepo() {
        return latLngDetailRepo;
    }

    public GenericDao<PlatformBean> getPlatformRepo() {
        return platformRepo;
    }

    public GenericDao<SleepBean> getSleepRepo() {
        return sleepRepo;
    }

    public GenericDao<StepBean> getStepRepo() {
        return stepRepo;
    }

    public GenericDao<TemperatureBean> getTemperatureRepo() {
        return temperatureRepo;
    }

    public GenericDao<WaterClockBean> getWaterClockRepo() {
        return waterClockRepo;
    }

    public GenericDao<WeatherBean> getWeatherRepo() {
        return weatherRepo;
    }
}
