// Stand-in for AMap 3D map SDK utils: a marker moving along points. Nothing is drawn, so the move
// ends at once on the last point.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (points.isEmpty()) return;
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    /**
     * The duration is ignored in this stub, because startSmoothMove jumps straight to the end.
     */
    public void setTotalDuration(int seconds) {
    }

    public void startSmoothMove() {
        if (marker != null && !points.isEmpty()) marker.setPosition(points.get(points.size() - 1));
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setRotate(float rotate) {
        if (marker != null) marker.setRotateAngle(rotate);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public Marker getMarker() {
        return marker;
    }
}
