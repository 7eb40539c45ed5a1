/*
 * Hex encoders and MD5 helpers. streamMd5 reads a stream in 1 KB chunks into a fresh digest per
 * call and returns 32 lower-case hex characters; fileMd5 and pathMd5 open a file and delegate to
 * it, and the check methods compare that digest with an expected string. The encoders turn bytes
 * into hex text, upper case in toHexUpper and lower case in the others.
 */
package com.mirodex.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private final static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private final static String[] HEX_STRINGS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    /**
     * Null or empty input gives an empty string; e.g. bytes {0x1F, -1} give "1FFF".
     */
    public static String toHexUpper(byte[] bytes) {

        if (bytes == null) {
            return "";
        }
        if (bytes.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder("");

        for (int i = 0; i < bytes.length; i++) {
            hex.append( String.valueOf("0123456789ABCDEF".charAt((bytes[i] & 0xf0) >> 4))
                                    + String.valueOf("0123456789ABCDEF".charAt(bytes[i] & 0xf)));
        }

        return hex.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            int byteValue = (int) b;
            // The unsigned shift plus mask keeps the high nibble in 0 to 15 even for negative
            // bytes, e.g. -2 gives "fe".
            chars[i++] = HEX_CHARS[byteValue >>> 4 & 0x000f];
            chars[i++] = HEX_CHARS[byteValue & 0x000f];
        }
        return new String(chars);
    }

    public static String bytesToHexStrings(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        int value = (int) b;
        // Adding 256 maps negative bytes onto 0 to 255 so division and remainder give valid
        // indexes, e.g. -16 becomes 240 and then "f0".
        if (value < 0) {
            value += 256;
        }
        int bitHigh = value / 16;
        int bitLow = value % 16;
        return HEX_STRINGS[bitHigh] + HEX_STRINGS[bitLow];
    }

    // file
    public static String fileMd5(File file) throws NoSuchAlgorithmException,
            IOException {
        // try-with-resources closes the file stream here, since streamMd5 does not close the
        // stream it reads.
        try (InputStream in = new FileInputStream(file)) {
            return streamMd5(in);
        }
    }

    // stream
    public static String streamMd5(InputStream in)
            throws NoSuchAlgorithmException, IOException {
        StringBuffer sb = new StringBuffer();
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        int len = -1;
        byte[] data = new byte[1024];
        while ((len = in.read(data)) != -1) {
            md5.update(data, 0, len);
        }
        byte[] digest = md5.digest();
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits whose leading 1 is cut off, zero-padding each
            // byte, e.g. 10 becomes "10a" and then "0a".
            sb.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16)
                    .substring(1));
        }
        return sb.toString();
    }

    // path
    public static String pathMd5(String path) throws NoSuchAlgorithmException,
            IOException {
        try (InputStream in = new FileInputStream(path)) {
            return streamMd5(in);
        }
    }

    // check file md5
    public static boolean checkFileMd5(File file, String md5)
            throws NoSuchAlgorithmException, IOException {
        String payloadMd5 = fileMd5(file);
        // Comparison is exact and case-sensitive, so an expected value in upper-case hex never
        // matches.
        return payloadMd5.equals(md5);
    }

    // check stream md5
    public static boolean checkStreamMd5(InputStream in, String md5)
            throws NoSuchAlgorithmException, IOException {
        String payloadMd5 = streamMd5(in);
        return payloadMd5.equals(md5);
    }

    // check path md5
    public static boolean checkPathMd5(String path, String md5)
            throws NoSuchAlgorithmException, IOException {
        String payloadMd5 = pathMd5(path);
        return payloadMd5.equals(md5);
    }
}
