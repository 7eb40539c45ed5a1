package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GpsRunDetail implements Parcelable {
    //id
    @Id(autoincrement = true)
    private Long latLngId;
    //运动时间
    private String sportTime;
    //设备mac
    private String mac;
    /**
     * 距离
     */
    private long distance;
    /**
     * 海拔
     */
    private String altitude;
    /**
     * 运动完成速度
     */
    private String speed;
    /**
     * 当前速度
     */
    private String currentSpeed;

    private int mapType;
    public int locationType;
    /**
     * 运动类型
     */
    private int sportType;
    //消耗卡路里
    private String calorie;
    //运动时间
    private String runTime;
    /**
     * 经度
     */
    private String runLng;
    /**
     * 纬度
     */
    private String runLat;
    /**
     * 心跳
     */
    private int heartRate;
    /**
     * 步数
     */
    private int step;
    //设备类型
    private int deviceType;
    //暂停次数
    private int pauseNumber;
    //经度 Lng
    private String arrayLng;
    //纬度 Lat
    private String arrayLat;
    //城市
    private String locationStr;

    protected GpsRunDetail(Parcel in) {
        if (in.readByte() == 0) {
            latLngId = null;
        } else {
            latLngId = in.readLong();
        }
        sportTime = in.readString();
        mac = in.readString();
        distance = in.readLong();
        altitude = in.readString();
        speed = in.readString();
        currentSpeed = in.readString();
        calorie = in.readString();
        runTime = in.readString();
        runLng = in.readString();
        runLat = in.readString();
        sportType = in.readInt();
        heartRate = in.readInt();
        step = in.readInt();
        deviceType = in.readInt();
        pauseNumber = in.readInt();
        arrayLng = in.readString();
        arrayLat = in.readString();
        locationType = in.readInt();
        mapType = in.readInt();
        locationStr = in.readString();
    }


    public String getAltitude() {
        return this.altitude;
    }

    public String getArrayLat() {
        return this.arrayLat;
    }

    public String getArrayLng() {
        return this.arrayLng;
    }

    public String getCalorie() {
        return this.calorie;
    }

    public String getCurrentSpeed() {
        return this.currentSpeed;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public long getDistance() {
        return this.distance;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public Long getLatLngId() {
        return this.latLngId;
    }

    public String getLocationStr() {
        return this.locationStr;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public String getMac() {
        return this.mac;
    }

    public int getMapType() {
        return this.mapType;
    }

    public int getPauseNumber() {
        return this.pauseNumber;
    }

    public String getRunLat() {
        return this.runLat;
    }

    public String getRunLng() {
        return this.runLng;
    }

    public String getRunTime() {
        return this.runTime;
    }

    public String getSpeed() {
        return this.speed;
    }

    public String getSportTime() {
        return this.sportTime;
    }

    public int getSportType() {
        return this.sportType;
    }

    public int getStep() {
        return this.step;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setArrayLat(String arrayLat) {
        this.arrayLat = arrayLat;
    }

    public void setArrayLng(String arrayLng) {
        this.arrayLng = arrayLng;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setPauseNumber(int pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public void setRunLat(String runLat) {
        this.runLat = runLat;
    }

    public void setRunLng(String runLng) {
        this.runLng = runLng;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (latLngId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(latLngId);
        }
        dest.writeString(sportTime);
        dest.writeString(mac);
        dest.writeLong(distance);
        dest.writeString(altitude);
        dest.writeString(speed);
        dest.writeString(currentSpeed);
        dest.writeString(calorie);
        dest.writeString(runTime);
        dest.writeString(runLng);
        dest.writeString(runLat);
        dest.writeInt(sportType);
        dest.writeInt(heartRate);
        dest.writeInt(step);
        dest.writeInt(deviceType);
        dest.writeInt(pauseNumber);
        dest.writeString(arrayLng);
        dest.writeString(arrayLat);
        dest.writeInt(locationType);
        dest.writeInt(mapType);
        dest.writeString(locationStr);
    }

    public static final Parcelable.Creator<GpsRunDetail> CREATOR = new Parcelable.Creator<GpsRunDetail>() {
        public GpsRunDetail createFromParcel(Parcel source) {
            return new GpsRunDetail(source);
        }

        public GpsRunDetail[] newArray(int size) {
            return new GpsRunDetail[size];
        }
    };

    @Generated(hash = 123798770)
    public GpsRunDetail(Long latLngId, String sportTime, String mac,
            long distance, String altitude, String speed, String currentSpeed,
            int mapType, int locationType, int sportType, String calorie,
            String runTime, String runLng, String runLat, int heartRate,
            int step, int deviceType, int pauseNumber, String arrayLng,
            String arrayLat, String locationStr) {
        this.latLngId = latLngId;
        this.sportTime = sportTime;
        this.mac = mac;
        this.distance = distance;
        this.altitude = altitude;
        this.speed = speed;
        this.currentSpeed = currentSpeed;
        this.mapType = mapType;
        this.locationType = locationType;
        this.sportType = sportType;
        this.calorie = calorie;
        this.runTime = runTime;
        this.runLng = runLng;
        this.runLat = runLat;
        this.heartRate = heartRate;
        this.step = step;
        this.deviceType = deviceType;
        this.pauseNumber = pauseNumber;
        this.arrayLng = arrayLng;
        this.arrayLat = arrayLat;
        this.locationStr = locationStr;
    }

    @Generated(hash = 1535959708)
    public GpsRunDetail() {
    }
}
