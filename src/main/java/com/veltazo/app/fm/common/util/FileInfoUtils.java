/*
 * Measures a file or a whole folder tree in bytes and formats a byte count in binary units.
 */
package com.veltazo.app.fm.common.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件（夹）大小
 */
public class FileInfoUtils {

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    private static long getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder or an I/O error; that folder then counts
        // as 0 instead of failing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        // "#.00" always prints two decimals, e.g. 1536 bytes gives 1536 / 1024 = 1.5, shown as
        // "1.50KB"; each step up is a factor of 1024.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
