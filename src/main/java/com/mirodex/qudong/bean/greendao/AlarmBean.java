/*
 * Holds one alarm's settings: a nullable Long id, title, start hour and start minute as strings,
 * label, ring, bell type, an on/off flag and repeat days. Instances come from the empty
 * constructor, from a full-argument constructor taking every field in declaration order, or from
 * the Parcel constructor. The Parcel constructor reads fields back in the order writeToParcel
 * writes them. The id goes behind a presence byte because it can be null, and the boolean goes as
 * a single byte.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

//闹钟
public class AlarmBean implements Parcelable {
    /**
     * Null until assigned; the Parcel form keeps null distinct from any numeric id.
     */
    private Long _id;//id
    private String title;//标题
    /**
     * The hour and minute are strings, and nothing in this class checks their range or format.
     */
    private String startHour;//小时
    private String startMinute;//分钟
    private String lable;//标签
    private String ring;//铃声
    private String bellType;//是震动
    private boolean isChecked;//是闹钟已开启
    private String repeatDays;//重复周几

    protected AlarmBean(Parcel in) {
        // A 0 flag means no id was written, so no long is read; any other value means the next
        // long is the id.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        title = in.readString();
        startHour = in.readString();
        startMinute = in.readString();
        lable = in.readString();
        ring = in.readString();
        bellType = in.readString();
        // Any nonzero byte counts as true, matching the 1/0 encoding used in writeToParcel.
        isChecked = in.readByte() != 0;
        repeatDays = in.readString();
    }

    public String getBellType() {
        return bellType;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public String getLable() {
        return lable;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public String getRing() {
        return ring;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public String getTitle() {
        return title;
    }

    public Long get_id() {
        return _id;
    }

    public void setBellType(String bellType) {
        this.bellType = bellType;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte for the nullable id; e.g. id 7 writes 1 then 7, and null writes
        // only 0.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        // The strings need no flag because writeString accepts null and readString returns it
        // unchanged.
        dest.writeString(title);
        dest.writeString(startHour);
        dest.writeString(startMinute);
        dest.writeString(lable);
        dest.writeString(ring);
        dest.writeString(bellType);
        // Stores the flag as the byte 1 or 0, which the Parcel constructor turns back into a
        // boolean with != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(repeatDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
        @Override
        public AlarmBean createFromParcel(Parcel in) {
            return new AlarmBean(in);
        }

        @Override
        public AlarmBean[] newArray(int size) {
            return new AlarmBean[size];
        }
    };

    /**
     * Stores each argument unchanged and checks nothing; the seven String parameters sit next to
     * each other, so a swapped argument still compiles.
     */
    public AlarmBean(Long _id, String title, String startHour, String startMinute, String lable, String ring,
            String bellType, boolean isChecked, String repeatDays) {
        this._id = _id;
        this.title = title;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.lable = lable;
        this.ring = ring;
        this.bellType = bellType;
        this.isChecked = isChecked;
        this.repeatDays = repeatDays;
    }

    public AlarmBean() {
    }

}
