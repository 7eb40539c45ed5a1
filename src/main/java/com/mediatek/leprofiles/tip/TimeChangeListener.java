/*
 * Callback given a time in milliseconds plus an integer change-type code.
 */
package com.mediatek.leprofiles.tip;

interface TimeChangeListener {

    void onTimeChanged(long timeMillis, int changeType);
}
