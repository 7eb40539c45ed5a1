package com.mediatek.leprofiles.findmeproximity;

/**
 * DefaultAlerter returns false for any level other than 0, 1 or 2.
 */
public interface Alerter {

    /**
     * Applies the given alert level.
     *
     * @param level alert level.
     * @return whether the level was handled.
     */
    boolean alert(int level);
}
