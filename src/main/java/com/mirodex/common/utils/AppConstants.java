/*
 * Shared constants with no behaviour of their own: string keys whose exact text every reader and
 * writer of a value must match, covering firmware update details, heart-rate interval, step and
 * sleep targets, location and weather data, sitting and drinking reminders, user body data and
 * feature flags, plus integer delays, small fixed values, a default height and a request code.
 */
package com.mirodex.common.utils;

public class AppConstants {

    public static final String SUPPORT_FW_FOTA = "support_fw_fota"; //是否升级
    public static final String DEVICE_MID = "device_mid"; //固件升级MID--->deviceId
    public static final String DEVICE_VERSION = "device_version";  //固件升级版本号
    public static final String DEVICE_MD5 = "device_md5";  //固件升级文件MD5
    public static final String DEVICE_FW_PATH_ID = "device_fw_path_id";
    public static final String HEART_RATE_INTERVAL = "heart_rate_interval";  //心率间隔
    public static final String TARGET_STEP = "target_step"; //目标步数
    public static final String TARGET_SLEEP = "target_sleep";  //目标睡眠
    public static final String DEVICE_TYPE = "device_type";
    public static final int DEFAULT_TIMEOUT = 110001;
    public static final int DELAY_5000_MS = 5000;
    public static final int DELAY_10000_MS = 10000;
    public static final int DELAY_15000_MS = 15000;
    public static final int DELAY_20000_MS = 20000;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    /**
     * Declared as a double so that dividing by it keeps the fraction, e.g. 90 / SECONDS_PER_MINUTE
     * gives 1.5 rather than 1.
     */
    public static final double SECONDS_PER_MINUTE = 60d;
    public static final int DEFAULT_HEIGHT = 170;
    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final String LAST_LOCATION_CITY = "last_location_city";
    /**
     * Unlike most keys this text is upper case, and keys compare case-sensitively, so it must be
     * matched exactly as written.
     */
    public static final String DEVICE_LANGUAGE = "DEVICE_LANGUAGE";
    public static final String LAST_LOCATION_LAT = "last_location_lat";
    // 页面跳转
    public static final int REQUEST_CODE = 123321;
    public static final String LAST_LOCATION_LNG = "last_location_lng";
    public static final String WEATHER_BEAN = "weather_bean";
    public static final String WEATHER_LAST_TIME = "weather_last_time";
    public static final String LONG_SIT_OPEN = "long_sit_open";
    public static final String LONG_SIT_INTERVAL = "long_sit_interval";
    public static final String LONG_SIT_START_TIME = "long_sit_start_time";
    public static final String LONG_SIT_END_TIME = "long_sit_end_time";
    public static final String LONG_SIT_REPEAT = "long_sit_repeat";
    /**
     * The key text for the five drinking entries reads dringking, not the constant name's
     * spelling; editing the text makes a different key, while renaming the constant does not.
     */
    public static final String DRINKING_OPEN = "dringking_open";
    public static final String DRINKING_INTERVAL = "dringking_interval";
    public static final String DRINKING_START_TIME = "dringking_start_time";
    public static final String DRINKING_END_TIME = "dringking_end_time";
    public static final String DRINKING_REPEAT = "dringking_repeat";
    public static final String LAST_LOCATION_TIME = "last_location_time";
    public static final String LAST_LATLNG_ID = "last_latlng_id";
    /**
     * The key text is user_hight; code that builds this key by hand must use that spelling, not
     * the constant's name.
     */
    public static final String USER_HEIGHT = "user_hight";
    public static final String USER_WEIGHT = "user_weight";
    public static final String USER_SEX = "user_sex";
    public static final String FIRST_ENTER = "first_enter";
    public static final String MAP_TYPE = "map_type";
    public static final String FOTA_DEVICE_ID = "f_fota_deviceid";
    public static final String FOTA_DEVICE_SECRET = "f_fota_devicesecret";
    public static final String WATER_ALARM_MAX = "water_alarm_max";
    public static final String ALARM_MAX = "alarm_max";
    public static final String SUPPORT_PERSS = "support_perss";
    public static final String SUPPORT_TEMPERATURE = "support_temperature";
    public static final String SUPPORT_IMMUNITY = "support_immunity";
    /**
     * This key mixes lower and upper case, so only this exact text matches it.
     */
    public static final String SUPPORT_DRINK_ALARM = "support_drink_ALARM";

}
