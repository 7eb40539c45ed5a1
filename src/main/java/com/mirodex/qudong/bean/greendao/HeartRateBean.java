package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

//@Entity 告诉GreenDao该对象为实体，只有被@Entity注释的Bean类才能被dao类操作
@Entity
public class HeartRateBean implements Parcelable {
    @Id(autoincrement = true)
    private Long _id;
    private String mac;
    private String time;//心跳数据的时间
    private int year;//年
    private int month;//月
    private int day;//日
    private String date;
    private int hour;//小时
    private int minute;//分钟
    private int heartbeat = 0;//心率值

    private String data;//原始数据
    private String alarmCount;//报警次数
    //平均心率，高心率，低心率
    private int avgHeartRate;
    private int hightHeartRate;
    private int lowHeartRate;

    protected HeartRateBean(Parcel in) {
        heartbeat = 0;
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        mac = in.readString();
        time = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        date = in.readString();
        hour = in.readInt();
        minute = in.readInt();
        heartbeat = in.readInt();
        data = in.readString();
        alarmCount = in.readString();
        avgHeartRate = in.readInt();
        hightHeartRate = in.readInt();
        lowHeartRate = in.readInt();
    }

    public String getAlarmCount() {
        return this.alarmCount;
    }

    public int getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public String getData() {
        return this.data;
    }

    public String getDate() {
        return this.date;
    }

    public int getDay() {
        return this.day;
    }

    public int getHeartbeat() {
        return this.heartbeat;
    }

    public int getHightHeartRate() {
        return this.hightHeartRate;
    }

    public int getHour() {
        return this.hour;
    }

    public int getLowHeartRate() {
        return this.lowHeartRate;
    }

    public String getMac() {
        return this.mac;
    }

    public int getMinute() {
        return this.minute;
    }

    public int getMonth() {
        return this.month;
    }

    public String getTime() {
        return this.time;
    }

    public int getYear() {
        return this.year;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setHightHeartRate(int hightHeartRate) {
        this.hightHeartRate = hightHeartRate;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(mac);
        dest.writeString(time);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeString(date);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(heartbeat);
        dest.writeString(data);
        dest.writeString(alarmCount);
        dest.writeInt(avgHeartRate);
        dest.writeInt(hightHeartRate);
        dest.writeInt(lowHeartRate);
    }

    public static final Parcelable.Creator<HeartRateBean> CREATOR = new Parcelable.Creator<HeartRateBean>() {
        public HeartRateBean createFromParcel(Parcel source) {
            return new HeartRateBean(source);
        }

        public HeartRateBean[] newArray(int size) {
            return new HeartRateBean[size];
        }
    };

    @Generated(hash = 1151880749)
    public HeartRateBean(Long _id, String mac, String time, int year, int month,
            int day, String date, int hour, int minute, int heartbeat, String data,
            String alarmCount, int avgHeartRate, int hightHeartRate,
            int lowHeartRate) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.heartbeat = heartbeat;
        this.data = data;
        this.alarmCount = alarmCount;
        this.avgHeartRate = avgHeartRate;
        this.hightHeartRate = hightHeartRate;
        this.lowHeartRate = lowHeartRate;
    }

    @Generated(hash = 2140034893)
    public HeartRateBean() {
    }
}
