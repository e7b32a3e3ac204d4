// Stand-in for AMap 3D map SDK utils: nearest point of a polyline to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    /** Returns the index of the nearest segment and the nearest point on it, or null with no segment. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
        Pair<Integer, LatLng> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng q = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.hypot(q.latitude - p.latitude, q.longitude - p.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = Pair.create(i, q);
            }
        }
        return best;
    }
}
