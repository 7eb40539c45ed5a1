/*
 * Carries one location fix (latitude, longitude, altitude, accuracy, satellite count, speed, city,
 * country, a location type code and a time), each read and written through plain accessors. The
 * class is Parcelable, so a fix can be written into a Parcel and rebuilt through CREATOR.
 * writeToParcel and the Parcel constructor must list the fields in the same order, and city is not
 * part of that sequence.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MMapLocation implements Parcelable {

    //纬度,经度,海拔
    private double latitude, longitude, altitude;
    //精度
    private float accuracy;
    //定位卫星数
    private int satellites;
    //速度
    private float speed;

    /**
     * Not written to or read from a Parcel, so an instance rebuilt by CREATOR has city null.
     */
    private String city;

    private String country;

    private int locationType;

    private long time;

    public MMapLocation() {
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSatellites() {
        return satellites;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values in a fixed order: three doubles, a float, an int, a float, the country
     * string, an int and a long. The reader must take the same types in the same order, or every
     * later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.satellites);
        dest.writeFloat(this.speed);
        dest.writeString(this.country);
        dest.writeInt(this.locationType);
        dest.writeLong(this.time);
    }

    public static final Parcelable.Creator<MMapLocation> CREATOR = new Parcelable.Creator<MMapLocation>() {
        @Override
        public MMapLocation createFromParcel(Parcel source) {
            return new MMapLocation(source);
        }

        @Override
        public MMapLocation[] newArray(int size) {
            return new MMapLocation[size];
        }
    };

    /**
     * Public, unlike the other Parcel constructors here, and reads exactly the writeToParcel
     * sequence; a new field has to be added at the same position in both methods.
     */
    public MMapLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.accuracy = in.readFloat();
        this.satellites = in.readInt();
        this.speed = in.readFloat();
        this.country = in.readString();
        this.locationType = in.readInt();
        this.time = in.readLong();
    }

}
