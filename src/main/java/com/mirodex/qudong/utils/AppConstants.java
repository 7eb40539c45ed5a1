package com.mirodex.qudong.utils;

/**
 * Values shared by the watch link and the screens that show what it stored.
 */
public class AppConstants {

    /** Id of the single device-info row (and of the weather row kept beside it). */
    public static final long deviceId = 1L;

    /** Screen size the watch reported, "WIDTHxHEIGHT". */
    public static String deviceScreenSize = "";
}
