/*
 * Groups unrelated static helpers: fixed-pattern date formatting and parsing, calendar-day
 * differences and age from a birth date, phone number checks, list chunking, reading asset text,
 * and device queries for screen height, status bar height, location providers, IPv4 address and
 * the Android ID. Each call builds its own SimpleDateFormat or Calendar, so the methods share no
 * state.
 */
package com.veltazo.app.fm.common.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：日期、年龄、手机号、设备信息
 */
public class GeneralUtil {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    public static boolean isChinaPhoneLegal(String phone) {
        // Pattern.matches needs the whole string to match, so spaces, a country prefix or a
        // twelfth digit fail; null returns false without throwing.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static String dataToStringForLineType(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String dataToStringForLineTypeForMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String dataToStringForLineTypeSecond(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static Date strToDate(String str) {
        try {
            // Returns null when parsing fails; getPersonAgeByBirthDate relies on that to spot bad
            // input.
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long convertTimeToLong(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            // Returns 0 when parsing fails, a value callers can't tell apart from the epoch
            // itself.
            return 0;
        }
    }

    // date2 比 date1 晚几天（按日历日计）
    public static int differentDays(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        int days = 0;
        // Steps one calendar day at a time from date1 toward date2, so time of day is ignored:
        // 23:59 to 00:01 the next day counts 1, and the loop runs once per day of the gap.
        int sign = c1.before(c2) ? 1 : -1;
        while (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR) || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR)) {
            c1.add(Calendar.DAY_OF_YEAR, sign);
            days += sign;
        }
        return days;
    }

    // 出生日期（yyyy-MM-dd）到今天的周岁
    public static String getPersonAgeByBirthDate(String birthDate) {
        Date birth = strToDate(birthDate);
        if (birth == null) {
            return "0";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes one off when this year's birthday hasn't come yet, e.g. birth month 6 day 15 and
        // today month 6 day 14 with a 20-year gap gives 19.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birth date would give a negative age and is clamped to 0; an unparsable date
        // also gives "0".
        return Math.max(age, 0) + "";
    }

    // 年龄换算成出生年份
    public static int ageParseToBirthYear(int age) {
        // Subtracts from the current year only, without checking whether the birthday has passed.
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }

    // 毫秒 -> mm:ss
    public static String timeParse(long duration) {
        // Integer division drops leftover milliseconds, e.g. 125999 ms gives 125 s, shown as
        // "02:05".
        long seconds = duration / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // 按每 4 个一组切分，键为组号 0..n-1
    public static <T> Map<Integer, List<T>> spiltList(List<T> list) {
        Map<Integer, List<T>> map = new HashMap<>();
        // Group i / 4 collects items 4 at a time, e.g. 10 items give groups 0 and 1 with 4 each
        // and group 2 with 2; an empty list gives an empty map, and the HashMap keeps no key
        // order.
        for (int i = 0; i < list.size(); i++) {
            if (!map.containsKey(i / 4)) {
                map.put(i / 4, new ArrayList<T>());
            }
            map.get(i / 4).add(list.get(i));
        }
        return map;
    }

    // 读取 assets 下的 json 文件
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine removes line breaks, so lines are joined with nothing between them; on
                // IOException the text read so far, possibly empty, is returned.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int calcStatusBarHeight(Context context) {
        // Looks up the platform's own dimen resource by name; 0 when it doesn't exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean gpsIsOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on, not only GPS.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // 设备的 IPv4 地址（先取 WiFi，再取其他网卡）
    public static String getIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An address of 0 means no Wi-Fi address, so the network interfaces are scanned instead.
        if (wm != null && wm.getConnectionInfo() != null && wm.getConnectionInfo().getIpAddress() != 0) {
            int ip = wm.getConnectionInfo().getIpAddress();
            // The int holds the first octet in its low byte, so the bytes are read from low to
            // high.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface enumeration order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when no address is found or enumeration throws.
        return "127.0.0.1";
    }

    // 设备唯一标识
    public static String getUniqueIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
