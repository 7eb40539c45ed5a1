package com.mirodex.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 数值与格式工具
 */
public class BitUtils {

    /** Rounds half up to the given number of decimals. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two digits, zero-padded: 7 gives "07". */
    public static String padTwoDigits(int value) {
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    /** "HH:mm", both parts zero-padded. */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }
}
