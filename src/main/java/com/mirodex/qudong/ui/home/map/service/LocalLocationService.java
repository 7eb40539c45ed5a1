/*
 * Records a GPS track inside a foreground-notification service. Broadcasts with action
 * "location_in_background" carry an AMapLocation, which handleLocation filters, converts from
 * GCJ-02 to WGS-84 and appends to three parallel lists of points, raw fixes and speeds. Each
 * accepted point adds to a running distance. Once a record id has been found for the first point,
 * each accepted point is also stored through insertOrReplace on one reused LatLngDetail, with
 * time, heart rate and derived step, calorie and pace figures. A one-second count-up timer started
 * in onCreate supplies the elapsed seconds and posts them as event 11020; events 11031 and 11032
 * stop and restart it.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.mirodex.common.utils.CountUpTimer;
import com.mirodex.common.utils.EventBusHelper;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import app.geo.AmapCoordinateConverter;
import app.geo.LocationTracker;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalLocationService extends NotiService {
    private Utils.CloseServiceReceiver closeReceiver;
    private AMapLocation lastLocation;
    private long interval = 1000L;
    CountUpTimer timer = new CountUpTimer();
    String elapsedText = "";
    /**
     * Starts at -1 so the first tick makes it 0; after three ticks it is 2. Ticks ignore the
     * listener's own argument and only add one here.
     */
    private long elapsedSeconds = -1;

    /**
     * Sum of accepted point-to-point distances in metres, truncated to a whole number at every
     * addition: 10 plus a 4.7 m step gives 14, so fractions are lost point by point.
     */
    private long totalDistance = 0;
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The parcelable stored under "location" is handed to handleLocation; an intent
            // without extras is ignored.
            if (intent.getAction().equals("location_in_background")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    AMapLocation location = bundle.getParcelable("location");
                    handleLocation(location);
                }
            }
        }
    };
    /**
     * These three lists grow together, so index i in each refers to the same fix; isSegmentValid
     * reads the last two entries of locationList and the last entry of speedList.
     */
    private ArrayList<LatLng> latLngList = new ArrayList<>();
    private ArrayList<AMapLocation> locationList = new ArrayList<>();
    private ArrayList<Float> speedList = new ArrayList<>();// 存储速度的集合

    /**
     * A single object is reused for every saved point; its latLngId is set once, when the first
     * point arrives.
     */
    private LatLngDetail latLngDetail = new LatLngDetail();
    /**
     * Stays -1 when no GpsRunDetail matches the stored time; in that case points are still
     * collected but none are saved.
     */
    private long latLngId = -1;
    /**
     * When false, handleLocation ignores every fix and posts no event; nothing in this class
     * changes it.
     */
    private boolean active = true;
    /**
     * When true, the next fix is recorded without adding distance or saving, and handling that fix
     * resets it to false.
     */
    public boolean resumed = false;


    /**
     * Accepts fixes with accuracy under 200 and a location type other than 6.
     */
    private boolean isAccurate(AMapLocation location) {
        return location.getAccuracy() < 200 && location.getLocationType() != 6;
    }

    /**
     * Synchronized so the lists, totals and the shared LatLngDetail are changed by one caller at a
     * time.
     */
    public synchronized void handleLocation(AMapLocation location) {
        // Drops fixes with a latitude of exactly 0 or a longitude at or below 0.001, so any
        // negative longitude is rejected as well.
        if (location.getLatitude() == 0 || location.getLongitude() <= 0.001f) {
            return;
        }
        double mLatitude = location.getLatitude();//纬度
        double mLongitude = location.getLongitude();//经度
        double mAlt = location.getAltitude();//海拔
        float mSpeed = location.getSpeed();//速度
        String city = location.getCity();//城市
        int locationType = location.getLocationType();//定位类型
        long locationTime = location.getTime();//时间

        boolean addFlag = false;  // 标记是否可进行保存数据

        Logger.d("locationTime=" + locationTime);
        Logger.d("mLatitude=" + mLatitude);
        Logger.d("mLongitude=" + mLongitude);

        if (active) {
            double pointToPointDistance = 0;//两点的距离

            // 第一个点
            if (latLngList.size() == 0) {
                Log.d("LocationService", "第一个点。。。");
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                latLng = AmapCoordinateConverter.gcj02ToWgs84(latLng);
                lastLocation = location;
                locationList.add(location);
                latLngList.add(latLng);
                speedList.add(mSpeed);

                long findTime = SharedPrefs.getLastLocationTime(this);
                List<GpsRunDetail> list = DaoRepositories.getInstance().getGpsRunDetailRepo().queryWhere(GpsRunDetailDao.Properties.SportTime.eq(findTime));
                if (list != null && list.size() > 0) {
                    latLngId = list.get(0).getLatLngId();
                }
                latLngDetail.setLatLngId(latLngId);

                addFlag = true;

            } else if (!resumed && latLngList != null && latLngList.size() != 0) {// 中途的点
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                latLng = AmapCoordinateConverter.gcj02ToWgs84(latLng);
                // 计算两点间距离
                pointToPointDistance = AMapUtils.calculateLineDistance(latLngList.get(latLngList.size() - 1), latLng);
                Logger.t("qslmap").d("latLngArray=" + latLngList.size() + "=distance=" + pointToPointDistance + "=pointLocation size==" + locationList.size());

                // With fewer than two stored fixes, only moves under 20 m are kept, because the
                // validity check needs two earlier timestamps. For example, with one stored point,
                // a fix 35 m away is dropped.
                if (locationList.size() < 2) {
                    if (pointToPointDistance < 20) {
                        latLngList.add(latLng);
                        locationList.add(location);
                        speedList.add(mSpeed);
                        addFlag = true;

                    }
                } else {
                    // 判断点是否是有效
                    if (pointToPointDistance < 20) {
                        latLngList.add(latLng);
                        locationList.add(location);
                        speedList.add(mSpeed);
                        addFlag = true;
                    } else {

                        // A move of 20 m or more is kept only if isSegmentValid accepts it, given
                        // the last two stored fix times, the new time, the distance and the
                        // previous and current speeds.
                        boolean dataCorrect = LocationTracker.isSegmentValid(locationList.get(locationList.size() - 2).getTime(), locationList.get(locationList.size() - 1).getTime(),
                                location.getTime(), pointToPointDistance, speedList.get(speedList.size() - 1), mSpeed);

                        Logger.d("dataCorrect=" + dataCorrect);
                        if (dataCorrect) {
                            latLngList.add(latLng);
                            locationList.add(location);
                            speedList.add(mSpeed);
                            addFlag = true;
                        }
                    }
                }

            } else {
                // 恢复后的点：只记录，不计入距离，也不保存
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                latLng = AmapCoordinateConverter.gcj02ToWgs84(latLng);
                // Only the one fix after a resume is skipped. It still becomes the reference
                // point, so the gap since the pause never counts toward distance.
                resumed = false;
                latLngList.add(latLng);
                locationList.add(location);
                speedList.add(mSpeed);
            }


            // Requires both an accepted point and a known record id. Points accepted while the id
            // is -1 add nothing to totalDistance either.
            if (addFlag && latLngId != -1) {

                totalDistance = (long) (totalDistance + pointToPointDistance);

                Logger.d("save position=" + latLngList.get(latLngList.size() - 1).latitude);
                int heartRate = 0;

                // Expects six fields, year through second. Otherwise the date fields keep the
                // values of the previous save and the heart rate is written as 0.
                String times[] = TimeFormatter.splitDateTime(locationTime);

                Log.d("qslrun", "=heartRate=times=" + times);


                if (times != null && times.length == 6) {
                    latLngDetail.setYear(Integer.parseInt(times[0]));
                    latLngDetail.setMonth(Integer.parseInt(times[1]));
                    latLngDetail.setDay(Integer.parseInt(times[2]));
                    latLngDetail.setHour(Integer.parseInt(times[3]));
                    latLngDetail.setMinute(Integer.parseInt(times[4]));
                    latLngDetail.setSecond(Integer.parseInt(times[5]));
                    List<HeartRateBean> heartRateBeanList = DaoRepositories.getInstance().getHeartRateRepo().queryOrderedAsc(HeartRateBeanDao.Properties.Time,
                            HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(times[0])),
                            HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(times[1])),
                            HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(times[2])));


                    // Takes the latest of that day's heart-rate rows as ordered by Time.
                    if (heartRateBeanList != null && heartRateBeanList.size() > 0) {
                        heartRate = heartRateBeanList.get(heartRateBeanList.size() - 1).getHeartbeat();
                    }
                    Log.d("qslrun", "=heartRate==" + heartRate);
                }
                latLngDetail.setHeartRate(heartRate);

                latLngDetail.setTotalDistance(totalDistance);
                // Total time comes from the timer's tick count, not from the fix timestamps.
                latLngDetail.setTotalTime(elapsedSeconds);

                // Steps and calories are derived from cumulative distance alone; pace combines it
                // with elapsed seconds.
                latLngDetail.setTotalStep(LocationTracker.calcAvgStep(this, totalDistance));
                latLngDetail.setTotalCalorie(LocationTracker.calcCalorie(this, totalDistance) + "");
                latLngDetail.setAvgPace(LocationTracker.formatCurrentPace(elapsedSeconds, totalDistance));
                latLngDetail.setTimestamp(locationTime);

                // Coordinates saved are the converted WGS-84 point, while speed, altitude and city
                // come straight from the raw fix.
                latLngDetail.setLatitude(latLngList.get(latLngList.size() - 1).latitude);
                latLngDetail.setLongitude(latLngList.get(latLngList.size() - 1).longitude);
                latLngDetail.setCity(city);
                latLngDetail.setLocationType(locationType);
                latLngDetail.setLocationTime(locationTime);
                latLngDetail.setSpeed(mSpeed);
                latLngDetail.setAltitude(mAlt);

                DaoRepositories.getInstance().getLatLngDetailRepo().insertOrReplace(latLngDetail);
            }
            // Posted for every fix that passes the coordinate check while active, whether the
            // point was kept or rejected.
            EventBus.getDefault().post(new EventMessage<>(11022));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册EventBus
        EventBusHelper.register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("location_in_background");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationReceiver, filter);
        }
        // 注册关闭当前服务的广播
        closeReceiver = new Utils.CloseServiceReceiver(this);
        registerReceiver(closeReceiver, Utils.getCloseServiceFilter());
        interval = 1000L;
        elapsedSeconds = -1;
        // Counting restarts from -1 each time the service is created.
        timer.start(1000, new CountUpTimer.TickListener() { // 开始计时器
            @Override
            public void onTick(long elapsedSeconds) {
                LocalLocationService.this.elapsedSeconds += 1;
                elapsedText = TimeFormatter.formatDuration(LocalLocationService.this.elapsedSeconds);
                EventBus.getDefault().post(new EventMessage<>(11020, elapsedText));
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (null != timer) {
            timer.cancel();
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        interval = 1000L;
        lastLocation = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        if (event != null) {
            if (event.getCode() == 11031) {
                // Code 11031 only stops the ticks; elapsedSeconds is kept, so after 11032 a pause
                // at 120 continues with 121 on the next tick.
                timer.cancel();
            } else if (event.getCode() == 11032) {
                timer.start(1000, new CountUpTimer.TickListener() { // 开始计时器
                    @Override
                    public void onTick(long elapsedSeconds) {
                        LocalLocationService.this.elapsedSeconds += 1;
                        elapsedText = TimeFormatter.formatDuration(LocalLocationService.this.elapsedSeconds);
                        EventBus.getDefault().post(new EventMessage<>(11020, elapsedText));
                    }
                });
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("LocationService", "service start!");
        startForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed. A new instance
        // starts with empty lists, zero distance and the timer at -1.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients can only start this service.
        return null;
    }
}
