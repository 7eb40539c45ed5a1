/*
 * Stores a single temperature reading as a greenDAO entity, identified by an autoincrement row id
 * and a unique time string, with year, month, day, hour and minute as numbers. The reading itself
 * is text, so no numeric range or format is checked. toString prints every field for logging or
 * debugging.
 */
package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * One body-temperature reading from the watch, kept as the text it sent (e.g. "36.5").
 */
@Entity
public class TemperatureBean {
    /**
     * Null until greenDAO inserts the row and copies in the id SQLite assigned.
     */
    @Id(autoincrement = true)
    private Long _id;
    /**
     * Unique index: a second reading with the same time text cannot be inserted alongside the
     * first.
     */
    @Index(unique = true)
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Kept as a String, so sorting or comparing readings needs parsing first; a null or
     * non-numeric value is stored as it is.
     */
    private String temperature;

    public TemperatureBean(Long _id, String time, int year, int month, int day, int hour, int minute, String temperature) {
        this._id = _id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.temperature = temperature;
    }

    public TemperatureBean() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // Quotes the two text fields and prints null ones as the word null inside the quotes, e.g.
        // temperature='null'.
        return "TemperatureBean{" +
                "_id=" + _id +
                ", time='" + time + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", temperature='" + temperature + '\'' +
                '}';
    }
}
