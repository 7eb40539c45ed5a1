/*
 * Implements Logger by forwarding each call unchanged to android.util.Log at the matching
 * priority, so callers depend only on the interface. Each method returns Log's own result, which
 * is the number of bytes written.
 */
package app.logging;

import android.util.Log;

public class AndroidLogger implements Logger {

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int warnThrowable(String tag, String msg, Throwable tr) {
        // The Throwable variants pass tr along so that Log appends its stack trace to the message
        // text.
        return Log.w(tag, msg, tr);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int verbose(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int errorThrowable(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    @Override
    public int verboseThrowable(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int debugThrowable(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int infoThrowable(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }
}
