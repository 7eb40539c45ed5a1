package com.jalrarel.app.thirdparty;

import com.mediatek.wearable.Controller;

/**
 * The channel on which third-party apps' EXCD commands go to the watch (MainService hands on what
 * they broadcast).
 */
public class ExcdController extends Controller {
    private static ExcdController instance;

    private ExcdController() {
        super("ExcdController", 9);
    }

    public static synchronized ExcdController getInstance() {
        if (instance == null) {
            instance = new ExcdController();
        }
        return instance;
    }
}
