// Stand-in for the Mediatek SDK's AlertLevelManager (the SDK is not served): sets the watch's
// immediate alert (find the watch): 0 off, 1 mild, 2 high. The level goes to the watch over the
// link as the frame "mtk_fmp fmp_apk 0 0 1 <level>".
package com.mediatek.leprofiles.findmeproximity;

import com.mediatek.wearable.Controller;

import java.nio.charset.StandardCharsets;

public class AlertLevelManager extends Controller {

    private static AlertLevelManager instance;

    private AlertLevelManager() {
        super("AlertLevelManager", 9);
    }

    public static synchronized AlertLevelManager getInstance() {
        if (instance == null) {
            instance = new AlertLevelManager();
        }
        return instance;
    }

    public void setAlertLevel(int level) {
        byte[] data = String.valueOf(level).getBytes(StandardCharsets.UTF_8);
        send("mtk_fmp fmp_apk 0 0 " + data.length + " ", data, false, false, 0);
    }
}
