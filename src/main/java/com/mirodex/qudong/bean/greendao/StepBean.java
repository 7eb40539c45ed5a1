/*
 * Stores one step-count record as a greenDAO entity, with an autoincrement row id and a unique
 * time string, plus that time split into year, month, day, hour and minute. The step count is an
 * int, while distance and calories are floats with no unit fixed by this class.
 */
package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * One step record from the watch: the steps, distance and calories counted up to the given
 * yyyy-MM-dd HH:mm time.
 */
@Entity
public class StepBean {
    /**
     * Null before insert; greenDAO writes the SQLite row id back after the first insert.
     */
    @Id(autoincrement = true)
    private Long _id;
    /**
     * Unique per row, so only one record can exist per time string; inserting another with the
     * same text fails unless it replaces the old row.
     */
    @Index(unique = true)
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int dayStep;
    /**
     * A float keeps fractions but loses whole-unit precision above 16,777,216, so very large
     * totals are rounded.
     */
    private float dayDistance;
    private float dayCalories;

    public StepBean(Long _id, String time, int year, int month, int day, int hour, int minute, int dayStep, float dayDistance, float dayCalories) {
        this._id = _id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.dayStep = dayStep;
        this.dayDistance = dayDistance;
        this.dayCalories = dayCalories;
    }

    public StepBean() {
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

    public int getDayStep() {
        return dayStep;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }

    public float getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(float dayDistance) {
        this.dayDistance = dayDistance;
    }

    public float getDayCalories() {
        return dayCalories;
    }

    public void setDayCalories(float dayCalories) {
        this.dayCalories = dayCalories;
    }
}
