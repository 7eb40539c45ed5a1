/*
 * Stores weather data as a greenDAO entity: an autoincrement id, a time as a long, a numeric type
 * code, and text fields for the current, low and high temperatures and a place. No column is
 * unique, so each insert adds a new row rather than replacing an older one.
 */
package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The weather sent to the watch: its time in UTC seconds, type, temperatures and place.
 */
@Entity
public class WeatherBean {
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive long, so an unset bean holds 0 here, not null.
     */
    private long utcTime;
    /**
     * An int code whose values are not defined in this class; when unset it is 0.
     */
    private int weatherType;
    /**
     * Temperatures are text, so any unit or sign is part of the string and no arithmetic is done
     * on them.
     */
    private String currentTemperature;
    private String lowTemperature;
    private String hightTemperature;
    private String address;

    public WeatherBean(Long id, long utcTime, int weatherType, String currentTemperature, String lowTemperature, String hightTemperature, String address) {
        this.id = id;
        this.utcTime = utcTime;
        this.weatherType = weatherType;
        this.currentTemperature = currentTemperature;
        this.lowTemperature = lowTemperature;
        this.hightTemperature = hightTemperature;
        this.address = address;
    }

    public WeatherBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }

    public void setLowTemperature(String lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public String getHightTemperature() {
        return hightTemperature;
    }

    public void setHightTemperature(String hightTemperature) {
        this.hightTemperature = hightTemperature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
