package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DeviceInfoBean  implements Parcelable {
    @Id (autoincrement = true)
    private Long id = 10000L;
    private String mac;
    private String protocolVersion;//协议版本
    private String funcMask;//功能掩码:00000001
    private int maxAlarm;//最大闹钟数
    private int maxWaterAlarm;//最大喝水闹钟数
    private boolean supportCloseNotify;//防丢器关闭提醒需要
    private String deviceType;//蓝牙算法类型
    private String fotaSupplier;
    private String mid;//后台给的
    private String deviceModel;//由app商定给出的设备类型
    private String deviceVersion;

    protected DeviceInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        mac = in.readString();
        protocolVersion = in.readString();
        funcMask = in.readString();
        maxAlarm = in.readInt();
        maxWaterAlarm = in.readInt();
        supportCloseNotify = in.readByte() != 0;
        deviceType = in.readString();
        fotaSupplier = in.readString();
        mid = in.readString();
        deviceModel = in.readString();
        deviceVersion = in.readString();
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public String getFotaSupplier() {
        return this.fotaSupplier;
    }

    public String getFuncMask() {
        return this.funcMask;
    }

    public Long getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public int getMaxAlarm() {
        return this.maxAlarm;
    }

    public int getMaxWaterAlarm() {
        return this.maxWaterAlarm;
    }

    public String getMid() {
        return this.mid;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public boolean getSupportCloseNotify() {
        return this.supportCloseNotify;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFotaSupplier(String fotaSupplier) {
        this.fotaSupplier = fotaSupplier;
    }

    public void setFuncMask(String funcMask) {
        this.funcMask = funcMask;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxAlarm(int maxAlarm) {
        this.maxAlarm = maxAlarm;
    }

    public void setMaxWaterAlarm(int maxWaterAlarm) {
        this.maxWaterAlarm = maxWaterAlarm;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSupportCloseNotify(boolean supportCloseNotify) {
        this.supportCloseNotify = supportCloseNotify;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", funcMask='" + funcMask + '\'' +
                ", maxAlarm=" + maxAlarm +
                ", maxWaterAlarm=" + maxWaterAlarm +
                ", supportCloseNotify=" + supportCloseNotify +
                ", deviceType='" + deviceType + '\'' +
                ", fotaSupplier='" + fotaSupplier + '\'' +
                ", mid='" + mid + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(mac);
        dest.writeString(protocolVersion);
        dest.writeString(funcMask);
        dest.writeInt(maxAlarm);
        dest.writeInt(maxWaterAlarm);
        dest.writeByte((byte) (supportCloseNotify ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeString(fotaSupplier);
        dest.writeString(mid);
        dest.writeString(deviceModel);
        dest.writeString(deviceVersion);
    }

    public static final Parcelable.Creator<DeviceInfoBean> CREATOR = new Parcelable.Creator<DeviceInfoBean>() {
        public DeviceInfoBean createFromParcel(Parcel source) {
            return new DeviceInfoBean(source);
        }

        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    @Generated(hash = 1248564099)
    public DeviceInfoBean(Long id, String mac, String protocolVersion,
            String funcMask, int maxAlarm, int maxWaterAlarm,
            boolean supportCloseNotify, String deviceType, String fotaSupplier,
            String mid, String deviceModel, String deviceVersion) {
        this.id = id;
        this.mac = mac;
        this.protocolVersion = protocolVersion;
        this.funcMask = funcMask;
        this.maxAlarm = maxAlarm;
        this.maxWaterAlarm = maxWaterAlarm;
        this.supportCloseNotify = supportCloseNotify;
        this.deviceType = deviceType;
        this.fotaSupplier = fotaSupplier;
        this.mid = mid;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
    }

    @Generated(hash = 1141799394)
    public DeviceInfoBean() {
    }
}
