// Stand-in for AMap 3D map SDK: converts coordinates to view pixels for the current camera
// (Web Mercator with 256 px tiles, north up).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (x(p.longitude) - x(camera.target.longitude)) * scale),
                (int) Math.round(height / 2.0 + (y(p.latitude) - y(camera.target.latitude)) * scale));
    }

    /** World x in 0..1 from the longitude. */
    static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** World y in 0..1 (0 at the north edge) from the latitude. */
    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
