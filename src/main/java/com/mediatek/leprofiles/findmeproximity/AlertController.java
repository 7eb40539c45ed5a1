/*
 * Lazily created single instance that forwards an alert level to the AlertLevelManager instance
 * fetched at construction, and does nothing if that lookup returned null.
 */
package com.mediatek.leprofiles.findmeproximity;

public class AlertController {

    private static AlertController instance = null;

    public static AlertController getInstance() {
        if (instance == null) {
            instance = new AlertController();
        }
        return instance;
    }
    private AlertLevelManager manager = null;

    public AlertController() {
        manager = AlertLevelManager.getInstance();
    }

    public void setAlertLevel(int level) {
        if (manager != null) {
            manager.setAlertLevel(level);
        }
    }
}
