// Stand-in for the Mediatek LE-profiles SDK's state listener (the SDK is not served).
package com.mediatek.leprofiles;

public interface LeStateListener {
    void onStateChanged();
}
