/*
 * Holds a device's update details (version, customer information, state, progress and type) along
 * with constants for type, state and key names. The int fields start at -999, meaning not set, and
 * toString leaves unset ones out.
 */
package com.mediatek.ctrl.fota.common;

class FotaInfo {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_CUSTOM = 1;

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_DONE = 4;

    public static final String DEVICE_SERVICE = "bnsrv_device";

    public static final String LANGUAGE_KEY = "language";

    public static final String REMOTE_CAPTURE_KEY = "remotecapture";

    public static final String DEVICE_INFO_KEY = "mtk_deviceinfo";

    public static final String MTK_LANGUAGE_KEY = "mtk_language";

    public static final String SMARTWATCH_KEY = "smartwatch";

    private String version = "";

    private String customerInfo = "";

    /**
     * -999 marks "not set", so setting a field back to -999 also hides it from toString.
     */
    private int state = -999;

    private int progress = -999;

    private int type = -999;


    public void setProgress(int progress) {
        this.progress = progress;
    }


    public String getVersion() {
        return version;
    }


    public String getCustomerInfo() {
        return customerInfo;
    }


    public int getState() {
        return state;
    }


    public int getType() {
        return type;
    }


    public int getProgress() {
        return progress;
    }


    public void setState(int state) {
        this.state = state;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }


    @Override
    public String toString() {
        // Version and customer information are always written, each followed by a space, even when
        // empty. With version "1.0", customer "abc", state 1 and nothing else set, the result is
        // "1.0 abc 1 ".
        StringBuilder builder = new StringBuilder();
        builder.append(version + " ");
        builder.append(customerInfo + " ");
        if (-999 != state) {
            builder.append(state + " ");
        }
        if (-999 != progress) {
            builder.append(progress + " ");
        }
        if (-999 != type) {
            builder.append(type + " ");
        }
        return builder.toString();
    }

}
