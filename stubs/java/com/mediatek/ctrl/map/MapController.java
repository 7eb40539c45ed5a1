// Stand-in for the Mediatek SDK's MapController (the SDK is not served): the map channel over the watch
// link, which the app only adds to and removes from the link.
package com.mediatek.ctrl.map;

import android.content.Context;

import com.mediatek.wearable.Controller;

public class MapController extends Controller {

    private static MapController instance;

    private MapController() {
        super("MapController", 9);
    }

    public static synchronized MapController getInstance(Context context) {
        if (instance == null) {
            instance = new MapController();
        }
        return instance;
    }
}
