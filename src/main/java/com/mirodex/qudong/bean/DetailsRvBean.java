/*
 * Holds the data for one row of a details list: a left image as a bitmap, drawable or image URL, a
 * value with its summary, a time string and a checked flag. Getters and setters read and write the
 * fields directly. The Parcelable part carries only value, valueSummary and time, in that order.
 */
package com.mirodex.qudong.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class DetailsRvBean implements Parcelable {

    private Bitmap leftBitmap;

    private String value = "";

    private String valueSummary = "";

    private Drawable drawable;

    private String time = "";

    /**
     * Boxed Boolean that starts as FALSE; setCheck stores whatever it is given, including null, so
     * getCheck can hand back null.
     */
    private Boolean isCheck = Boolean.FALSE;

    private String leftDrawableUrl = "";

    public DetailsRvBean() {
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getLeftBitmap() {
        return leftBitmap;
    }

    public String getLeftDrawableUrl() {
        return leftDrawableUrl;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public String getValueSummary() {
        return valueSummary;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setLeftBitmap(Bitmap leftBitmap) {
        this.leftBitmap = leftBitmap;
    }

    public void setLeftDrawableUrl(String leftDrawableUrl) {
        this.leftDrawableUrl = leftDrawableUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueSummary(String valueSummary) {
        this.valueSummary = valueSummary;
    }

    /**
     * The text covers drawable, value, valueSummary and time but leaves out leftBitmap, isCheck
     * and leftDrawableUrl.
     */
    @Override
    public String toString() {
        return "DetailsRvBean{" +
                "drawable=" + drawable +
                ", value='" + value + '\'' +
                ", valueSummary='" + valueSummary + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings in a fixed order that the Parcel constructor reads back. Bitmap,
     * drawable, check flag and image URL are not written, so a copy made from a Parcel keeps their
     * initializer values: null, null, FALSE and the empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.valueSummary);
        dest.writeString(this.time);
    }

    public static final Parcelable.Creator<DetailsRvBean> CREATOR = new Parcelable.Creator<DetailsRvBean>() {
        @Override
        public DetailsRvBean createFromParcel(Parcel source) {
            return new DetailsRvBean(source);
        }

        @Override
        public DetailsRvBean[] newArray(int size) {
            return new DetailsRvBean[size];
        }
    };

    /**
     * Field initializers run before this body, then the three reads overwrite value, valueSummary
     * and time; a null written by writeString comes back as null, replacing the empty-string
     * default.
     */
    protected DetailsRvBean(Parcel in) {
        this.value = in.readString();
        this.valueSummary = in.readString();
        this.time = in.readString();
    }

}
