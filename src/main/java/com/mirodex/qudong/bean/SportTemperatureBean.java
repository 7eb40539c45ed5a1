/*
 * Holds temperature summary values, a count and a list of DetailsRvBean rows, and moves them
 * through a Parcel. The three temperatures are boxed Doubles that may be null. Each is written as
 * a presence byte, followed by the double only when it is present. The Parcel constructor reads
 * that byte first to decide whether a double follows. The int count and the row list come last, in
 * the same order on both sides.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportTemperatureBean implements Parcelable {
    /**
     * May be null, and a null survives parceling as null instead of turning into 0.0.
     */
    private Double avgTemperature;
    private Double lateTemperature;
    private Double highestTemperature;
    private int feverCount;
    private List<DetailsRvBean> rvList;

    public Double getAvgTemperature() {
        return avgTemperature;
    }

    public int getFeverCount() {
        return feverCount;
    }

    public Double getHighestTemperature() {
        return highestTemperature;
    }

    public Double getLateTemperature() {
        return lateTemperature;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public void setAvgTemperature(Double avgTemperature) {
        this.avgTemperature = avgTemperature;
    }

    public void setFeverCount(int feverCount) {
        this.feverCount = feverCount;
    }

    public void setHighestTemperature(Double highestTemperature) {
        this.highestTemperature = highestTemperature;
    }

    public void setLateTemperature(Double lateTemperature) {
        this.lateTemperature = lateTemperature;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public SportTemperatureBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag: 0 means null and no double follows, 1 means a double follows. For
        // example, 36.5 writes 1 then 36.5, while null writes only 0.
        if (this.avgTemperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.avgTemperature);
        }
        if (this.lateTemperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.lateTemperature);
        }
        if (this.highestTemperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.highestTemperature);
        }
        // The int and the list have no flag; the list encodes null itself as a count of -1.
        dest.writeInt(this.feverCount);
        dest.writeTypedList(this.rvList);
    }

    protected SportTemperatureBean(Parcel in) {
        // Each flag must be read before its double. Reading a double after a 0 flag would consume
        // the next field's data and misalign everything after it.
        if (in.readByte() == 0) {
            this.avgTemperature = null;
        } else {
            this.avgTemperature = in.readDouble();
        }

        if (in.readByte() == 0) {
            this.lateTemperature = null;
        } else {
            this.lateTemperature = in.readDouble();
        }

        if (in.readByte() == 0) {
            this.highestTemperature = null;
        } else {
            this.highestTemperature = in.readDouble();
        }
        // Read after all three optional temperatures, matching the write order exactly.
        this.feverCount = in.readInt();
        this.rvList = in.createTypedArrayList(DetailsRvBean.CREATOR);
    }

    public static final Parcelable.Creator<SportTemperatureBean> CREATOR = new Parcelable.Creator<SportTemperatureBean>() {
        @Override
        public SportTemperatureBean createFromParcel(Parcel source) {
            return new SportTemperatureBean(source);
        }

        @Override
        public SportTemperatureBean[] newArray(int size) {
            return new SportTemperatureBean[size];
        }
    };
}
