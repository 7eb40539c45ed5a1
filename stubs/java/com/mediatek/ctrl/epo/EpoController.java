// Stand-in for the Mediatek SDK's EpoController (the SDK is not served): the GPS ephemeris (EPO) channel over the watch
// link, which the app only adds to and removes from the link.
package com.mediatek.ctrl.epo;

import com.mediatek.wearable.Controller;

public class EpoController extends Controller {

    private static EpoController instance;

    private EpoController() {
        super("EpoController", 9);
    }

    public static synchronized EpoController getInstance() {
        if (instance == null) {
            instance = new EpoController();
        }
        return instance;
    }
}
