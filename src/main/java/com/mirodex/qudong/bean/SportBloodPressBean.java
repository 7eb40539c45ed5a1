/*
 * Collects blood pressure figures: the average, latest, lowest systolic and highest diastolic
 * readings as ints, plus a list of DetailsRvBean detail rows. The six ints start at 0 and cross a
 * Parcel in a fixed order, while the row list is kept only in memory and is null after an instance
 * is rebuilt from a Parcel.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportBloodPressBean implements Parcelable {
    /**
     * 平均值
     */
    private int avgDiastolic = 0, avgSystolic = 0;

    /**
     * 最近值
     */
    private int latestDiastolic = 0, latestSystolic = 0;

    /**
     * 最低收缩压，最高舒张压
     */
    private int lowSystolic = 0, hightDiastolic = 0;

    /**
     * Stores the caller's list reference exactly as given; it starts null and stays null until
     * setRvList is called.
     */
    private List<DetailsRvBean> rvList;

    public SportBloodPressBean() {
    }

    public int getAvgDiastolic() {
        return avgDiastolic;
    }

    public int getAvgSystolic() {
        return avgSystolic;
    }

    public int getHightDiastolic() {
        return hightDiastolic;
    }

    public int getLatestDiastolic() {
        return latestDiastolic;
    }

    public int getLatestSystolic() {
        return latestSystolic;
    }

    public int getLowSystolic() {
        return lowSystolic;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public void setAvgDiastolic(int avgDiastolic) {
        this.avgDiastolic = avgDiastolic;
    }

    public void setAvgSystolic(int avgSystolic) {
        this.avgSystolic = avgSystolic;
    }

    public void setHightDiastolic(int hightDiastolic) {
        this.hightDiastolic = hightDiastolic;
    }

    public void setLatestDiastolic(int latestDiastolic) {
        this.latestDiastolic = latestDiastolic;
    }

    public void setLatestSystolic(int latestSystolic) {
        this.latestSystolic = latestSystolic;
    }

    public void setLowSystolic(int lowSystolic) {
        this.lowSystolic = lowSystolic;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is average diastolic, average systolic, latest diastolic, latest systolic, low
     * systolic, then high diastolic, and the Parcel constructor reads the same order; swapping any
     * pair on one side would swap the values on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.avgDiastolic);
        dest.writeInt(this.avgSystolic);
        dest.writeInt(this.latestDiastolic);
        dest.writeInt(this.latestSystolic);
        dest.writeInt(this.lowSystolic);
        dest.writeInt(this.hightDiastolic);
    }

    public static final Creator<SportBloodPressBean> CREATOR = new Creator<SportBloodPressBean>() {
        @Override
        public SportBloodPressBean createFromParcel(Parcel source) {
            return new SportBloodPressBean(source);
        }

        @Override
        public SportBloodPressBean[] newArray(int size) {
            return new SportBloodPressBean[size];
        }
    };

    /**
     * Reads the six ints in write order; rvList is not read, so it keeps its null default.
     */
    protected SportBloodPressBean(Parcel in) {
        this.avgDiastolic = in.readInt();
        this.avgSystolic = in.readInt();
        this.latestDiastolic = in.readInt();
        this.latestSystolic = in.readInt();
        this.lowSystolic = in.readInt();
        this.hightDiastolic = in.readInt();
    }
}
