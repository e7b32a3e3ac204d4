/*
 * Static helpers for the location service. They format epoch-millisecond times, turn an AMap
 * location result into a multi-line Chinese status text, and build the intent that carries the
 * close action.
 */
package com.veltazo.app.fm.locationService;

import android.content.Intent;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 定位服务工具：时间格式化、定位结果文字、关闭定位服务的广播
 */
public class Utils {
    public static final String CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.veltazo.app.fm.locationService.CLOSE";

    /**
     * Formats milliseconds since the epoch with the China locale in the device's default time
     * zone. A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss", so 0 renders as
     * 1970-01-01 08:00:00 on a UTC+8 device.
     */
    public static String formatUTC(long time, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Error code 0 means success, and only then are coordinates, accuracy, province, city,
        // address and time appended; otherwise just the code and its message are.
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("定位时间: " + formatUTC(location.getTime(), null) + "\n");
        } else {
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
        }
        return sb.toString();
    }

    public static Intent getCloseBrodecastIntent() {
        return new Intent(CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }
}
