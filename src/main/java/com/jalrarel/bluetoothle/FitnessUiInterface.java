package com.jalrarel.bluetoothle;

/**
 * A screen that shows the watch's fitness data as its LE profiles report it.
 */
public interface FitnessUiInterface {
    void onFitnessData(int stepCount, int calories, int distance);

    void onHeartRate(int bpm);

    void onSleep(long startTime, long endTime, int mode);
}
