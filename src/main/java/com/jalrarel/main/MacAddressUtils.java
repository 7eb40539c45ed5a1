package com.jalrarel.main;

import java.util.Locale;

/**
 * Brings a stored device address to the form Android uses: upper case, "AA:BB:CC:DD:EE:FF".
 */
public class MacAddressUtils {

    /** Twelve hex digits, with or without separators, become the colon form; null becomes "". */
    public static String format(String mac) {
        if (mac == null) {
            return "";
        }
        String digits = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ENGLISH);
        if (digits.length() != 12) {
            return mac.trim().toUpperCase(Locale.ENGLISH);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(digits, i, i + 2);
        }
        return sb.toString();
    }
}
