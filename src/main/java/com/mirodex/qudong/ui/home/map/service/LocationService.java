/*
 * Tracks a run as a foreground service. A CountUpTimer started with 1000 advances elapsedSeconds
 * and posts each value on the event bus. Location fixes come from the AMap client or from the
 * fused provider, chosen by a saved map type that is read on every start command. AMap fixes go
 * through recordLocation, which filters jumps, keeps parallel in-memory lists, adds up distance
 * and upserts a LatLngDetail row. GMS fixes are handed to LocationTracker instead. Event codes
 * 11031 and 11032 pause and resume the timer, and onDestroy unregisters from the bus, cancels the
 * timer and removes both kinds of location updates.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.logger.Logger;
import com.mirodex.common.utils.CountUpTimer;
import com.mirodex.common.utils.EventBusHelper;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.qudong.bean.MMapLocation;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.util.DefaultLocationReporter;
import com.mirodex.qudong.ui.home.map.util.DeviceInfoProvider;
import com.mirodex.qudong.ui.home.map.util.LocationMath;
import com.mirodex.qudong.ui.home.map.util.LocationReporter;
import com.mirodex.qudong.ui.home.map.util.NetworkStatusHelper;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import app.geo.AmapCoordinateConverter;
import app.geo.LocationTracker;
import event.EventMessage;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定位功能后台服务：监听位置改变，轨迹保存，计时
 *
 */

public class LocationService extends NotiService {

    private static final String TAG = "qslmaps";
    /**
     * Always created, but used only when onStartCommand finds isReportAvailable true and sets
     * reportEnabled.
     */
    private LocationReporter locationReporter = new DefaultLocationReporter(); // 定位回调接口上报通知
    private boolean reportEnabled = false; // 上报通知是否可用

    CountUpTimer ticker=new CountUpTimer(); //实时间隔
    String elapsedText="";//实时间隔的显示内容

    /**
     * Starts at -1 so that the first tick raises it to 0, which means the first posted and
     * formatted value is zero seconds.
     */
    private long elapsedSeconds=-1;//运动总时间
    /**
     * Whole metres, cut from the running sum in totalDistanceExact, so fractions of each step
     * still count towards the total.
     */
    private long totalDistance=0; //总距离 米
    /**
     * Adds the raw step distances of saved points. For example, steps of 12.6 m and 13.7 m sum to
     * 26.3, so totalDistance becomes 26; cutting each step to whole metres first would give 25.
     */
    private double totalDistanceExact=0; //总距离 米（含小数）
    /**
     * WGS-84 points, kept the same size as recordLocations and pointSpeeds, because every branch
     * that appends to one list appends to all three. When this list is empty, the next fix is
     * treated as the first point.
     */
    private ArrayList<LatLng> latLngPoints=new ArrayList<>();//点集合

    private ArrayList<MMapLocation> recordLocations=new ArrayList<>();//点集合
    private ArrayList<Float> pointSpeeds=new ArrayList<>();//点速度集合

    /**
     * One object is reused for every save. Fields that are not set on a given save, such as heart
     * rate when no reading is found, keep the value from an earlier save.
     */
    private LatLngDetail latLngDetail=new LatLngDetail();//点的详细信息

    /**
     * -1 means no run id. The id is read from SharedPrefs in onCreate and may be replaced on the
     * first point. Saving and GMS recording both require it to be set.
     */
    private long latLngId=-1;
    private boolean recordingEnabled=true;

    /**
     * Set on resume. The next point is appended without the distance filter and is not persisted,
     * and later steps are measured from it.
     */
    public boolean segmentBreak=false;//段落是否分开

    /**
     * While true, recordLocation returns at once and the fused callback skips the tracker.
     */
    public boolean paused=false;//是否暂停

    /**
     * True when the saved map type is 0. It is set just before startLocationUpdates on each start
     * command.
     */
    private boolean useAmap=false;
    private Location lastGmsLocation;
    /**
     * Updated only on the first fix or after a move of more than 1 m. The idle time in
     * adjustInterval is therefore measured from the last fix that moved.
     */
    private AMapLocation lastAMapLocation;

    LocationTracker tracker;


    @Override
    public void onCreate() {
        super.onCreate();

        // The fused-provider calls below use this context.
        context=this;

        latLngId= SharedPrefs.getLastLatlngId(this);

        tracker = new LocationTracker(context);

        EventBusHelper.register(this);

        elapsedSeconds=-1;
        LogUtils.debug("qslmap","=onCreate=="+elapsedSeconds);
        // Each tick posts code 11020 with the new second count.
        ticker.start(1000, new CountUpTimer.TickListener() {
            @Override
            public void onTick(long tick) {
                elapsedSeconds++;
                LogUtils.debug("qslmap","=doNext=="+elapsedSeconds);
                elapsedText= TimeFormatter.formatDuration(elapsedSeconds);
                EventBus.getDefault().post(new EventMessage<>(11020, elapsedSeconds));
            }
        });
    }

    //----------記錄軌跡----
    /**
     * 高德定位点是否有效：精度小于200且定位类型不为6
     */
    private boolean isValidLocation(AMapLocation location) {
        return location.getAccuracy() < 200 && location.getLocationType() != 6;
    }
    /**
     * 开始定位
     */
    private void startLocationUpdates() {
        // Depends on useAmap, so onStartCommand must set it before this call.
        if (useAmap) {
            startAMapLocation();
        } else {
            startGmsUpdates();
        }
    }

    @Override
    public void onDestroy() {
        
        // Stops the bus events first, so a pause or resume arriving during teardown cannot restart
        // the timer.
        EventBusHelper.unregister(this);
        if(ticker!=null){
            ticker.cancel();
        }
        // Location updates end with the service.
        if (locationCallback != null) {
            // Removing the callback stops fused updates. Clearing the field keeps a second
            // onDestroy from removing it again.
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        if (locationClient != null) {
            // AMap updates are stopped before the client is destroyed and dropped.
            stopAMapLocation();
            locationClient.onDestroy();
            locationClient = null;
        }

        // The foreground notification is removed before super.onDestroy unregisters the close
        // receiver and unbinds the helper.
        stopForegroundNotification();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage messageEvent) {
        if (messageEvent != null) {
            // On 11031 the timer is cancelled, but elapsedSeconds keeps its value, so a resume
            // continues counting from where it stopped.
            if (messageEvent.getCode() == 11031) {

                paused = true;
                ticker.cancel();

            } else if (messageEvent.getCode() == 11032) {

                paused = false;
                // The first fix after a pause starts a new segment: the way covered while paused
                // is not counted.
                segmentBreak = true;
                // The tracker, which receives GMS fixes, gets the same first-point flag.
                tracker.firstPoint = true;
                // A new listener is needed because the earlier one was cancelled. It increments
                // the kept elapsedSeconds, so a pause at 95 resumes with 96.
                ticker.start(1000, new CountUpTimer.TickListener() {
                    @Override
                    public void onTick(long tick) {
                        elapsedSeconds++;
                        elapsedText= TimeFormatter.formatDuration(elapsedSeconds);
                        EventBus.getDefault().post(new EventMessage<>(11020, elapsedSeconds));
                    }
                });
            }

        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base class registers its close-service receiver on the first start command.
        super.onStartCommand(intent, flags, startId);

        // 提升Service存活优先级
        startForegroundNotification();
        Log.d("LocationService", "service start!");

        // 判断一下是否先前已注册定位回调接口
        if (locationReporter.isReportAvailable(getApplicationContext())) {
            reportEnabled = true;
            locationReporter.register(getApplicationContext()); // 注册定位回调接口
        }

        // Map type 0 selects AMap, and any other value selects the fused provider.
        useAmap=(SharedPrefs.getMapType(this)==0);
        // Each start command runs this again. The GMS path removes its earlier callback first, and
        // the AMap path reuses the client with a new option.
        startLocationUpdates();

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    //---------定位相关------------

    protected LocationRequest locationRequest;
    LocationCallback locationCallback;
    protected Location lastLocation;
    Context context;

    /**
     * GMS定位开始
     */
    @SuppressLint("MissingPermission")
    protected synchronized void startGmsUpdates() {
        int flag = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int flag1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough. With neither, only a log line is written and
        // no updates are requested.
        if (flag == PackageManager.PERMISSION_GRANTED || flag1 == PackageManager.PERMISSION_GRANTED) {
            locationRequest = LocationRequest.create();
            // Asks for a fix about every 10000 ms and accepts them no faster than every 5000 ms,
            // with high accuracy.
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Removes a callback from an earlier start command so that one service never has two
            // fused subscriptions.
            if (locationCallback != null) {
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
            }
            locationCallback = new LocationCallback() {

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {

                    // Only the newest location of a batched result is used.
                    Location lastLocation = locationResult.getLastLocation();
                    Log.d("qslmaps", "=lat==" + lastLocation.getLatitude() + "=lng=" + lastLocation.getLongitude());
                    try {
                        LogUtils.debug("qslmaps", "=getAccuracy==" + lastLocation.getAccuracy());
                        // Fixes whose accuracy radius is over 100 m are dropped before anything is
                        // recorded.
                        if (lastLocation.getAccuracy() > 100) {
                            return;
                        }

                        MMapLocation gmsLocation = new MMapLocation();
                        gmsLocation.setAccuracy(lastLocation.getAccuracy());
                        gmsLocation.setAltitude(lastLocation.getAltitude());
                        gmsLocation.setLatitude(lastLocation.getLatitude());
                        gmsLocation.setLongitude(lastLocation.getLongitude());
                        gmsLocation.setSpeed(lastLocation.getSpeed());
                        gmsLocation.setTime(lastLocation.getTime());
                        LogUtils.debug("qslmaps", "=getAccuracy==" + lastLocation.getAccuracy());
                        // GMS fixes go to the tracker, not to recordLocation, so its in-memory lists
                        // do not apply to them; a pause drops them here.
                        if (latLngId != -1 && !paused) {
                            tracker.recordLocation(gmsLocation, elapsedSeconds);
                        }

                        lastGmsLocation = lastLocation;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            // Looper.myLooper is the looper of the calling thread, so callbacks run on the thread
            // that started the updates.
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } else {


            Log.d("qslmaps", "=checkSelfPermission=failed=");
            return;
        }

    }

    private AMapLocationClientOption locationOption; // 声明AMapLocationClientOption对象, 配置定位参数
    private AMapLocationClient locationClient;
    private int locationCount = 0;

    AMapLocationListener amapListener = new AMapLocationListener() {

        // Starts at 2000 ms to match the option set in startAMapLocation. After that,
        // adjustInterval replaces it.
        private long interval = 2000L;

        // 高德定位监听回调
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // 判断一下location是否有效，无效就不处理
            if (aMapLocation.getLatitude() == 0 || Math.abs(aMapLocation.getLongitude()) <= 0.001f) {

                return;
            }
            // Computed before the null check, but the value is read only when there is a previous
            // fix.
            double distance = LocationMath.distance(aMapLocation, lastAMapLocation);
            // 评估距离大小，调整数据轮询频率
            if (lastAMapLocation == null) {
                lastAMapLocation = aMapLocation;
            } else if (distance > 1.0D) {
                // A move of more than 1 m counts as zero idle time and sets the interval for that
                // case.
                adjustInterval(0L);
                lastAMapLocation = aMapLocation;
            } else {
                // This local holds the time of the last moving fix. For example, if that fix came
                // 300000 ms ago, adjustInterval receives 300000.
                long interval = lastAMapLocation.getTime();
                long now = System.currentTimeMillis();
                adjustInterval(now - interval);
            }


            // The fix is copied into MMapLocation whatever its error code. recordLocation then
            // applies its own pause and coordinate checks.
            MMapLocation amapLocation = new MMapLocation();
            amapLocation.setCity(aMapLocation.getCity());
            amapLocation.setAccuracy(aMapLocation.getAccuracy());
            amapLocation.setAltitude(aMapLocation.getAltitude());
            amapLocation.setCountry(aMapLocation.getCountry());
            amapLocation.setLatitude(aMapLocation.getLatitude());
            amapLocation.setLongitude(aMapLocation.getLongitude());
            amapLocation.setLocationType(aMapLocation.getLocationType());
            amapLocation.setSatellites(aMapLocation.getSatellites());
            amapLocation.setSpeed(aMapLocation.getSpeed());
            amapLocation.setTime(aMapLocation.getTime());
            recordLocation(amapLocation);

            // Reporting happens only after recording, and only when onStartCommand enabled it.
            if (!reportEnabled) {
                return;
            }
            // Error code 0 means the fix succeeded. Any other code is reported as an error with
            // the network error status.
            if (aMapLocation.getErrorCode() == 0) { // 定位成功获取
                locationReporter.reportSuccess(getApplicationContext(), DeviceInfoProvider.getInstance().getDeviceInfo(
                        getApplicationContext()), NetworkStatusHelper.getInstance().getStatus(
                        getApplicationContext()) );
            } else {
                // 定位失败
                locationReporter.reportError(getApplicationContext(), aMapLocation.getErrorCode(),
                        DeviceInfoProvider.getInstance().getDeviceInfo(
                                getApplicationContext()),
                        NetworkStatusHelper.getInstance().getErrorStatus(getApplicationContext()));
            }
        }

        /**
         * 根据距上次位置变化的时长调整定位间隔
         */
        private void adjustInterval(long last) {

            // Stops this service and its helper as the run's stop does; onDestroy then ends the
            // location updates.
            if (last >= 3600000) { // 超过60分钟位置没有变化，则销毁服务
                LocationTracker.stopLocationServices(LocationService.this);
            } else {
                // The multiple for the idle time is scaled by 2000 ms. A multiple of 3 would give
                // 6000 ms.
                interval = LocationMath.intervalMultiple(last) * 2000L; // ms

                // 应用间隔
                locationOption.setInterval(interval);
                // The updated option must be set on the client again. This relies on
                // startAMapLocation having created both, which is always true here because this
                // listener is attached only there.
                locationClient.setLocationOption(locationOption);
            }
        }

        /**
         * 广播定位结果
         */
        private void sendLocationBroadcast(AMapLocation location) {
            // Builds a text with a running count and the callback time, or a failure note when the
            // location is null. It sends this with the location in a "location_in_background"
            // broadcast.
            locationCount++;
            long callbackTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("定位完成 第" + locationCount + "次\n");
            sb.append("回调时间: " + Utils.formatTime(callbackTime, null) + "\n");
            if (location == null) {
                sb.append("定位失败：location is null!!!!!!!");
                Log.d("LocationService", "Location failed!");
            } else {
                sb.append(Utils.getLocationStr(location));
            }
            Intent intent = new Intent("location_in_background");
            Bundle bundle = new Bundle();
            bundle.putString("result", sb.toString());
            bundle.putParcelable("location", location);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }

    };

    /**
     * Filters like the fused callback: fixes over 100 m accuracy are dropped, and the rest go to
     * the tracker once a run id is set.
     */
    LocationListener gmsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("qslmaps", "=lat==" + location.getLatitude() + "=lng=" + location.getLongitude());
            try {
                LogUtils.debug("qslmaps", "=getAccuracy==" + location.getAccuracy());
                if (location.getAccuracy() > 100) {
                    return;
                }

                MMapLocation gmsLocation = new MMapLocation();
                gmsLocation.setAccuracy(location.getAccuracy());
                gmsLocation.setAltitude(location.getAltitude());
                gmsLocation.setLatitude(location.getLatitude());
                gmsLocation.setLongitude(location.getLongitude());
                gmsLocation.setSpeed(location.getSpeed());
                gmsLocation.setTime(location.getTime());
                LogUtils.debug("qslmaps", "=getAccuracy==" + location.getAccuracy());
                if (latLngId != -1) {
                    tracker.recordLocation(gmsLocation, elapsedSeconds);
                }

                lastGmsLocation = location;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only stops updates. The client is kept, so startAMapLocation can reuse it.
     */
    void stopAMapLocation() {
        if (locationClient != null) // 停止定位
            locationClient.stopLocation();
    }

    /**
     * 高德定位开始
     */
    void startAMapLocation() {
        LogUtils.debug("qslmaps", "start location!!");
        // The client is created once per service. If its constructor throws, the exception is
        // rethrown unchecked.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this.getApplicationContext());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // A new option is built on every start, so settings from an earlier adjustInterval are
        // reset to these values.
        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度定位
        locationOption.setNeedAddress(true); //获取地址
        locationOption.setOnceLocation(false); //持续定位
        locationOption.setWifiScan(true);// 开启wifi主动扫描
        locationOption.setMockEnable(false);// 禁止模拟定位
        locationOption.setLocationCacheEnable(false);
        // Starts at 2000 ms. The listener's adjustInterval changes it according to idle time.
        locationOption.setInterval(2000L); //自己控制定位时间间隔
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        locationOption.setGpsFirst(true);
        // 30 * 60 * 1000 = 1800000 ms.
        locationOption.setGpsFirstTimeout(30 * 60 * 1000);


        locationClient.setLocationOption(locationOption);

        // The listener is attached before startLocation so that the first fix is delivered to it.
        locationClient.setLocationListener(amapListener);
        locationClient.startLocation();


    }

    private MMapLocation lastRecord;
    /**
     * 记录定位点
     * @param location
     */
    public void recordLocation(MMapLocation location) {
        // Locks on the service so that the three lists, the totals and the shared latLngDetail are
        // never updated by two calls at once.
        synchronized (this) {
            // Repeats the listener's coordinate check and also drops every fix while paused.
            if (paused || location.getLatitude() == 0 || Math.abs(location.getLongitude()) <= 0.001f) {
                return;
            }

            double latitude = location.getLatitude();

            double longitude = location.getLongitude();

            double altitude = location.getAltitude();

            float speed=location.getSpeed();

            String city=location.getCity();

            int locationType=location.getLocationType();

            long locationTime=location.getTime();//定位时间

            LogUtils.debug(TAG,"locationTime="+locationTime);

            LogUtils.debug(TAG,"mLatitude="+latitude);

            LogUtils.debug(TAG,"mLongitude="+longitude);

            if (recordingEnabled) {
                double tempDistance=0;
                boolean savePosition=false;

                if (latLngPoints.size()!=0){
                    LatLng tempLat=new LatLng(latitude,longitude);
                    // Stored points and step distances use WGS-84 coordinates converted from the
                    // GCJ-02 fix.
                    LatLng latLngWgs =AmapCoordinateConverter.gcj02ToWgs84(tempLat);

                    if(segmentBreak){
                        segmentBreak=false;
                        latLngPoints.add(latLngWgs);
                        recordLocations.add(location);
                        pointSpeeds.add(speed);
                    }else {
                        if (latLngPoints==null||latLngPoints.size()==0) {
                            return;
                        }
                        LatLng last=latLngPoints.get(latLngPoints.size()-1);
                        // Straight-line distance in metres from the last stored point to the new
                        // one.
                        double distance= AMapUtils.calculateLineDistance(last,latLngWgs);
                        LogUtils.debug(TAG,"latLngArray="+latLngPoints.size()+"=distance="+distance+"=pointLocation size=="+recordLocations.size());
                        // Once two or more fixes are stored, a step of 40 m or more is kept only
                        // if isSegmentValid accepts the last two stored times, the new time, the
                        // distance and both speeds. Shorter steps are always kept. For example,
                        // stored times 1000 and 3000 with a new time of 5000 and a step of 55 m go
                        // to that check.
                        if (recordLocations.size()>=2){
                            if (distance>=40){
                                long startTime=  recordLocations.get(recordLocations.size() - 2).getTime();
                                long endTime=recordLocations.get(recordLocations.size() - 1).getTime();
                                long newTime=  location.getTime();

                                boolean dataCorrect=
                                        LocationTracker.isSegmentValid(startTime,endTime,newTime,
                                                distance,pointSpeeds.get(pointSpeeds.size()-1),speed);
                                Logger.d("dataCorrect="+dataCorrect);
                                if (dataCorrect){
                                    latLngPoints.add(latLngWgs);
                                    recordLocations.add(location);
                                    pointSpeeds.add(speed);
                                    savePosition=true;
                                }
                            }else {
                                latLngPoints.add(latLngWgs);
                                recordLocations.add(location);
                                pointSpeeds.add(speed);
                                savePosition=true;

                            }
                        }else {
                            // With only the first point stored, there is no earlier timing to
                            // judge by, so only steps under 40 m are kept and longer ones are
                            // dropped.
                            if(distance<40){
                                latLngPoints.add(latLngWgs);
                                recordLocations.add(location);
                                pointSpeeds.add(speed);
                                savePosition=true;

                            }

                        }
                        // Set even for a rejected step, but it is added to the totals only when
                        // savePosition is true.
                        tempDistance=distance;
                    }
                }else {
                    LogUtils.debug(TAG,"第一个点。。。");
                    // The first point is always kept and saved, and it adds 0 m because
                    // tempDistance stays 0.
                    LatLng originLat=new LatLng(latitude,longitude);
                    LatLng latLngWgs84= AmapCoordinateConverter.gcj02ToWgs84(originLat);
                    lastRecord=location;
                    recordLocations.add(location);
                    latLngPoints.add(latLngWgs84);
                    pointSpeeds.add(speed);
                    savePosition=true;

                    //获取当前段落的时间
                    long startTime=SharedPrefs.getLastLocationTime(this);
                    List<GpsRunDetail> nearGpsList= DaoRepositories.getInstance().getGpsRunDetailRepo().queryWhere(GpsRunDetailDao.Properties.SportTime.eq(startTime));
                    if (nearGpsList!=null&&nearGpsList.size()>0){
                        latLngId=nearGpsList.get(0).getLatLngId();
                    }

                    this.latLngDetail.setLatLngId(latLngId);
                }

                // Only points that were kept and have a run id change the totals or reach the
                // database.
                if (savePosition&&latLngId!=-1){
                    totalDistanceExact+=tempDistance;
                    // Cutting to whole metres happens only here, after summing. For example, 126.9
                    // becomes 126.
                    totalDistance=(long) totalDistanceExact;
                    LogUtils.debug(TAG,"save position="+latLngPoints.get(latLngPoints.size()-1).latitude);
                    String[] strArray=TimeFormatter.splitDateTime(locationTime);
                    // Date fields and heart rate are updated only when the time splits into six
                    // parts, year through second. Otherwise they keep their earlier values.
                    if (strArray!=null&&strArray.length==6){
                        latLngDetail.setYear(Integer.parseInt(strArray[0]));
                        latLngDetail.setMonth(Integer.parseInt(strArray[1]));
                        latLngDetail.setDay(Integer.parseInt(strArray[2]));

                        latLngDetail.setHour(Integer.parseInt(strArray[3]));
                        latLngDetail.setMinute(Integer.parseInt(strArray[4]));
                        latLngDetail.setSecond(Integer.parseInt(strArray[5]));

                        // Heart rate comes from the latest entry of the fix's calendar day, ordered
                        // by Time.
                        List<HeartRateBean> beanList= DaoRepositories.getInstance().getHeartRateRepo().queryOrderedAsc(HeartRateBeanDao.Properties.Time,
                                HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(strArray[0])),
                                HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(strArray[1])),
                                HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(strArray[2])));

                        if (beanList!=null&&beanList.size()>0){
                            int heartBeat=beanList.get(beanList.size()-1).getHeartbeat();
                            latLngDetail.setHeartRate(heartBeat);
                        }
                    }

                    latLngDetail.setTotalDistance(totalDistance);//总的距离 米
                    latLngDetail.setTotalTime(elapsedSeconds);//总的时间
                    // Steps and calories both come from the whole-metre total.
                    latLngDetail.setTotalStep(LocationTracker.calcAvgStep(this,totalDistance));//步数
                    latLngDetail.setTotalCalorie(LocationTracker.calcCalorie(this,totalDistance)+"");//卡路里
                    latLngDetail.setAvgPace(LocationTracker.formatCurrentPace(elapsedSeconds,totalDistance));//平均配速
                    latLngDetail.setTimestamp(locationTime);//轨迹点的时间

                    // Latitude and longitude are the converted WGS-84 values, while city, type,
                    // speed and altitude come from the raw fix.
                    latLngDetail.setLatitude(latLngPoints.get(latLngPoints.size()-1).latitude);
                    latLngDetail.setLongitude(latLngPoints.get(latLngPoints.size()-1).longitude);
                    latLngDetail.setCity(city);
                    latLngDetail.setLocationType(locationType);
                    latLngDetail.setLocationTime(locationTime);
                    latLngDetail.setSpeed(speed);
                    latLngDetail.setAltitude(altitude);

                    DaoRepositories.getInstance().getLatLngDetailRepo().insertOrReplace(latLngDetail);
                }


                // Posted for every fix that gets past the pause and coordinate checks, whether or
                // not the point was kept or saved.
                EventBus.getDefault().post(new EventMessage<>(11022));
            }

        }

    }


}
