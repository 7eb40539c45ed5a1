// Stand-in for the Mediatek LE-profiles SDK's LeProfileManager (the SDK is not served): keeps the
// listeners of its state, 0 while no LE profile operation runs, 2 while one does. The stand-in
// watch runs no LE profile operation, so the state stays 0 and the listeners are never called.
package com.mediatek.leprofiles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeProfileManager {

    private static LeProfileManager instance;

    private final List<LeStateListener> listeners = new CopyOnWriteArrayList<LeStateListener>();

    public static synchronized LeProfileManager getInstance() {
        if (instance == null) {
            instance = new LeProfileManager();
        }
        return instance;
    }

    public void registerListener(LeStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(LeStateListener listener) {
        listeners.remove(listener);
    }

    public int getState() {
        return 0;
    }
}
