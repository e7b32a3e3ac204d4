/*
 * Turns millisecond timestamps or "yyyy-MM-dd HH:mm" text into short labels relative to the
 * current local day, and hides labels for items less than five minutes apart. The text and
 * two-timestamp overloads both end in the single-timestamp overload, which picks one of four
 * patterns.
 */
package com.veltazo.app.fm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天、动态、通知里的时间显示格式
 */
public class AndroidDateFormate {
    // 两条消息相隔不到 5 分钟时不再显示时间
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    // 今天：HH:mm；昨天：昨天 HH:mm；今年：MM-dd HH:mm；更早：yyyy-MM-dd HH:mm
    public static String JudgMentShowFormate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(then.getTime());
        }
        // Day-of-year difference within one year, e.g. now on day 120 and the message on day 119
        // gives 1 and the yesterday label; a gap of 2 or more falls through to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(then.getTime());
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(then.getTime());
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(then.getTime());
    }

    // 时间文本（yyyy-MM-dd HH:mm[:ss]）
    public static String JudgMentShowFormate(String time) {
        try {
            // parse stops after the minutes, so a trailing ":ss" is ignored; text that doesn't
            // match is returned unchanged.
            return JudgMentShowFormate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    // 与上一条消息比较，间隔太短返回 null（不显示）
    public static String JudgMentShowFormate(long lastTime, long time) {
        // The absolute gap makes argument order irrelevant: 4 min 59 s returns null, exactly 5 min
        // shows a label.
        if (Math.abs(time - lastTime) < SHOW_TIME_INTERVAL) {
            return null;
        }
        return JudgMentShowFormate(time);
    }

    // 秒 -> mm:ss
    public static String MediaShowTimeFormate(int seconds) {
        // e.g. 125 gives "02:05"; minutes aren't capped, so 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // 在 yyyy-MM-dd HH:mm 的时间上加 day 天
    public static String addDay(String time, int day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar carries into month and year, so 1 day after 12-31 23:00 is 01-01 23:00 of
            // the next year; a negative day subtracts.
            calendar.add(Calendar.DAY_OF_YEAR, day);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
