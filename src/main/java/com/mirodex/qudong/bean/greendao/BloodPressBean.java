/*
 * Holds one blood pressure record and can be passed through a Parcel or printed with toString. The
 * record has a nullable Long id, mac, time and date strings, the year through second as separate
 * ints, and six further int value fields. writeToParcel writes a presence byte and the id, then
 * the three strings, then the twelve ints in declaration order. The Parcel constructor reads
 * exactly that sequence back. The full-argument constructor takes the same fields in the same
 * order.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPressBean implements Parcelable {

    /**
     * A boxed Long so it can be null; the Parcel form marks null with a leading 0 byte.
     */
    private Long _id;

    /**
     * Stored and parceled exactly as given; no format is checked here.
     */
    private String mac;
    private String time;//设备时间
    private String date;
    /**
     * These date and time parts are kept separately from the time and date strings, and nothing in
     * this class keeps the two forms in agreement.
     */
    private int year;//日期
    private int month;//日期
    private int day;//日期
    private int hour;//日期
    private int minute;//日期
    private int second;//日期
    private int diastolic;//高压（收缩压
    private int systolic;//低压（舒张压）
    private int avgBloodPress;//平均压
    private int hightDiastolic;//高压（收缩压
    private int lowSystolic;//低压（舒张压
    private int alarmNumber;//异常次数（亚健康值判断）
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public int getAlarmNumber() {
        return alarmNumber;
    }

    public int getAvgBloodPress() {
        return avgBloodPress;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getHightDiastolic() {
        return hightDiastolic;
    }

    public int getHour() {
        return hour;
    }

    public int getLowSystolic() {
        return lowSystolic;
    }

    public String getMac() {
        return mac;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getSystolic() {
        return systolic;
    }

    public String getTime() {
        return time;
    }

    public int getYear() {
        return year;
    }

    public Long get_id() {
        return _id;
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
    }

    public void setAvgBloodPress(int avgBloodPress) {
        this.avgBloodPress = avgBloodPress;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setHightDiastolic(int hightDiastolic) {
        this.hightDiastolic = hightDiastolic;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setLowSystolic(int lowSystolic) {
        this.lowSystolic = lowSystolic;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Lists every field by name and puts quotes around the three strings. A null string prints
        // as quoted text, e.g. mac='null', because string concatenation turns null into the word
        // null.
        return "BloodPressBean{" +
                "_id=" + _id +
                ", mac='" + mac + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", diastolic=" + diastolic +
                ", systolic=" + systolic +
                ", avgBloodPress=" + avgBloodPress +
                ", hightDiastolic=" + hightDiastolic +
                ", lowSystolic=" + lowSystolic +
                ", alarmNumber=" + alarmNumber +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte for the nullable id: a lone 0 for null, otherwise 1 followed by the long.
        // For example, id 42 writes 1 then 42.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        // writeString accepts null and readString gives it back, so these three strings need no
        // flag.
        dest.writeString(mac);
        dest.writeString(time);
        dest.writeString(date);
        // From here the writes run year, month, day, hour, minute, second, then the six value
        // ints. The constructor must read them one for one in this order. Swapping two int writes
        // would raise no error but would silently swap the values.
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(diastolic);
        dest.writeInt(systolic);
        dest.writeInt(avgBloodPress);
        dest.writeInt(hightDiastolic);
        dest.writeInt(lowSystolic);
        dest.writeInt(alarmNumber);
    }

    protected BloodPressBean(Parcel in) {
        // Reads the flag written first by writeToParcel; skipping it would misalign every read
        // that follows.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        // The strings and then the twelve ints are read in the exact order writeToParcel wrote
        // them.
        mac = in.readString();
        time = in.readString();
        date = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        diastolic = in.readInt();
        systolic = in.readInt();
        avgBloodPress = in.readInt();
        hightDiastolic = in.readInt();
        lowSystolic = in.readInt();
        alarmNumber = in.readInt();
    }

    /**
     * Assigns every field in declaration order with no validation. The fourteen int parameters can
     * be swapped without a compile error, so callers must follow this order.
     */
    public BloodPressBean(Long _id, String mac, String time, String date, int year, int month, int day, int hour,
                          int minute, int second, int diastolic, int systolic, int avgBloodPress, int hightDiastolic,
                          int lowSystolic, int alarmNumber) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.avgBloodPress = avgBloodPress;
        this.hightDiastolic = hightDiastolic;
        this.lowSystolic = lowSystolic;
        this.alarmNumber = alarmNumber;
    }

    /**
     * Leaves the id and strings null and every int at 0.
     */
    public BloodPressBean() {
    }

    /**
     * Android looks up this public static field by name to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<BloodPressBean> CREATOR = new Creator<BloodPressBean>() {
        @Override
        public BloodPressBean createFromParcel(Parcel in) {
            return new BloodPressBean(in);
        }

        @Override
        public BloodPressBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when reading
            // arrays of this type.
            return new BloodPressBean[size];
        }
    };
}
