/*
 * Builds a recorded track from incoming location fixes and persists running totals for it.
 * recordLocation filters each fix and accepts it into three parallel lists when it is near the
 * previous accepted point or passes isSegmentValid. It then adds the segment distance and writes a
 * LatLngDetail row with distance, time, steps, calories, pace and the day's latest heart rate. The
 * static helpers compute those derived values and start or stop the location services.
 */
package app.geo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.MMapLocation;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.service.LocationHelperService;
import com.mirodex.qudong.ui.home.map.service.LocationService;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.LogUtils;

public class LocationTracker {
    private MMapLocation lastLocation;
    private long startTime = -1;
    /**
     * Metres. Holds the whole part of exactDistance, so segment fractions still add up over the
     * track.
     */
    private long totalDistance = 0;
    /**
     * Running sum in metres of every saved segment, fractions included; it grows only in
     * recordLocation when a point is saved.
     */
    private double exactDistance = 0;
    /**
     * latLngs, locations and speeds grow together, so index i in each refers to the same accepted
     * fix; recordLocation reads their last entries as the previous point.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    private ArrayList<MMapLocation> locations = new ArrayList<>();
    private ArrayList<Float> speeds = new ArrayList<>();
    /**
     * One object is reused for every save. When the fix time can't be split into six parts, its
     * date fields keep the previous save's values.
     */
    private LatLngDetail detail = new LatLngDetail();
    /**
     * Set from SharedPrefs on the first point; while it is -1, no point is written to the
     * database.
     */
    private long latLngId = -1;//轨迹id
    private android.content.Context context;
    private boolean recording = true;
    /**
     * When set, the next fix is appended with no distance check, no distance added and no save,
     * and then the flag clears. A gap in the track therefore adds no distance.
     */
    public boolean firstPoint = false;

    public LocationTracker(android.content.Context context) {
        this.context = context;
    }


    public static int calcAvgStep(android.content.Context context, long totalDistance) {
        if (totalDistance == 0) {
            return 0;
        }
        int avgStep;
        // Integer arithmetic scales distance by 100 and divides by height times 0.45 truncated:
        // distance 1000 and height 170 give 100000 / 76 = 1315.
        avgStep = (int) totalDistance * 100 / (int) ((long) SharedPrefs.getUserHeight(context) * 0.45);
        Logger.t("qslmap").d("==getAvgStep===" + avgStep);
        return avgStep;
    }


    public static int calcCalorie(android.content.Context context, double sumDis) {
        if (sumDis == 0) {
            return 0;
        }
        SharedPrefs.getInt(context, "user_weight", 50);
        // 体重固定取 60
        int weight = 60;
        // With weight 60, 5000 m gives 60 × 5000 × 1.036 / 1000 = 310.8, which the int cast makes
        // 310.
        double calorie = (weight * sumDis * 1.036) / 1000;
        return (int) BitUtils.round(calorie, 2);
    }


    public static String formatCurrentPace(long totalTime, double totalDistance) {
        Log.d("qslspeed","=getCurrentSpeed==time="+totalTime+"=mile="+totalDistance);
        if (totalDistance == 0) {
            return "0";
        }
        // Time is taken as seconds and distance as metres, giving minutes per kilometre. For
        // example, 1950 and 5000 give 32.5 / 5.0 = 6.5, split into "6" and "5". Then 0.5 × 60 = 30
        // seconds, formatted as 6'30''.
        String[] split = splitPace(String.valueOf(totalTime), String.valueOf(totalDistance));
        String minutes = split[0];        // 整数部分
        Log.d("qslspeed","=getCurrentSpeed==m="+minutes);
        String fraction = "0." + split[1];// 小数部分
        Log.d("qslspeed","=getCurrentSpeed==s="+fraction);
        double seconds = BitUtils.round(Double.valueOf(Double.valueOf(fraction)*60),2);
        Log.d("qslspeed","=getCurrentSpeed==s="+seconds);
        String pace = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", Integer.valueOf(minutes), (int)seconds);
        Logger.t("qslmap").d("==getCurrentSpeed===" + pace);
        return pace;
    }

    /**
     * 配速计算
     */
    private static String[] splitPace(String totalTime, String totalDistance) {
        Double time = BitUtils.round(Double.valueOf(totalTime) / 60,2);//分钟
        Double dis = BitUtils.round(Double.valueOf(totalDistance) / 1000,2);//公里
        String pace = "";
        // When the rounded kilometres are zero, the pace is "0.0", which formats as 0'0'' instead
        // of dividing by zero.
        if (dis == 0) {
            pace = "0.0";
        } else {
            pace = String.valueOf(time / dis);
        }
        Log.d("qslspeed","=getPace==peisu="+pace);
        // The whole part becomes the minutes, and the digits after the dot become a fraction of a
        // minute.
        String[] split = pace.split("\\.");
        Logger.t("qslmap").d("==getPace===" + split.toString());
        return split;
    }

    /**
     * 判断相邻两段轨迹数据是否合法
     * @param t0 上一段起点时间
     * @param t1 中间点时间
     * @param t2 当前点时间
     * @param seg_len_2 第二段长度
     * @param speed0 中间点速度
     * @param speed1 当前点速度
     * @return 合法:true
     */
    public static boolean isSegmentValid(long t0, long t1, long t2,
                                         double seg_len_2, float speed0,
                                         float speed1) {

        // Dividing by 1000 truncates, so a gap of 9999 counts as 9 and falls in the under-10
        // branch.
        long t1_s = (t1 - t0) / 1000;//上段时间
        long t2_s = (t2 - t1) / 1000;//下段时间
        double s1 = t1_s * speed0;//上段距离
        double s2 = t2_s * speed1;//下段距离
        // Short first segment: if the second is also short, all three distances must be under 100.
        // Otherwise it is valid only when s1 < 100, s2 > 200, and t2_s >= 60 or seg_len_2 <= 1500.
        // Example: times 0, 5000, 20000, speeds 10 and 15, length 300 give t1_s 5, t2_s 15, s1 50,
        // s2 225, so true.
        if (t1_s < 10) {
            if (t2_s < 10) {
                if (s1 < 100 && s2 < 100 && seg_len_2 < 100)
                    return true;
                return false;
            }
            if (s1 < 100 && s2 > 200) {
                if (t2_s >= 60)
                    return true;
                if (!(seg_len_2 > 1500))
                    return true;
            }
            return false;
        }
        // Long first segment followed by a short one: valid only if s1 is over 200 and s2 under
        // 100.
        if (t2_s < 10) {
            if (s1 > 200 && s2 < 100)
                return true;
            return false;
        }
        // When both segments are at least 10, the speeds no longer matter; only a long second gap
        // or a measured length up to 1500 passes.
        if (t2_s >= 60)
            return true;
        if (!(seg_len_2 > 1500))
            return true;
        return false;
    }

    private static boolean isOutOfChina(double lat, double lon) {
        boolean isOutOfRegion = false;
        // True when the point lies outside longitude 72.004 to 137.8347 or latitude 0.8293 to
        // 55.8271.
        if (((lon < 72.004 || lon > 137.8347) || (lat < 0.8293 || lat > 55.8271)) && !isOutOfRegion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开启定位服务
     */
    public static void startLocationService(Context context, int nType, String s) {

        //开始定位
        Intent intent = new Intent(context, LocationService.class);
        switch (nType) {

            default:
                // From API 26, startForegroundService is used, and the started service must then
                // promptly call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                break;
        }
    }

    /**
     * 关闭定位服务
     */
    public static void stopLocationServices(Context context) {
        // Stops both services and broadcasts the close intent from Utils; the broadcast is sent
        // whether or not either service was running.
        context.stopService(new Intent(context, LocationService.class));
        context.stopService(new Intent(context, LocationHelperService.class));
        context.sendBroadcast(Utils.getCloseBroadcastIntent());
    }

    /**
     * Returns the approximate distance in meters between two locations, computed on a sphere with a radius of 6371 km.
     *
     * @param location the destination location
     * @return the approximate distance in meters
     */
    public double distanceBetween(LatLng mLoc, LatLng location) {
        // Spherical law of cosines: points 0.001 degrees of latitude apart on one meridian give
        // 6371 × 0.00001745 ≈ 0.1112 km, returned as about 111 m.
        double radian_lat1 = mLoc.latitude * (Math.PI / 180); // lat1弧度
        double radian_lat2 = location.latitude * (Math.PI / 180); // lat2弧度
        double radian_lon1 = mLoc.longitude * (Math.PI / 180); // lon1弧度
        double radian_lon2 = location.longitude * (Math.PI / 180); // lon2弧度
        double df_earth_radius = 6371.0; // 地球半径（km）
        // 舍入误差可能使参数略大于 1，限制后避免 acos 返回 NaN
        double df_distance = df_earth_radius *
                Math.acos(Math.min(1.0, Math.sin(radian_lat1) * Math.sin(radian_lat2) +
                        Math.cos(radian_lat1) * Math.cos(radian_lat2) *
                                Math.cos(radian_lon2 - radian_lon1))); // 公式 d=Rarccos[sinβ1sinβ2
        // + cosβ1·cosβ2·cos(α1-α2)]
        df_distance = df_distance * 1000; // （m）
        return df_distance;
    }


    /**
     * 记录轨迹路线, 计算移动距离
     */
    public void recordLocation(MMapLocation mLoc, long totalTime) {
        // If fixes arrive on several threads, this lock keeps the three lists, the distance totals
        // and the shared detail object updated together.
        synchronized (this) {
            // Drops fixes with latitude exactly 0 or longitude within 0.001 of 0.
            if (mLoc.getLatitude() == 0 || Math.abs(mLoc.getLongitude()) <= 0.001f) {
                return;
            }
            double distance = 0;//距离
            double mLatitude = mLoc.getLatitude();
            double mLongitude = mLoc.getLongitude();
            double altitude = mLoc.getAltitude();//海拔
            float speed = mLoc.getSpeed();
            String city = mLoc.getCity();
            int locationType = mLoc.getLocationType();
            long locationTime = mLoc.getTime();
            LogUtils.log("LocationService", "locationTime=" + locationTime);
            LogUtils.log("LocationService", "mLatitude=" + mLatitude);
            LogUtils.log("LocationService", "mLongitude=" + mLongitude);
            if (recording) {

                boolean isPositionSave = false;

                // The first fix is recorded with distance 0. It also loads the track id, which is
                // set nowhere else, so later saves depend on it.
                if (latLngs.size() == 0) {//轨迹为空时是第一个点
                    Log.d("LocationService", "第一个点。。。");
                    // Incoming fixes come from Play services' fused provider and are already WGS84,
                    // so distances and saved positions are in WGS84.
                    LatLng pointLocation = new LatLng(mLatitude, mLongitude);
                    lastLocation = mLoc;
                    locations.add(mLoc);
                    latLngs.add(pointLocation);
                    speeds.add(speed);
                    latLngId = SharedPrefs.getLastLatlngId(context);
                    detail.setLatLngId(latLngId);
                    isPositionSave = true;
                } else {
                    LatLng pointLocation = new LatLng(mLatitude, mLongitude);
                    if (firstPoint) {
                        firstPoint = false;
                        latLngs.add(pointLocation);
                        locations.add(mLoc);
                        speeds.add(speed);
                        isPositionSave = false;
                        distance = 0;
                    } else {
                        if (latLngs == null || latLngs.size() == 0)
                            return;
                        distance = distanceBetween(latLngs.get(latLngs.size() - 1), pointLocation);
                        LogUtils.log("LocationService", "latLngArray=" + latLngs.size() + "=distance=" + distance + "=pointLocation size==" + locations.size());
                        // With one accepted point there is no earlier segment to judge against, so
                        // a jump of 40 m or more is simply dropped.
                        if (locations.size() < 2) {
                            if (distance < 40) {
                                latLngs.add(pointLocation);
                                locations.add(mLoc);
                                speeds.add(speed);
                                isPositionSave = true;
                            } else {
                                isPositionSave = false;
                            }
                        } else {
                            if (distance < 40) {
                                latLngs.add(pointLocation);
                                locations.add(mLoc);
                                speeds.add(speed);
                                isPositionSave = true;
                            } else {
                                // The two previous accepted fixes form the first segment, and the
                                // new fix ends the second, whose measured length is distance.
                                long previousTime = locations.get(locations.size() - 2).getTime();
                                long lastTime = locations.get(locations.size() - 1).getTime();
                                long currentTime = mLoc.getTime();
                                boolean dataCorrect = isSegmentValid(
                                        previousTime,
                                        lastTime,
                                        currentTime,
                                        distance,
                                        speeds.get(speeds.size() - 1),
                                        speed);
                                LogUtils.log("LocationService", "dataCorrect=" + dataCorrect);
                                if (dataCorrect) {
                                    latLngs.add(pointLocation);
                                    locations.add(mLoc);
                                    speeds.add(speed);
                                    isPositionSave = true;
                                } else {
                                    isPositionSave = false;
                                }
                            }
                        }
                    }
                }
                // A first point saves with distance 0, writing a row without changing the totals.
                if (isPositionSave && latLngId != -1) {
                    //添加本地数据库存储经纬度
                    exactDistance += distance;
                    // Accepted segments of 12.6 and 13.7 m give exactDistance 26.3 and
                    // totalDistance 26; the derived values below all use the truncated 26.
                    totalDistance = (long) exactDistance;
                    LogUtils.log("LocationService", "save position=qslgoogle=" + latLngs.get(latLngs.size() - 1).latitude);
                    String[] timeStrArray = TimeFormatter.splitDateTime(locationTime);
                    String heartRateStr = "0";
                    if (null != timeStrArray && timeStrArray.length == 6) {
                        detail.setYear(Integer.parseInt(timeStrArray[0]));
                        detail.setMonth(Integer.parseInt(timeStrArray[1]));
                        detail.setDay(Integer.parseInt(timeStrArray[2]));
                        detail.setHour(Integer.parseInt(timeStrArray[3]));
                        detail.setMinute(Integer.parseInt(timeStrArray[4]));
                        detail.setSecond(Integer.parseInt(timeStrArray[5]));

                        // Queries the heart-rate records for the fix's calendar day in ascending
                        // time order and takes the last one, the latest of that day, which may be
                        // later than the fix itself.
                        List<HeartRateBean> heartRateBeans = DaoRepositories.getInstance().getHeartRateRepo()
                                .queryOrderedAsc(HeartRateBeanDao.Properties.Time,
                                        HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(timeStrArray[0])),
                                        HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(timeStrArray[1])),
                                        HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(timeStrArray[2])));
                        if (heartRateBeans != null && heartRateBeans.size() > 0) {
                            heartRateStr = String.valueOf(heartRateBeans.get(heartRateBeans.size() - 1).getHeartbeat());
                        }
                        LogUtils.log("LocationService", "=heartRate==" + heartRateStr);
                    }
                    LogUtils.log("LocationService", "save position=qslgoogle totalDistance=" + totalDistance + "==mLatLngId==" + latLngId);
                    // Stays "0" when the time can't be split or the day has no heart-rate records.
                    detail.setHeartRate(Integer.parseInt(heartRateStr));
                    detail.setTotalDistance(totalDistance);
                    detail.setTotalTime(totalTime);
                    detail.setTotalStep(calcAvgStep(context, totalDistance));
                    detail.setTotalCalorie(calcCalorie(context, totalDistance) + "");
                    detail.setAvgPace(formatCurrentPace(totalTime, totalDistance));
                    detail.setTimestamp(locationTime);
                    detail.setLatitude(latLngs.get(latLngs.size() - 1).latitude);
                    detail.setLongitude(latLngs.get(latLngs.size() - 1).longitude);
                    detail.setCity(city);
                    detail.setLocationType(locationType);
                    detail.setLocationTime(locationTime);
                    detail.setSpeed(speed);
                    detail.setAltitude(altitude);
                    DaoRepositories.getInstance().getLatLngDetailRepo().insertOrReplace(detail);
                }

                // Posted after every fix that passed the zero-coordinate filter while recording,
                // whether or not it was accepted.
                org.greenrobot.eventbus.EventBus.getDefault().post(new event.EventMessage<>(11022));
            }
        }

    }
}
