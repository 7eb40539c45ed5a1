/*
 * Holds summary figures for a GPS run (average pace text, total distance, step count, calories
 * text and the keepTimes string), along with chart data and a list of DetailsRvBean detail rows.
 * Everything except the y values crosses a Parcel. The detail rows go through
 * DetailsRvBean.CREATOR, so each rebuilt row keeps only its value, summary and time.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

public class SportGpsRunBean implements Parcelable {

    /**
     * 平均配速
     */
    private String avgPac = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0);

    /**
     * 总距离
     */
    private double totalDistance = 0;

    /**
     * 总计步数
     */
    private int totalStep = 0;

    /**
     * 卡路里 热量
     */
    private String totalCalories = "0";

    /**
     * 停留时间
     */
    private String keepTimes = "00:00";

    /**
     * The chart y values are not parceled, so they are null after a Parcel round trip, unlike the
     * xValue labels.
     */
    private List<Float> yValue;
    private String[] xValue = null;

    private List<DetailsRvBean> rvList;

    public SportGpsRunBean() {

    }

    /**
     * Returns 0'0'' until set, because the initializer formats 0 and 0 with a minimum width of one
     * digit between the quote marks.
     */
    public String getAvgPac() {
        return avgPac;
    }

    public String getKeepTimes() {
        return keepTimes;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public String getTotalCalories() {
        return totalCalories;
    }


    public double getTotalDistance() {
        return totalDistance;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public String[] getxValue() {
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setAvgPac(String avgPac) {
        this.avgPac = avgPac;
    }

    public void setKeepTimes(String keepTimes) {
        this.keepTimes = keepTimes;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }


    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setxValue(String[] xValue) {
        this.xValue = xValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeStringArray and writeTypedList both record a null, so a null xValue or rvList comes
     * back as null rather than as an empty array or list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avgPac);
        dest.writeDouble(this.totalDistance);
        dest.writeInt(this.totalStep);
        dest.writeString(this.totalCalories);
        dest.writeString(this.keepTimes);
        dest.writeStringArray(this.xValue);
        dest.writeTypedList(this.rvList);
    }

    public static final Parcelable.Creator<SportGpsRunBean> CREATOR = new Parcelable.Creator<SportGpsRunBean>() {
        @Override
        public SportGpsRunBean createFromParcel(Parcel source) {
            return new SportGpsRunBean(source);
        }

        @Override
        public SportGpsRunBean[] newArray(int size) {
            return new SportGpsRunBean[size];
        }
    };

    /**
     * Reads the seven values in write order; createTypedArrayList builds a new ArrayList of
     * DetailsRvBean through that class's Parcel constructor.
     */
    protected SportGpsRunBean(Parcel in) {
        this.avgPac = in.readString();
        this.totalDistance = in.readDouble();
        this.totalStep = in.readInt();
        this.totalCalories = in.readString();
        this.keepTimes = in.readString();
        this.xValue = in.createStringArray();
        this.rvList = in.createTypedArrayList(DetailsRvBean.CREATOR);
    }
}
