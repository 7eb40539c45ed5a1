package com.mirodex.common.utils;

import android.content.Context;

import com.wwfit.wwfit.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数值与格式工具
 */
public class BitUtils {

    /** Rounds half up to the given number of decimals. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value as a whole percentage of total: 2500 of 10000 gives "25%". */
    public static String getPercent(int value, int total) {
        return value * 100 / total + "%";
    }

    /** Two digits, zero-padded: 7 gives "07". */
    public static String padTwoDigits(int value) {
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    /** Null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Whether bit n (0 the lowest) of value is 1. */
    public static boolean isBitSet(int value, int n) {
        return ((value >> n) & 1) == 1;
    }

    /** "HH:mm", both parts zero-padded. */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /** A watch time "H:m" as "HH:mm": "7:5" gives "07:05". */
    public static String formatClockTime(String time) {
        String[] parts = time.split(":");
        return padTwoDigits(Integer.parseInt(parts[0].trim())) + ":" + padTwoDigits(Integer.parseInt(parts[1].trim()));
    }

    /** A file name without its last suffix: "42.png" gives "42"; a name without '.' stays whole. */
    public static String getFileNameWithoutSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The last suffix of a file name with its dot: "42.png" gives ".png"; none gives "". */
    public static String getFileSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** A decimal day mask as seven binary digits, Sunday the lowest bit: "3" gives "0000011". */
    public static String toRepeatBits(String mask) {
        String bits = Integer.toBinaryString(Integer.parseInt(mask.trim()));
        StringBuilder sb = new StringBuilder();
        for (int i = bits.length(); i < 7; i++) {
            sb.append('0');
        }
        return sb.append(bits).toString();
    }

    /**
     * The days of a repeat string, one character a day from Sunday ("1" on) as the day picker
     * (BottomWheelDialog) writes it, as the names of the Monday-first "week" array joined by
     * spaces: "1010000" gives "Sun Tue".
     */
    public static String getRepeatDaysLabel(Context context, String bits) {
        String[] week = context.getResources().getStringArray(R.array.week);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bits.length() && i < week.length; i++) {
            if (bits.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(week[(i + 6) % 7]);
            }
        }
        return sb.toString();
    }

    /**
     * The frames a batch frame "17,x,frame;frame;..." carries, without the "17,x," head; empty parts
     * are dropped.
     */
    public static List<String> splitCommands(String batch) {
        List<String> frames = new ArrayList<>();
        String[] head = batch.split(",", 3);
        if (head.length < 3) {
            return frames;
        }
        for (String frame : head[2].split(";")) {
            if (!frame.trim().isEmpty()) {
                frames.add(frame.trim());
            }
        }
        return frames;
    }

    /** An "HH:mm" time as the watch takes it, "H:m": "07:05" gives "7:5". */
    public static String toCommandTime(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) + ":" + Integer.parseInt(parts[1].trim());
    }

    /** A string of binary digits, highest bit first, as its decimal number: "0000011" gives "3". */
    public static String parseBinaryString(String bits) {
        return String.valueOf(Integer.parseInt(bits, 2));
    }
}
