/*
 * Holds an average and a latest immunity value as ints starting at 0, plus chart data and
 * DetailsRvBean detail rows. Only the two ints are written to and read from a Parcel; the rows, y
 * values and x labels are null in an instance rebuilt by CREATOR.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportImmunityBean implements Parcelable {

    private int avgImmunity = 0;
    private int lateImmunity = 0;

    private List<DetailsRvBean> rvList;

    private List<Float> yValue;

    /**
     * Starts null like the lists, so getxValue returns null until setxValue is called.
     */
    private String[] xValue = null;


    public SportImmunityBean() {
    }


    public int getAvgImmunity() {
        return avgImmunity;
    }

    public int getLateImmunity() {
        return lateImmunity;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public String[] getxValue() {
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setAvgImmunity(int avgImmunity) {
        this.avgImmunity = avgImmunity;
    }

    public void setLateImmunity(int lateImmunity) {
        this.lateImmunity = lateImmunity;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.avgImmunity);
        dest.writeInt(this.lateImmunity);
    }

    public static final Creator<SportImmunityBean> CREATOR = new Creator<SportImmunityBean>() {
        @Override
        public SportImmunityBean createFromParcel(Parcel source) {
            return new SportImmunityBean(source);
        }

        @Override
        public SportImmunityBean[] newArray(int size) {
            return new SportImmunityBean[size];
        }
    };

    /**
     * Reads avgImmunity before lateImmunity, the order writeToParcel uses; reversing either side
     * would swap the two values.
     */
    protected SportImmunityBean(Parcel in) {
        this.avgImmunity = in.readInt();
        this.lateImmunity = in.readInt();
    }

}
