// Stand-in for AMap 3D map SDK: a line to draw.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions width(float width) { this.width = width; return this; }
    /**
     * The texture and gradient settings are dropped in this stub and not kept anywhere, while the
     * SDK draws the line with them.
     */
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { return this; }
    public PolylineOptions useGradient(boolean gradient) { return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
}
