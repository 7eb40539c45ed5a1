// Stand-in for the Mediatek SDK's SyncController (the SDK is not served): the data-sync channel over the watch
// link, which the app only adds to and removes from the link.
package com.mediatek.ctrl.sync;

import android.content.Context;

import com.mediatek.wearable.Controller;

public class SyncController extends Controller {

    private static SyncController instance;

    private SyncController() {
        super("SyncController", 9);
    }

    public static synchronized SyncController getInstance(Context context) {
        if (instance == null) {
            instance = new SyncController();
        }
        return instance;
    }
}
