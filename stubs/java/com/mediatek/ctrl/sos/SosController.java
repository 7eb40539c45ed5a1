// Stand-in for the Mediatek SDK's SOS controller (the SDK is not served): the SOS channel over the
// watch link, which the app only adds to and removes from the link.
package com.mediatek.ctrl.sos;

import com.mediatek.wearable.Controller;

public class SosController extends Controller {

    private static SosController instance;

    private SosController() {
        super("SosController", 9);
    }

    public static synchronized SosController getInstance() {
        if (instance == null) {
            instance = new SosController();
        }
        return instance;
    }
}
