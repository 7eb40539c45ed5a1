/*
 * Forwards messages to android.util.Log at debug, info or error level. Each method that takes a
 * String wraps it in String.valueOf, so a null message is logged as "null".
 */
package logging;

import android.util.Log;

/**
 * The app's static logging facade over android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "wwfit";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Parts are joined with no separator through StringBuilder.append, so a null part appears as
     * "null".
     */
    public static void debug(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs under the class's fixed tag, for callers that pass no tag of their own.
     */
    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
