/*
 * Performs the same coordinate conversions as AmapCoordinateConverter, here on Google Maps LatLng
 * values. BD09 and GCJ02 interconvert through a fixed shift and a polar perturbation, and WGS84
 * becomes GCJ02 by adding an ellipsoid-scaled offset. GCJ02 returns to WGS84 by subtracting the
 * offset evaluated at the GCJ02 point itself. The cross-system methods chain two conversions
 * through GCJ02, and nothing here holds state besides the constant fields.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

public class GoogleCoordinateConverter {
    // Ellipsoid semi-major axis (meters)
    private static double earthRadius = 6378245.0;
    // Ellipsoid eccentricity squared
    private static double eccentricitySquared = 0.00669342162296594323;
    private static double pi = 3.14159265358979324;
    private static double xPi = 3.14159265358979324 * 3000.0 / 180.0;


    /**
     * 将BD09坐标转换成wgs84坐标
     *
     * @param bdLatLon
     * @return com.google.android.gms.maps.model.LatLng
     */
    public static final LatLng bd09ToWgs84(LatLng bdLatLon) {
        // Each hop is approximate, so BD09 to GCJ02 to WGS84 need not exactly reverse wgs84ToBd09.
        LatLng gcj02 = bd09ToGcj02(bdLatLon);
        LatLng wgs84 = gcj02ToWgs84(gcj02);
        return wgs84;

    }

    /**
     * 将BD09（百度地图）坐标转换成GCJ02（谷歌地图）坐标
     */
    public static final LatLng bd09ToGcj02(LatLng latLng) {
        // The shift is removed before the perturbation here and added after it in gcj02ToBd09, so
        // each method reverses the other's order of steps.
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double longitude = z * Math.cos(theta);
        double latitude = z * Math.sin(theta);
        return new LatLng(latitude, longitude);
    }
    /**
     * 将 GCJ-02 坐标转换成 BD-09 坐标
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
     * 将 WGS-84（gps地图） 转 GCJ-02(谷歌地图)，这是一个近似的转换方法。
     */
    public static final LatLng wgs84ToGcj02(LatLng latLng) {
        return applyGcjOffset(latLng, true);
    }

    /**
     * 给坐标加上 GCJ-02 偏移，isGoogle 为 false 时原样返回
     */
    public static final LatLng applyGcjOffset(LatLng latLng, boolean isGoogle) {
        // With isGoogle false the same LatLng object is returned, untouched.
        if (!isGoogle) {
            return latLng;
        }

        double x;
        double y;
        double xPos;
        double yPos;
        double xxPos;
        double yyPos;
        // x and y are the input moved by -105 and -35 degrees for the polynomials, while xPos/yPos
        // keep the raw values that the scaled offset is added to.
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
        // With magic = 1 - e²sin²(lat), the latitude offset is divided by the meridian radius
        // a(1-e²)/magic^1.5 times pi/180. The longitude offset is divided by
        // a/sqrt(magic)·cos(lat) times pi/180. Both end up in degrees at this latitude.
        dLat = (dLat * 180.0) / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);
        yyPos = yPos + dLat;
        xxPos = xPos + dLon;

        // The Google LatLng constructor clamps latitude to [-90, 90] and wraps longitude into
        // [-180, 180).
        return new LatLng(yyPos, xxPos);
    }

    /**
     * 将 GCJ-02(谷歌坐标) 转换成 WGS-84(标准坐标)。
     * 简单的说就是 两次加偏误差的抵消。
     */
    public static final LatLng gcj02ToWgs84(LatLng latLng) {
        // Suppose the offset near the point is a constant d. Then calcOffset yields g + d, and 2g
        // - (g + d) = g - d recovers WGS84 exactly. Otherwise the error is the difference between
        // the offsets at the WGS84 and GCJ02 points.
        LatLng offset = calcOffset(latLng.latitude, latLng.longitude);
        double longitude = latLng.longitude * 2.0 - offset.longitude;
        double latitude = latLng.latitude * 2.0 - offset.latitude;
        return new LatLng(latitude, longitude);
    }

    /**
     * 计算加偏后的坐标
     *
     * @param wgLat
     * @param wgLon
     * @return com.google.android.gms.maps.model.LatLng
     */
    public static LatLng calcOffset(double wgLat, double wgLon) {
        // Both transforms take the same shifted pair (longitude - 105, latitude - 35), in that
        // order.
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
        // Builds the latitude offset before scaling: a polynomial in the shifted coordinates plus
        // three sine series, the first depending on x and the other two on y.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static final double transformLng(double x, double y) {
        // Longitude counterpart with a different polynomial; all three of its sine series depend
        // only on x.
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
