/*
 * Holds one location fix (coordinates, altitude, accuracy, satellite count, speed, country, city,
 * type and time) and lets Android pass it between components as a Parcelable. writeToParcel and
 * the public Parcel constructor use one shared field order with matching types, and CREATOR
 * rebuilds instances through that constructor. Unlike the Parcel constructors of the other classes
 * here, this one is public, so callers can also build an instance straight from a Parcel.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class MMapLocation implements Parcelable{


    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private int satellites;
    private float speed;
    private String country;
    private String city;
    private int locationType;
    private long time;

    /**
     * Leaves the numbers at zero and country and city at null until the setters fill them.
     */
    public MMapLocation() {
    }

    public float getAccuracy() {
        return this.accuracy;
    }
    public double getAltitude() {
        return this.altitude;
    }
    public String getCity() {
        return this.city;
    }
    public String getCountry() {
        return this.country;
    }
    public double getLatitude() {
        return this.latitude;
    }
    public int getLocationType() {
        return this.locationType;
    }
    public double getLongitude() {
        return this.longitude;
    }
    public int getSatellites() {
        return this.satellites;
    }
    public float getSpeed() {
        return this.speed;
    }
    public long getTime() {
        return this.time;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here define the wire format and must mirror the Parcel constructor:
        // accuracy and speed are floats, satellites and locationType ints, time a long.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.satellites);
        dest.writeFloat(this.speed);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeInt(this.locationType);
        dest.writeLong(this.time);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; country and city may come back null.
     */
    public MMapLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.accuracy = in.readFloat();
        this.satellites = in.readInt();
        this.speed = in.readFloat();
        this.country = in.readString();
        this.city = in.readString();
        this.locationType = in.readInt();
        this.time = in.readLong();
    }

    /**
     * Android looks up this field by name to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Creator<MMapLocation> CREATOR = new Creator<MMapLocation>() {
        @Override
        public MMapLocation createFromParcel(Parcel source) {
            return new MMapLocation(source);
        }

        @Override
        public MMapLocation[] newArray(int size) {
            return new MMapLocation[size];
        }
    };
}
