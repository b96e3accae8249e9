/*
 * Turns byte counts into short text with a unit.
 */
package com.zenvarix.ovh.utils;

import java.text.DecimalFormat;

public class FileSizeUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * A byte count as text in the largest unit, 1024 steps up to GB, that keeps it at 1 or more.
     */
    public static String formatFileSize(long size) {
        double value = size;
        int unit = 0;
        // Stops at GB: 2048 GB stays "2048.00GB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes print as the raw integer, other units with two decimals: 1000 gives "1000B", 3000
        // gives "2.93KB".
        return (unit == 0 ? String.valueOf(size) : new DecimalFormat("0.00").format(value)) + UNITS[unit];
    }

    public static String getFileSize(long size) {
        return formatFileSize(size);
    }
}
