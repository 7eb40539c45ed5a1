/*
 * Wraps a single int index and makes it Parcelable, so the index can be written into a Parcel and
 * restored through CREATOR.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecyclerViewChanel implements Parcelable {

    /**
     * Held as a plain int with no range check; the constructor and setter accept any value,
     * including negatives.
     */
    private int stringIndex;

    public int getStringIndex() {
        return stringIndex;
    }

    public void setStringIndex(int stringIndex) {
        this.stringIndex = stringIndex;
    }

    public RecyclerViewChanel(int stringIndex){
        this.stringIndex = stringIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The single int is the whole payload, and the protected constructor reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stringIndex);
    }

    public static final Parcelable.Creator<RecyclerViewChanel> CREATOR = new Parcelable.Creator<RecyclerViewChanel>() {
        @Override
        public RecyclerViewChanel createFromParcel(Parcel source) {
            return new RecyclerViewChanel(source);
        }

        @Override
        public RecyclerViewChanel[] newArray(int size) {
            return new RecyclerViewChanel[size];
        }
    };

    protected RecyclerViewChanel(Parcel in) {
        this.stringIndex = in.readInt();
    }
}
