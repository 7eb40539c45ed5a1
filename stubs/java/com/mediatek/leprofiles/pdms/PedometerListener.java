// Stand-in for the Mediatek SDK's pedometer/sleep profile listener (the SDK is not served): told the
// watch's step count and its sleep periods.
package com.mediatek.leprofiles.pdms;

public interface PedometerListener {

    void onPedometerNotify(int stepCount, int calories, int distance);

    void onSleepNotify(long startTime, long endTime, int mode);
}
