// Stand-in for AMap location SDK: a fix. The device here reports the place given by System
// properties fanmi.lat, fanmi.lng, fanmi.province, fanmi.city, fanmi.district, fanmi.street,
// fanmi.address, fanmi.poi (defaults: Tian'anmen, Beijing).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String country = prop("fanmi.country", "中国");
    private final String province = prop("fanmi.province", "北京市");
    private final String city = prop("fanmi.city", "北京市");
    private final String district = prop("fanmi.district", "东城区");
    private final String street = prop("fanmi.street", "东长安街");
    private final String address = prop("fanmi.address", province + district + street);
    private final String poiName = prop("fanmi.poi", "天安门");

    public AMapLocation(String provider) {
        super(provider);
        setLatitude(Double.parseDouble(prop("fanmi.lat", "39.9087")));
        setLongitude(Double.parseDouble(prop("fanmi.lng", "116.3975")));
        setAccuracy(10f);
        setTime(System.currentTimeMillis());
    }

    private static String prop(String key, String def) {
        return System.getProperty(key, def);
    }

    /**
     * Always 0 (success) in this stub, with the matching "success" text below; the SDK reports
     * nonzero codes and their reasons when a fix fails.
     */
    public int getErrorCode() { return 0; }
    public String getErrorInfo() { return "success"; }
    public int getLocationType() { return 1; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return ""; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
    public String getAoiName() { return poiName; }
    public String getCityCode() { return prop("fanmi.citycode", ""); }
    public String getAdCode() { return prop("fanmi.adcode", ""); }
    public String getBuildingId() { return ""; }
    public int getFloor() { return 0; }
    public int getGpsAccuracyStatus() { return 1; }
}
