// Stand-in for the Mediatek SDK's heart-rate profile listener (the SDK is not served): told the
// heart rate the watch measures.
package com.mediatek.leprofiles.hr;

public interface HeartRateListener {

    void onHRNotify(int bpm);
}
