/*
 * Stores one device's platform and version strings, a group of integer settings for steps, sleep,
 * longSit, heart rate, history and screen, a Bluetooth MAC string and a version name, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the protected Parcel
 * constructor share one field order, and CREATOR rebuilds instances through that constructor. The
 * nullable _id travels behind a presence byte, while every other field is written directly.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformBean implements Parcelable {

    /**
     * Boxed so it can stay null until a value is assigned; this is why the parcel code needs a
     * flag byte for it.
     */
    private Long _id;

    private String platform;

    private String version;

    /**
     * Stored as int rather than boolean; the class passes any value through unchanged and checks
     * no range.
     */
    private int isHasStep;

    private int isHasSleep;

    private int longSit;

    private int heartRate;

    private int stepHistory;

    private int sleepHistory;

    private int screenType;

    /**
     * Names keep the spelling scrren and Weight; getters, setters and the constructor use the same
     * names, so a rename has to touch all of them.
     */
    private int scrrenWeight;

    private int scrrenHeight;

    private String btMac;

    private String versionName;

    public String getBtMac() {
        return btMac;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getIsHasSleep() {
        return isHasSleep;
    }

    public int getIsHasStep() {
        return isHasStep;
    }

    public int getLongSit() {
        return longSit;
    }

    public String getPlatform() {
        return platform;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getScrrenHeight() {
        return scrrenHeight;
    }

    public int getScrrenWeight() {
        return scrrenWeight;
    }

    public int getSleepHistory() {
        return sleepHistory;
    }

    public int getStepHistory() {
        return stepHistory;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public Long get_id() {
        return _id;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setIsHasSleep(int isHasSleep) {
        this.isHasSleep = isHasSleep;
    }

    public void setIsHasStep(int isHasStep) {
        this.isHasStep = isHasStep;
    }

    public void setLongSit(int longSit) {
        this.longSit = longSit;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setScrrenHeight(int scrrenHeight) {
        this.scrrenHeight = scrrenHeight;
    }

    public void setScrrenWeight(int scrrenWeight) {
        this.scrrenWeight = scrrenWeight;
    }

    public void setSleepHistory(int sleepHistory) {
        this.sleepHistory = sleepHistory;
    }

    public void setStepHistory(int stepHistory) {
        this.stepHistory = stepHistory;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag byte 0 means _id is null and no long follows; 1 means the long comes next. With _id
        // = 7 the parcel starts 1, 7, then platform; with null it starts 0, then platform.
        if (this._id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this._id);
        }
        dest.writeString(this.platform);
        dest.writeString(this.version);
        dest.writeInt(this.isHasStep);
        dest.writeInt(this.isHasSleep);
        dest.writeInt(this.longSit);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.stepHistory);
        dest.writeInt(this.sleepHistory);
        dest.writeInt(this.screenType);
        // scrrenWeight is written before scrrenHeight and the reader takes them in the same order;
        // swapping only one side would exchange the two values.
        dest.writeInt(this.scrrenWeight);
        dest.writeInt(this.scrrenHeight);
        dest.writeString(this.btMac);
        dest.writeString(this.versionName);
    }

    protected PlatformBean(Parcel in) {
        // Must read exactly what writeToParcel wrote, in order: the flag byte, an optional long,
        // two strings, nine ints and two strings.
        if (in.readByte() == 0) {
            this._id = null;
        } else {
            this._id = in.readLong();
        }
        this.platform = in.readString();
        this.version = in.readString();
        this.isHasStep = in.readInt();
        this.isHasSleep = in.readInt();
        this.longSit = in.readInt();
        this.heartRate = in.readInt();
        this.stepHistory = in.readInt();
        this.sleepHistory = in.readInt();
        this.screenType = in.readInt();
        this.scrrenWeight = in.readInt();
        this.scrrenHeight = in.readInt();
        this.btMac = in.readString();
        this.versionName = in.readString();
    }

    /**
     * Android finds this field by name when unmarshalling; newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<PlatformBean> CREATOR = new Creator<PlatformBean>() {
        @Override
        public PlatformBean createFromParcel(Parcel source) {
            return new PlatformBean(source);
        }

        @Override
        public PlatformBean[] newArray(int size) {
            return new PlatformBean[size];
        }
    };

    /**
     * Arguments follow the parcel order, including scrrenWeight before scrrenHeight, and are
     * stored without checks.
     */
    public PlatformBean(Long _id, String platform, String version, int isHasStep, int isHasSleep, int longSit,
            int heartRate, int stepHistory, int sleepHistory, int screenType, int scrrenWeight, int scrrenHeight,
            String btMac, String versionName) {
        this._id = _id;
        this.platform = platform;
        this.version = version;
        this.isHasStep = isHasStep;
        this.isHasSleep = isHasSleep;
        this.longSit = longSit;
        this.heartRate = heartRate;
        this.stepHistory = stepHistory;
        this.sleepHistory = sleepHistory;
        this.screenType = screenType;
        this.scrrenWeight = scrrenWeight;
        this.scrrenHeight = scrrenHeight;
        this.btMac = btMac;
        this.versionName = versionName;
    }

    public PlatformBean() {
    }
}
