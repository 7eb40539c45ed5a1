/*
 * Holds one sleep record as a greenDAO entity: each field becomes a table column, and greenDAO
 * builds rows through the full constructor and saves them through the getters. A record is
 * identified by its row key and a unique time string, and year, month and day hold the date as
 * separate numbers. Deep, light and total sleep are each stored twice, as free text and as an
 * hour/minute pair. Nothing in the class derives one form from the other, so callers must set both
 * to keep them in agreement.
 */
package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * One night's sleep from the watch, keyed by its yyyy-MM-dd date: deep, light and total sleep as
 * "H:mm" text and as hours and minutes.
 */
@Entity
public class SleepBean {
    /**
     * Null until the row is first inserted; with autoincrement, greenDAO leaves the value to
     * SQLite and then stores the assigned row id here, so a non-null id makes later saves update
     * that row.
     */
    @Id(autoincrement = true)
    private Long _id;
    /**
     * The unique index allows at most one row per time string. A plain insert with a time already
     * stored fails with a constraint error, while greenDAO's insertOrReplace replaces the old row.
     * Because the key is text, two spellings of the same moment, such as one with a missing
     * leading zero, count as different keys.
     */
    @Index(unique = true)
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * Deep-sleep length as text. Its setter touches only this field, so the hour and minute fields
     * below are not updated from it; the same holds for light and total sleep.
     */
    private String deepSleep;
    private int deepSleepHour;
    private int deepSleepMinute;
    private String lightSleep;
    private int lightSleepHour;
    private int lightSleepMinute;
    private String totalSleep;
    private int totalSleepHour;
    private int totalSleepMinute;

    public SleepBean(Long _id, String time, int year, int month, int day, String deepSleep, int deepSleepHour, int deepSleepMinute, String lightSleep, int lightSleepHour, int lightSleepMinute, String totalSleep, int totalSleepHour, int totalSleepMinute) {
        this._id = _id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.deepSleep = deepSleep;
        this.deepSleepHour = deepSleepHour;
        this.deepSleepMinute = deepSleepMinute;
        this.lightSleep = lightSleep;
        this.lightSleepHour = lightSleepHour;
        this.lightSleepMinute = lightSleepMinute;
        this.totalSleep = totalSleep;
        this.totalSleepHour = totalSleepHour;
        this.totalSleepMinute = totalSleepMinute;
    }

    public SleepBean() {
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

    public String getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getDeepSleepHour() {
        return deepSleepHour;
    }

    public void setDeepSleepHour(int deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public int getDeepSleepMinute() {
        return deepSleepMinute;
    }

    public void setDeepSleepMinute(int deepSleepMinute) {
        this.deepSleepMinute = deepSleepMinute;
    }

    public String getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getLightSleepHour() {
        return lightSleepHour;
    }

    public void setLightSleepHour(int lightSleepHour) {
        this.lightSleepHour = lightSleepHour;
    }

    public int getLightSleepMinute() {
        return lightSleepMinute;
    }

    public void setLightSleepMinute(int lightSleepMinute) {
        this.lightSleepMinute = lightSleepMinute;
    }

    public String getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(String totalSleep) {
        this.totalSleep = totalSleep;
    }

    public int getTotalSleepHour() {
        return totalSleepHour;
    }

    public void setTotalSleepHour(int totalSleepHour) {
        this.totalSleepHour = totalSleepHour;
    }

    public int getTotalSleepMinute() {
        return totalSleepMinute;
    }

    public void setTotalSleepMinute(int totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }
}
