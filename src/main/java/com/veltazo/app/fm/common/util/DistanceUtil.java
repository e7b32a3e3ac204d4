/*
 * Computes the great-circle distance in kilometres between two latitude/longitude pairs given as
 * decimal strings, using the haversine formula.
 */
package com.veltazo.app.fm.common.util;

/**
 * 两个经纬度之间的距离
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS = 6378.137;

    // 返回公里数，保留两位小数；坐标缺失时返回 null
    public static Double getDistance(String lat1, String lng1, String lat2, String lng2) {
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return null;
        }
        try {
            double radLat1 = Math.toRadians(Double.parseDouble(lat1));
            double radLat2 = Math.toRadians(Double.parseDouble(lat2));
            double a = radLat1 - radLat2;
            double b = Math.toRadians(Double.parseDouble(lng1)) - Math.toRadians(Double.parseDouble(lng2));
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                    + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
            // Scaling by 100, rounding, then dividing keeps two decimals, e.g. 3.14159 km becomes
            // 314, then 3.14.
            return Math.round(s * EARTH_RADIUS * 100) / 100.0;
        } catch (NumberFormatException e) {
            // A coordinate that doesn't parse returns null, the same as a missing one.
            return null;
        }
    }
}
