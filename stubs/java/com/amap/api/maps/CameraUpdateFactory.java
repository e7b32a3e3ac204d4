// Stand-in for AMap 3D map SDK: builds camera changes (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    /** Centres the box and takes the largest zoom that shows it inside the view less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds b, final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                double x0 = Projection.x(b.southwest.longitude), x1 = Projection.x(b.northeast.longitude);
                double y0 = Projection.y(b.northeast.latitude), y1 = Projection.y(b.southwest.latitude);
                double zx = Math.log(Math.max(1, w - 2 * padding) / (256 * (x1 - x0))) / Math.log(2);
                double zy = Math.log(Math.max(1, h - 2 * padding) / (256 * (y1 - y0))) / Math.log(2);
                LatLng centre = new LatLng(Projection.lat((y0 + y1) / 2), (b.southwest.longitude + b.northeast.longitude) / 2);
                return new CameraPosition(centre, clamp((float) Math.min(zx, zy)), c.tilt, c.bearing);
            }
        };
    }

    static float clamp(float zoom) {
        return Math.max(3, Math.min(20, zoom));
    }
}
