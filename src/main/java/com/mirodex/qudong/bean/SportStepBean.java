/*
 * Carries a step summary as a Parcelable: a day string, the step count and goal count, float goal
 * percent, distance and calories, a string array, a float list and a list of DetailsRvBean rows.
 * writeToParcel writes these fields in declaration order, and the Parcel constructor reads them
 * back in that same order. Position in the Parcel is the only thing that ties a value to its
 * field. CREATOR builds instances through the Parcel constructor.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportStepBean implements Parcelable {
    private String day;
    private int stepValue;
    private int goalCount;
    private float goalPercent;
    private float stepDistance;
    private float stepCalories;
    private String[] xValue = null;
    private List<Float> yValue;
    private List<DetailsRvBean>rvList;

    public String getDay() {
        return day;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public float getGoalPercent() {
        return goalPercent;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public float getStepCalories() {
        return stepCalories;
    }

    public float getStepDistance() {
        return stepDistance;
    }

    public int getStepValue() {
        return stepValue;
    }

    public String[] getxValue() {
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }

    public void setGoalPercent(float goalPercent) {
        this.goalPercent = goalPercent;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public void setStepCalories(float stepCalories) {
        this.stepCalories = stepCalories;
    }

    public void setStepDistance(float stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setxValue(String[] xValue) {
        this.xValue = xValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    public SportStepBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The day string is written first and may be null; the constructor's readString has to
        // stay first to match.
        dest.writeString(this.day);
        dest.writeInt(this.stepValue);
        dest.writeInt(this.goalCount);
        dest.writeFloat(this.goalPercent);
        dest.writeFloat(this.stepDistance);
        dest.writeFloat(this.stepCalories);
        dest.writeStringArray(this.xValue);
        // writeList tags each element with its type, so the Float values can be read back with
        // readArrayList and no typed creator.
        dest.writeList(this.yValue);
        dest.writeTypedList(this.rvList);
    }

    protected SportStepBean(Parcel in) {
        this.day = in.readString();
        this.stepValue = in.readInt();
        this.goalCount = in.readInt();
        this.goalPercent = in.readFloat();
        this.stepDistance = in.readFloat();
        this.stepCalories = in.readFloat();
        this.xValue = in.createStringArray();
        // readArrayList rebuilds the list from the type tags that writeList stored, using the
        // given loader to resolve element classes. A list written as null comes back as null.
        this.yValue = in.readArrayList(Float.class.getClassLoader());
        // Like the other lists, this relies on DetailsRvBean.CREATOR reading exactly what
        // DetailsRvBean wrote for each row.
        this.rvList = in.createTypedArrayList(DetailsRvBean.CREATOR);
    }

    public static final Parcelable.Creator<SportStepBean> CREATOR = new Parcelable.Creator<SportStepBean>() {
        @Override
        public SportStepBean createFromParcel(Parcel source) {
            return new SportStepBean(source);
        }

        @Override
        public SportStepBean[] newArray(int size) {
            return new SportStepBean[size];
        }
    };
}
