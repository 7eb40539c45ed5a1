package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ImmunityBean implements Parcelable {
    @Id(autoincrement = true)
    private Long _id;
    private String mac;
    private String time;
    private String date;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    //免疫力
    private int immunity;
    //低 平均 高免疫力
    private int avgImmunity;
    private int hightImmunity;
    private int lowImmunity;
    //报警次数
    private int alarmNumber;


    protected ImmunityBean(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        mac = in.readString();
        time = in.readString();
        date = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        immunity = in.readInt();
        avgImmunity = in.readInt();
        hightImmunity = in.readInt();
        lowImmunity = in.readInt();
        alarmNumber = in.readInt();
    }

    public int getAlarmNumber() {
        return alarmNumber;
    }

    public int getAvgImmunity() {
        return avgImmunity;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getHightImmunity() {
        return hightImmunity;
    }

    public int getHour() {
        return hour;
    }

    public int getImmunity() {
        return immunity;
    }

    public int getLowImmunity() {
        return lowImmunity;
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

    public String getTime() {
        return time;
    }

    public int getYear() {
        return year;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
    }

    public void setAvgImmunity(int avgImmunity) {
        this.avgImmunity = avgImmunity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHightImmunity(int hightImmunity) {
        this.hightImmunity = hightImmunity;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setImmunity(int immunity) {
        this.immunity = immunity;
    }

    public void setLowImmunity(int lowImmunity) {
        this.lowImmunity = lowImmunity;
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
        return "ImmunityBean{" +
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
                ", immunity=" + immunity +
                ", avgImmunity=" + avgImmunity +
                ", hightImmunity=" + hightImmunity +
                ", lowImmunity=" + lowImmunity +
                ", alarmNumber=" + alarmNumber +
                '}';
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
        dest.writeString(date);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(immunity);
        dest.writeInt(avgImmunity);
        dest.writeInt(hightImmunity);
        dest.writeInt(lowImmunity);
        dest.writeInt(alarmNumber);
    }

    public static final Creator<ImmunityBean> CREATOR = new Creator<ImmunityBean>() {
        public ImmunityBean createFromParcel(Parcel source) {
            return new ImmunityBean(source);
        }

        public ImmunityBean[] newArray(int size) {
            return new ImmunityBean[size];
        }
    };

    @Generated(hash = 1804287007)
    public ImmunityBean(Long _id, String mac, String time, String date, int year,
            int month, int day, int hour, int minute, int second, int immunity,
            int avgImmunity, int hightImmunity, int lowImmunity, int alarmNumber) {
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
        this.immunity = immunity;
        this.avgImmunity = avgImmunity;
        this.hightImmunity = hightImmunity;
        this.lowImmunity = lowImmunity;
        this.alarmNumber = alarmNumber;
    }

    @Generated(hash = 1434859886)
    public ImmunityBean() {
    }
}
