/*
 * Carries sleep summary figures and list rows as a Parcelable, so an instance can be passed
 * between Android components in a Bundle or Intent. Each duration is kept as a separate hour int
 * and minute int, and these eight ints start at 0; the other fields are two string arrays, a float
 * list and a list of DetailsRvBean rows. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order, because a Parcel is read back by position with no field names.
 * CREATOR is how Android rebuilds an instance from that data.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportSleepBean implements Parcelable {
    /**
     * Hours and minutes are stored apart and the setters only assign, so nothing carries 75
     * minutes over into 1 hour 15; the caller must keep minutes in range.
     */
    private int totalSleepHour = 0;
    private int totalSleepMinute = 0;
    private int deepSleepHour = 0;
    private int deepSleepMinute = 0;
    private int lightSleepHour = 0;
    private int lightSleepMinute = 0;
    private int avgSleepHour = 0;
    private int avgSleepMinute = 0;
    /**
     * Stays null until set; a null array comes back as null after parceling, because
     * writeStringArray records a length of -1 and createStringArray turns that back into null.
     */
    private String[] xValue = null;
    private String[] yStringValue = null;
    private List<Float> yValue;
    private List<DetailsRvBean> rvList;

    public int getAvgSleepHour() {
        return avgSleepHour;
    }

    public int getAvgSleepMinute() {
        return avgSleepMinute;
    }

    public int getDeepSleepHour() {
        return deepSleepHour;
    }

    public int getDeepSleepMinute() {
        return deepSleepMinute;
    }

    public int getLightSleepHour() {
        return lightSleepHour;
    }

    public int getLightSleepMinute() {
        return lightSleepMinute;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public int getTotalSleepHour() {
        return totalSleepHour;
    }

    public int getTotalSleepMinute() {
        return totalSleepMinute;
    }

    public String[] getxValue() {
        return xValue;
    }

    public String[] getyStringValue() {
        return yStringValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setAvgSleepHour(int avgSleepHour) {
        this.avgSleepHour = avgSleepHour;
    }

    public void setAvgSleepMinute(int avgSleepMinute) {
        this.avgSleepMinute = avgSleepMinute;
    }

    public void setDeepSleepHour(int deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public void setDeepSleepMinute(int deepSleepMinute) {
        this.deepSleepMinute = deepSleepMinute;
    }

    public void setLightSleepHour(int lightSleepHour) {
        this.lightSleepHour = lightSleepHour;
    }

    public void setLightSleepMinute(int lightSleepMinute) {
        this.lightSleepMinute = lightSleepMinute;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public void setTotalSleepHour(int totalSleepHour) {
        this.totalSleepHour = totalSleepHour;
    }

    public void setTotalSleepMinute(int totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }

    public void setxValue(String[] xValue) {
        this.xValue = xValue;
    }

    public void setyStringValue(String[] yStringValue) {
        this.yStringValue = yStringValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    public SportSleepBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The constructor reads eight ints, then the two
        // string arrays, then the typed list, so swapping two writes would shift every later read.
        dest.writeInt(this.totalSleepHour);
        dest.writeInt(this.totalSleepMinute);
        dest.writeInt(this.deepSleepHour);
        dest.writeInt(this.deepSleepMinute);
        dest.writeInt(this.lightSleepHour);
        dest.writeInt(this.lightSleepMinute);
        dest.writeInt(this.avgSleepHour);
        dest.writeInt(this.avgSleepMinute);
        dest.writeStringArray(this.xValue);
        dest.writeStringArray(this.yStringValue);
        // Writes a count and then each DetailsRvBean's own writeToParcel output; a null list is
        // written as a count of -1.
        dest.writeTypedList(this.rvList);
    }

    /**
     * Rebuilds an instance from data produced by writeToParcel, reading fields in the same
     * sequence.
     */
    protected SportSleepBean(Parcel in) {
        this.totalSleepHour = in.readInt();
        this.totalSleepMinute = in.readInt();
        this.deepSleepHour = in.readInt();
        this.deepSleepMinute = in.readInt();
        this.lightSleepHour = in.readInt();
        this.lightSleepMinute = in.readInt();
        this.avgSleepHour = in.readInt();
        this.avgSleepMinute = in.readInt();
        this.xValue = in.createStringArray();
        this.yStringValue = in.createStringArray();
        // Rebuilds each row with DetailsRvBean.CREATOR, and returns null when the writer stored a
        // null list.
        this.rvList = in.createTypedArrayList(DetailsRvBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so its name
     * and type must stay as they are.
     */
    public static final Parcelable.Creator<SportSleepBean> CREATOR = new Parcelable.Creator<SportSleepBean>() {
        @Override
        public SportSleepBean createFromParcel(Parcel source) {
            return new SportSleepBean(source);
        }

        @Override
        public SportSleepBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls; Android fills the slots when
            // it reads arrays of this type.
            return new SportSleepBean[size];
        }
    };
}
