/*
 * Callback pair reporting that an alert at a given level started or stopped.
 */
package com.mediatek.leprofiles.findmeproximity;

public interface LevelListener {
    public void onAlertStarted(int level);

    public void onAlertStopped(int level);
}
