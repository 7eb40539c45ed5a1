/*
 * Converts AMap LatLng points among WGS84, GCJ02 and BD09. BD09 and GCJ02 map into each other
 * through a fixed shift plus a small polar perturbation. WGS84 becomes GCJ02 by adding an offset
 * from transformLat and transformLng, scaled to degrees with the ellipsoid constants. gcj02ToWgs84
 * inverts that approximately through calcOffset. The WGS84/BD09 methods chain two steps through
 * GCJ02, and every method is static and reads only the constant fields.
 */
package app.geo;

import com.amap.api.maps.model.LatLng;

public class AmapCoordinateConverter {
    // Ellipsoid semi-major axis (meters)
    private static double earthRadius = 6378245.0;
    // Ellipsoid eccentricity squared
    private static double eccentricitySquared = 0.00669342162296594323;
    private static double pi = 3.14159265358979324;
    private static double xPi = 3.14159265358979324 * 3000.0 / 180.0;


    /**
     * Convert BD09 coordinates to wgs84 coordinates
     * */
    public static final LatLng bd09ToWgs84(LatLng bdLatLon){
        LatLng gcj02 = bd09ToGcj02(bdLatLon);
        LatLng wgs84 = gcj02ToWgs84(gcj02);
        return wgs84;
    }

    /**
     * Convert BD09 coordinates to GCJ02 coordinates
     */
    public static final LatLng bd09ToGcj02(LatLng latLng) {
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        // With the shift removed, (x, y) is treated as a plane vector. Its length z shrinks by a
        // term that varies with latitude, and its angle theta by one that varies with longitude;
        // xPi is the frequency of both terms.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double longitude = z * Math.cos(theta);
        double latitude = z * Math.sin(theta);
        // This only approximately undoes gcj02ToBd09, which evaluates its sin and cos terms at the
        // GCJ02 values rather than at these shifted BD09 values.
        return new LatLng(latitude, longitude);
    }
    /**
     * Convert GCJ02 to BD09 coordinates
     */
    public static final LatLng gcj02ToBd09(LatLng latLng) {
        double x = latLng.longitude, y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new LatLng(tempLat, tempLon);
    }

    /**
     * Convert WGS84 to GCJ02 coordinates
     */
    public static final LatLng wgs84ToGcj02(LatLng latLng) {
        return applyGcjOffset(latLng, true);
    }

    /**
     * Adds the GCJ02 offset to the point; returns it unchanged when isGoogle is false
     */
    public static final LatLng applyGcjOffset(LatLng latLng, boolean isGoogle) {
        if (!isGoogle) {
            return latLng;
        }

        double x;
        double y;
        double xPos;
        double yPos;
        // transformLat and transformLng take coordinates shifted by 105 degrees of longitude and
        // 35 of latitude; the unshifted values stay in xPos/yPos to receive the offset.
        x = latLng.longitude - 105.0;
        y = latLng.latitude - 35.0;
        xPos = latLng.longitude;
        yPos = latLng.latitude;
        double dLat = transformLat(x, y);
        double dLon = transformLng(x, y);
        double radLat = yPos / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1.0 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // magic is 1 - e²sin²(lat). Dividing by the meridian radius a(1-e²)/magic^1.5 times pi/180
        // turns the latitude offset into degrees. The next line uses a/sqrt(magic)·cos(lat) for
        // longitude, so the longitude step grows toward the poles.
        dLat = (dLat * 180.0) / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);
        yPos = yPos + dLat;
        xPos = xPos + dLon;

        return new LatLng(yPos, xPos);
    }

    /**
     * Convert GCJ02 to WGS84 coordinates
     */
    public static final LatLng gcj02ToWgs84(LatLng latLng) {
        // calcOffset treats the GCJ02 point g as if it were WGS84 and returns g + d(g). Twice g
        // minus that is g - d(g). The true w satisfies w + d(w) = g, so the result differs from w
        // by d(w) - d(g).
        LatLng offset = calcOffset(latLng.latitude, latLng.longitude);
        double longitude = latLng.longitude * 2.0 - offset.longitude;
        double latitude = latLng.latitude * 2.0 - offset.latitude;
        return new LatLng(latitude, longitude);
    }

    /**
     * Calculate the offset point
     */
    public static LatLng calcOffset(double wgLat, double wgLon) {
        // Repeats applyGcjOffset's computation on separate latitude and longitude doubles; it
        // returns the shifted point, not the offset alone.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = wgLat + dLat;
        double mgLon = wgLon + dLon;
        return new LatLng(mgLat, mgLon);
    }

    private static final double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static final double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * WGS84ToBD09
     */
    public static final LatLng wgs84ToBd09(LatLng latLng) {
        LatLng gcj = wgs84ToGcj02(latLng);
        LatLng bd09 = gcj02ToBd09(gcj);
        return bd09;
    }

}
