// Stand-in for AMap 3D map SDK: a marker kept by the map (nothing is drawn).
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private Object object;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
}
