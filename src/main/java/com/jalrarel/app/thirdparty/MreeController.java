package com.jalrarel.app.thirdparty;

import com.mediatek.wearable.Controller;

/**
 * The channel on which third-party apps' MREE commands go to the watch (MainService hands on what
 * they broadcast).
 */
public class MreeController extends Controller {
    private static MreeController instance;

    private MreeController() {
        super("MreeController", 9);
    }

    public static synchronized MreeController getInstance() {
        if (instance == null) {
            instance = new MreeController();
        }
        return instance;
    }
}
