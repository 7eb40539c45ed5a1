/*
 * Reads facts about the running app from Android: the installed package's version name and code,
 * the version code inside an APK file on disk, and a user-agent string escaped to printable ASCII.
 */
package com.mirodex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

public class AppInfoUtils {

	public static final String FILE_SCHEME = "file://"; 
	
    /**
     * Returns an empty string when the package manager cannot find this app's own package name.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Falls back to 0 if any exception is raised while looking up the package.
     */
    public static int getVersionCode(Context context) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            localVersion = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static String getUserAgent(Context context) {
        String ua = null;
        try {
                    WebSettings.getDefaultUserAgent(context);
                } catch (Exception ignored) {
                    System.getProperty("http.agent");
                }
        // The escaped text is built from the http.agent system property.
        ua = System.getProperty("http.agent");
        StringBuffer sb = new StringBuffer();
        int length = ua.length();
        for (int i = 0 ; i < length ; i++){
            char c = ua.charAt(i);
            if (c > 31 && c < 127){
               sb.append(c);
           } else {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
           }
        }
        return sb.toString();
    }
    
    /**
     * Reads the version code from the manifest of the APK file at path without installing it.
     */
    public static int getApkVersionCode(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES).versionCode;
    }

}
