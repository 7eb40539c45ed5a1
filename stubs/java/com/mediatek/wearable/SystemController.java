// Stand-in for the Mediatek SDK's SystemController (the SDK is not served): the link's system channel over the watch
// link, which the app only adds to and removes from the link.
package com.mediatek.wearable;

public class SystemController extends Controller {

    private static SystemController instance;

    private SystemController() {
        super("SystemController", 9);
    }

    public static synchronized SystemController getInstance() {
        if (instance == null) {
            instance = new SystemController();
        }
        return instance;
    }
}
