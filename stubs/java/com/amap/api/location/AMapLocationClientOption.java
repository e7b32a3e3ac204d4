// Stand-in for AMap location SDK: client options (only interval and once-mode change behaviour).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    long interval = 2000;
    boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    /**
     * These setters ignore their argument here, unlike AMap, where each changes how fixes are
     * made.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean b) { return this; }
    public AMapLocationClientOption setGpsFirst(boolean b) { return this; }
    public AMapLocationClientOption setNeedAddress(boolean b) { return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
    public AMapLocationClientOption setMockEnable(boolean b) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long t) { return this; }
}
