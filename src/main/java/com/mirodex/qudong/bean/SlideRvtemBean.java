/*
 * Holds one row of a sliding list: clockFilepath, clockUUID and clockZipUrl, a left image URL, a
 * title and two summaries, two drawables and three flags for switch on, switch shown and clock
 * sent. Accessors set each field directly with no checks. Through the Parcel methods the seven
 * strings and three flags travel in a fixed order, while both drawables stay behind.
 */
package com.mirodex.qudong.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class SlideRvtemBean implements Parcelable {
    private String clockFilepath;
    private String clockUUID;
    private String clockZipUrl;
    private String leftDrawableUrl;
    private String leftTitle;
    private String leftSummary;
    private String rightSummary;
    /**
     * All three flags are false when the no-argument constructor is used.
     */
    private boolean isSwitchOn;
    private boolean showSwitch;
    private boolean isClockSend;
    /**
     * Drawables are kept only in memory; writeToParcel skips them, so they are null in an instance
     * that comes out of a Parcel and must be set again.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;

    public SlideRvtemBean() {
    }

    public String getClockFilepath() {
        return clockFilepath;
    }

    public String getClockUUID() {
        return clockUUID;
    }

    public String getClockZipUrl() {
        return clockZipUrl;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public String getLeftDrawableUrl() {
        return leftDrawableUrl;
    }

    public String getLeftSummary() {
        return leftSummary;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public String getRightSummary() {
        return rightSummary;
    }

    public boolean isClockSend() {
        return isClockSend;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public void setClockFilepath(String clockFilepath) {
        this.clockFilepath = clockFilepath;
    }

    public void setClockSend(boolean clockSend) {
        isClockSend = clockSend;
    }

    public void setClockUUID(String clockUUID) {
        this.clockUUID = clockUUID;
    }

    public void setClockZipUrl(String clockZipUrl) {
        this.clockZipUrl = clockZipUrl;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setLeftDrawableUrl(String leftDrawableUrl) {
        this.leftDrawableUrl = leftDrawableUrl;
    }

    public void setLeftSummary(String leftSummary) {
        this.leftSummary = leftSummary;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setRightSummary(String rightSummary) {
        this.rightSummary = rightSummary;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings first, then each boolean as one byte, 1 for true and 0 for false;
     * for example switch on, switch hidden and clock sent give the bytes 1, 0, 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clockFilepath);
        dest.writeString(this.clockUUID);
        dest.writeString(this.clockZipUrl);
        dest.writeString(this.leftDrawableUrl);
        dest.writeString(this.leftTitle);
        dest.writeString(this.leftSummary);
        dest.writeString(this.rightSummary);
        dest.writeByte(this.isSwitchOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClockSend ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SlideRvtemBean> CREATOR = new Parcelable.Creator<SlideRvtemBean>() {
        @Override
        public SlideRvtemBean createFromParcel(Parcel source) {
            return new SlideRvtemBean(source);
        }

        @Override
        public SlideRvtemBean[] newArray(int size) {
            return new SlideRvtemBean[size];
        }
    };

    /**
     * Reads strings and bytes in the writeToParcel order; any non-zero byte counts as true, so the
     * bytes 1, 0, 1 restore switch on, switch hidden and clock sent.
     */
    protected SlideRvtemBean(Parcel in) {
        this.clockFilepath = in.readString();
        this.clockUUID = in.readString();
        this.clockZipUrl = in.readString();
        this.leftDrawableUrl = in.readString();
        this.leftTitle = in.readString();
        this.leftSummary = in.readString();
        this.rightSummary = in.readString();
        this.isSwitchOn = in.readByte() != 0;
        this.showSwitch = in.readByte() != 0;
        this.isClockSend = in.readByte() != 0;
    }
}
