// Stand-in for the Mediatek SDK's battery-service (BAS) listener (the SDK is not served): told the
// watch's battery level.
package com.mediatek.leprofiles.bas;

public interface BatteryChangeListener {

    void onBatteryValueChanged(int level, boolean charging);
}
