/*
 * Holds heart rate figures (latest, average, lowest and highest) as ints starting at 0, together
 * with two chart axis lists and DetailsRvBean detail rows. Only the four ints cross a Parcel, in
 * the order latest, average, slow, high; the three lists stay in memory and are null in an
 * instance rebuilt by CREATOR.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportHeartRateBean implements Parcelable {

    private int lateHeartRate = 0, avgHeartRate = 0, slowHeartRate = 0, hightHeartRate = 0;
    /**
     * The x labels are strings and the y values are Integer boxes. The setters keep the caller's
     * list references, so later changes the caller makes to those lists show through the getters.
     */
    private List<String> xAxisValues;
    private List<Integer> yAxisValues;
    private List<DetailsRvBean> rvList;

    public SportHeartRateBean() {

    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public int getHightHeartRate() {
        return hightHeartRate;
    }

    public int getLateHeartRate() {
        return lateHeartRate;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public int getSlowHeartRate() {
        return slowHeartRate;
    }

    public List<String> getxAxisValues() {
        return xAxisValues;
    }

    public List<Integer> getyAxisValues() {
        return yAxisValues;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setHightHeartRate(int hightHeartRate) {
        this.hightHeartRate = hightHeartRate;
    }

    public void setLateHeartRate(int lateHeartRate) {
        this.lateHeartRate = lateHeartRate;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public void setSlowHeartRate(int slowHeartRate) {
        this.slowHeartRate = slowHeartRate;
    }

    public void setxAxisValues(List<String> xAxisValues) {
        this.xAxisValues = xAxisValues;
    }

    public void setyAxisValues(List<Integer> yAxisValues) {
        this.yAxisValues = yAxisValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four ints in a fixed order. With latest 72, average 68, slowest 55 and highest 110,
     * the Parcel holds 72, 68, 55, 110, and the constructor reads them back into the same fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lateHeartRate);
        dest.writeInt(this.avgHeartRate);
        dest.writeInt(this.slowHeartRate);
        dest.writeInt(this.hightHeartRate);
    }

    public static final Creator<SportHeartRateBean> CREATOR = new Creator<SportHeartRateBean>() {
        @Override
        public SportHeartRateBean createFromParcel(Parcel source) {
            return new SportHeartRateBean(source);
        }

        @Override
        public SportHeartRateBean[] newArray(int size) {
            return new SportHeartRateBean[size];
        }
    };

    protected SportHeartRateBean(Parcel in) {
        this.lateHeartRate = in.readInt();
        this.avgHeartRate = in.readInt();
        this.slowHeartRate = in.readInt();
        this.hightHeartRate = in.readInt();
    }

}
