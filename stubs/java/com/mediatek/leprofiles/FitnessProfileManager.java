// Stand-in for the Mediatek SDK's LE fitness profiles (the SDK is not served): keeps the one
// heart-rate listener and the one pedometer listener that the watch's heart-rate and pedometer
// profiles report to. The stand-in watch sends its records as text frames instead, so these
// profiles report nothing.
package com.mediatek.leprofiles;

import com.mediatek.leprofiles.hr.HeartRateListener;
import com.mediatek.leprofiles.pdms.PedometerListener;

public class FitnessProfileManager {

    private static FitnessProfileManager instance;

    private HeartRateListener heartRateListener;

    private PedometerListener pedometerListener;

    public static synchronized FitnessProfileManager getInstance() {
        if (instance == null) {
            instance = new FitnessProfileManager();
        }
        return instance;
    }

    public void registerHeartRateListener(HeartRateListener listener) {
        heartRateListener = listener;
    }

    public void registerPedometerListener(PedometerListener listener) {
        pedometerListener = listener;
    }

    public void unregisterHeartRateListener() {
        heartRateListener = null;
    }

    public void unregisterPedometerListener() {
        pedometerListener = null;
    }
}
