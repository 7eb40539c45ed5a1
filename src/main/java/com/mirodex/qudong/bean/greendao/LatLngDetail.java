/*
 * Carries one tracked point of a workout route together with the summary figures of the record it
 * belongs to, and lets Android pass it between components as a Parcelable. Values enter through
 * the all-field constructor, the setters or the public fields, and leave through the getters.
 * writeToParcel and the Parcel constructor share one fixed field order, so a field added, removed
 * or retyped must change in both at the same position, or every later read lands on the wrong
 * bytes. CREATOR is the entry point Android calls to rebuild instances from a Parcel.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngDetail implements Parcelable {

    /**
     * Several fields are public as well as having accessors, so callers may change them without
     * the setters; both paths write the same field.
     */
    public long timestamp;
    /**
     * Boxed so it can be null before a value is assigned, which is why the parcel code writes a
     * presence byte for it instead of a bare long.
     */
    private Long latLngId;
    /**
     * The calendar parts are stored apart from timestamp and locationTime; nothing in this class
     * derives one from the other or keeps them in step.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int mapType;

    private int heartRate;
    private int totalStep;
    public double totalDistance;
    public double totalTime;

    /**
     * Kept as text, unlike the numeric totals, so it is written with writeString and may
     * round-trip as null.
     */
    private String totalCalorie;
    public String avgPace;
    public String recordId;
    public long endTime;
    public long duration;

    public double itemDistance;
    public double distance;
    private long locationTime;
    private double longitude;
    private double latitude;
    public int locationType;
    private String city;
    private float speed;
    private double altitude;

    public double getAltitude() {
        return this.altitude;
    }
    public String getAvgPace() {
        return this.avgPace;
    }
    public String getCity() {
        return this.city;
    }
    public int getDay() {
        return this.day;
    }
    public double getDistance() {
        return this.distance;
    }
    public long getDuration() {
        return this.duration;
    }
    public long getEndTime() {
        return this.endTime;
    }
    public int getHeartRate() {
        return this.heartRate;
    }
    public int getHour() {
        return this.hour;
    }
    public double getItemDistance() {
        return this.itemDistance;
    }
    public Long getLatLngId() {
        return this.latLngId;
    }
    public double getLatitude() {
        return this.latitude;
    }
    public long getLocationTime() {
        return this.locationTime;
    }
    public int getLocationType() {
        return this.locationType;
    }
    public double getLongitude() {
        return this.longitude;
    }
    public int getMapType() {
        return this.mapType;
    }
    public int getMinute() {
        return this.minute;
    }
    public int getMonth() {
        return this.month;
    }
    public String getRecordId() {
        return this.recordId;
    }
    public int getSecond() {
        return this.second;
    }
    public float getSpeed() {
        return this.speed;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public String getTotalCalorie() {
        return this.totalCalorie;
    }
    public double getTotalDistance() {
        return this.totalDistance;
    }
    public int getTotalStep() {
        return this.totalStep;
    }
    public double getTotalTime() {
        return this.totalTime;
    }
    public int getYear() {
        return this.year;
    }
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setDay(int day) {
        this.day = day;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
    public void setHour(int hour) {
        this.hour = hour;
    }
    public void setItemDistance(double itemDistance) {
        this.itemDistance = itemDistance;
    }
    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }
    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
    public void setMinute(int minute) {
        this.minute = minute;
    }
    public void setMonth(int month) {
        this.month = month;
    }
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    public void setSecond(int second) {
        this.second = second;
    }
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }
    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }
    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }
    public void setYear(int year) {
        this.year = year;
    }
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content flag this value can
        // report.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads the same sequence with
        // the same types, so the two lists must stay aligned field by field.
        dest.writeLong(this.timestamp);
        // A nullable Long has no direct Parcel write, so a flag byte goes first: 0 means null and
        // nothing follows, 1 means a long follows. For latLngId = 42 the bytes are 1 then 42; for
        // null only 0 is written, and the next value read is year.
        if (this.latLngId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.latLngId);
        }
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.second);
        dest.writeInt(this.mapType);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.totalStep);
        dest.writeDouble(this.totalDistance);
        dest.writeDouble(this.totalTime);
        dest.writeString(this.totalCalorie);
        dest.writeString(this.avgPace);
        dest.writeString(this.recordId);
        dest.writeLong(this.endTime);
        dest.writeLong(this.duration);
        dest.writeDouble(this.itemDistance);
        dest.writeDouble(this.distance);
        dest.writeLong(this.locationTime);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.locationType);
        dest.writeString(this.city);
        // Each write uses its field's own type; writing speed with writeDouble while the reader
        // calls readFloat would shift every value read after it.
        dest.writeFloat(this.speed);
        dest.writeDouble(this.altitude);
    }

    protected LatLngDetail(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote, starting with timestamp, so it only
        // works on a Parcel produced by that method.
        this.timestamp = in.readLong();
        // Any nonzero flag byte is taken as present; only 0 yields null.
        if (in.readByte() == 0) {
            this.latLngId = null;
        } else {
            this.latLngId = in.readLong();
        }
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.second = in.readInt();
        this.mapType = in.readInt();
        this.heartRate = in.readInt();
        this.totalStep = in.readInt();
        this.totalDistance = in.readDouble();
        this.totalTime = in.readDouble();
        this.totalCalorie = in.readString();
        this.avgPace = in.readString();
        this.recordId = in.readString();
        this.endTime = in.readLong();
        this.duration = in.readLong();
        this.itemDistance = in.readDouble();
        this.distance = in.readDouble();
        this.locationTime = in.readLong();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.locationType = in.readInt();
        this.city = in.readString();
        this.speed = in.readFloat();
        this.altitude = in.readDouble();
    }

    /**
     * Android finds this static field by name to recreate instances; createFromParcel delegates to
     * the protected Parcel constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<LatLngDetail> CREATOR = new Parcelable.Creator<LatLngDetail>() {
        @Override
        public LatLngDetail createFromParcel(Parcel source) {
            return new LatLngDetail(source);
        }

        @Override
        public LatLngDetail[] newArray(int size) {
            return new LatLngDetail[size];
        }
    };

    /**
     * Parameter order follows the field declaration order, which also matches the parcel order;
     * each argument is stored as given, with no checks.
     */
    public LatLngDetail(long timestamp, Long latLngId, int year, int month, int day, int hour, int minute,
                        int second, int mapType, int heartRate, int totalStep, double totalDistance,
                        double totalTime, String totalCalorie, String avgPace, String recordId, long endTime,
                        long duration, double itemDistance, double distance, long locationTime,
                        double longitude, double latitude, int locationType, String city, float speed,
                        double altitude) {
        this.timestamp = timestamp;
        this.latLngId = latLngId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mapType = mapType;
        this.heartRate = heartRate;
        this.totalStep = totalStep;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.totalCalorie = totalCalorie;
        this.avgPace = avgPace;
        this.recordId = recordId;
        this.endTime = endTime;
        this.duration = duration;
        this.itemDistance = itemDistance;
        this.distance = distance;
        this.locationTime = locationTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationType = locationType;
        this.city = city;
        this.speed = speed;
        this.altitude = altitude;
    }

    /**
     * Leaves every numeric field at zero and latLngId and the Strings at null until setters or
     * field writes fill them.
     */
    public LatLngDetail() {
    }

}
