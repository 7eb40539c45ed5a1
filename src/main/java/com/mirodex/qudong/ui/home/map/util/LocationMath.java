package com.mirodex.qudong.ui.home.map.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Distance between fixes and the polling interval that follows from how long the user has not
 * moved.
 */
public class LocationMath {
    private static final int MAX_MULTIPLE = 15;

    /**
     * Metres between two fixes; 0 while there is no earlier fix.
     */
    public static double distance(AMapLocation location, AMapLocation last) {
        if (location == null || last == null) {
            return 0;
        }
        return AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(last.getLatitude(), last.getLongitude()));
    }

    /**
     * How many base intervals to wait between fixes: 1 while moving, one more for each full minute
     * without movement, at most 15.
     */
    public static int intervalMultiple(long msSinceLastMove) {
        return (int) Math.min(MAX_MULTIPLE, 1 + Math.max(0, msSinceLastMove) / 60000);
    }
}
