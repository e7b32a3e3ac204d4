// Stand-in for AMap 3D map SDK: global map settings (no map data is loaded here).
package com.amap.api.maps;

public final class MapsInitializer {
    public static void loadWorldGridMap(boolean load) {
    }
}
