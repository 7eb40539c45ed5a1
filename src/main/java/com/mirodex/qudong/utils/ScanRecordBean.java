/*
 * Holds the fields of a Bluetooth scan record: service UUIDs, manufacturer data, service data,
 * advertise flags, transmit power, local name and raw bytes, so the record can be passed through a
 * Parcel. writeToParcel writes only the UUID list, flags, power, name and bytes, and the Parcel
 * constructor reads them back in the same order. Manufacturer data and service data are not
 * written, so an unparceled copy has both of them null. The getters and setters and the full
 * constructor store references as given.
 */
package com.mirodex.qudong.utils;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ScanRecordBean implements Parcelable {

    /**
     * Parcel's typed-list calls let a null list be written and read back as null.
     */
    private List<ParcelUuid> serviceUuids;

    /**
     * Keyed by int and kept only in memory, since it is left out of the parcel.
     */
    private SparseArray<byte[]> manufacturerData;
    /**
     * Not written to the parcel either, so a copy read back from a Parcel has it null.
     */
    private Map<ParcelUuid, byte[]> serviceData;
    private int advertiseFlags;
    private int txPowerLevel;
    private String localName;
    /**
     * Printed as its contents by toString; the parcel's byte-array calls allow it to be null.
     */
    private byte[] bytes;

    public ScanRecordBean() {

    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getLocalName() {
        return localName;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    public void setAdvertiseFlags(int advertiseFlags) {
        this.advertiseFlags = advertiseFlags;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setManufacturerData(SparseArray<byte[]> manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public void setServiceData(Map<ParcelUuid, byte[]> serviceData) {
        this.serviceData = serviceData;
    }

    public void setServiceUuids(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    public void setTxPowerLevel(int txPowerLevel) {
        this.txPowerLevel = txPowerLevel;
    }


    @Override
    public String toString() {
        // Arrays.toString shows the raw bytes by value, while the SparseArray and the Map print
        // their byte arrays as object references.
        return "ScanRecordBean{" +
                "serviceUuids=" + serviceUuids +
                ", manufacturerData=" + manufacturerData +
                ", serviceData=" + serviceData +
                ", advertiseFlags=" + advertiseFlags +
                ", txPowerLevel=" + txPowerLevel +
                ", localName='" + localName + '\'' +
                ", bytes=" + Arrays.toString(bytes) +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (UUIDs, flags, power, name, bytes) must match the reads in the Parcel
        // constructor, or the fields come back wrong.
        dest.writeTypedList(this.serviceUuids);
        dest.writeInt(this.advertiseFlags);
        dest.writeInt(this.txPowerLevel);
        dest.writeString(this.localName);
        dest.writeByteArray(this.bytes);
    }

    /**
     * Keeps the given collections and array without copying them, so later changes by the caller
     * show through.
     */
    public ScanRecordBean(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData, Map<ParcelUuid, byte[]> serviceData, int advertiseFlags, int txPowerLevel, String localName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.localName = localName;
        this.bytes = bytes;
    }

    /**
     * Reads the fields in the same order as writeToParcel; manufacturerData and serviceData stay
     * null.
     */
    protected ScanRecordBean(Parcel in) {
        this.serviceUuids = in.createTypedArrayList(ParcelUuid.CREATOR);
        this.advertiseFlags = in.readInt();
        this.txPowerLevel = in.readInt();
        this.localName = in.readString();
        this.bytes = in.createByteArray();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<ScanRecordBean> CREATOR = new Creator<ScanRecordBean>() {
        @Override
        public ScanRecordBean createFromParcel(Parcel source) {
            return new ScanRecordBean(source);
        }

        @Override
        public ScanRecordBean[] newArray(int size) {
            return new ScanRecordBean[size];
        }
    };
}
