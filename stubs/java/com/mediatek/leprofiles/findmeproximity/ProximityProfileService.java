// Stand-in for the Mediatek SDK's ProximityProfileService (the SDK is not served): the proximity
// monitor of the watch link. It keeps the monitor's settings and tells the parameters callback when
// they change, and tells the level listener when an alert level is set (start) or cleared (stop).
package com.mediatek.leprofiles.findmeproximity;

import android.content.Context;

public class ProximityProfileService {

    private static ProximityProfileService instance;

    private ConfigCallback paramsCallback;

    private LevelListener listener;

    private int level;

    private boolean searching;

    private int txPower;

    private int txTimeout;

    public static synchronized ProximityProfileService getInstance(Context context) {
        if (instance == null) {
            instance = new ProximityProfileService();
        }
        return instance;
    }

    /** The callback is told the current settings at once, and again on each change. */
    public void setParamsCallback(ConfigCallback callback, long timeout) {
        paramsCallback = callback;
        txTimeout = (int) timeout;
        paramsChanged();
    }

    public void setListener(LevelListener levelListener) {
        listener = levelListener;
    }

    public void setLevel(int newLevel) {
        int oldLevel = level;
        level = newLevel;
        if (listener == null) {
            return;
        }
        if (newLevel > 0) {
            listener.onAlertStarted(newLevel);
        } else if (oldLevel > 0) {
            listener.onAlertStopped(oldLevel);
        }
    }

    public void configure(boolean searching, boolean isFilterEnabled, int fastWindow, int slowWindow,
            boolean isTxFilterEnabled, int txFastWindow, int txSlowWindow) {
        this.searching = searching;
        paramsChanged();
    }

    public void configureDistance(int txEnable, int alertLevel, float timeout) {
        txPower = txEnable;
        txTimeout = Math.round(timeout);
        paramsChanged();
    }

    public void reset() {
        searching = false;
        txPower = 0;
        txTimeout = 0;
        setLevel(0);
        paramsChanged();
    }

    private void paramsChanged() {
        if (paramsCallback != null) {
            paramsCallback.onParamsChanged(searching, txPower, txTimeout);
        }
    }
}
