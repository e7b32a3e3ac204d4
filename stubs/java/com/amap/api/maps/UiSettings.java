// Stand-in for AMap 3D map SDK: on-map control switches (nothing is drawn, so they change nothing).
package com.amap.api.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
}
