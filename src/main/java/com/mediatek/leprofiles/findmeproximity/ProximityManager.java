package com.mediatek.leprofiles.findmeproximity;

import android.content.Context;

/**
 * Singleton facade over ProximityProfileService; every method forwards its arguments unchanged and
 * is skipped when the service is null.
 */
public class ProximityManager {
    private static ProximityManager instance = null;

    /**
     * Only the context of the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static final ProximityManager getInstance(final Context context) {
        if (instance == null) {
            instance = new ProximityManager(context);
        }
        return instance;
    }

    private ProximityProfileService service = null;

    private ProximityManager(final Context context) {
        service = ProximityProfileService.getInstance(context);
    }

    /**
     * Registers the parameters callback into the proximity service.
     *
     * @param callBack is the implementation of the callback.
     * @param timeout is the timeout value passed to the service.
     */
    public void setParamsCallback(final ConfigCallback callBack, final long timeout) {
        if (service != null) {
            // The timeout is passed through as given, with no unit or range check here.
            service.setParamsCallback(callBack, timeout);
        }
    }

    /**
     * Set immediate alert level.
     *
     * @param level Level of the immediate alert.
     */
    public void setLevel(final int level) {
        if (service != null) {
            // The level is forwarded without checking it against any range.
            service.setLevel(level);
        }
    }

    /**
     * Sets the listener for alert level events.
     * @param listener listener for alert level events.
     */
    public void setListener(final LevelListener listener) {
        if (service != null) {
            service.setListener(listener);
        }
    }

    /**
     * Configures the proximity parameters.
     *
     * @param searching is the searching flag.
     *
     * @param isFilterEnabled is whether the filter is enabled or not.
     * @param fastWindow is the fast window of the filter.
     * @param slowWindow is the slow window of the filter.
     *
     * @param isTxFilterEnabled is whether the tx filter is enabled or not.
     * @param txFastWindow is the fast window of the tx filter.
     * @param txSlowWindow is the slow window of the tx filter.
     */
    public void configure(final boolean searching, final boolean isFilterEnabled,
            final int fastWindow, final int slowWindow, final boolean isTxFilterEnabled,
            final int txFastWindow, final int txSlowWindow) {
        if (service != null) {
            // All seven values go through as given; nothing here checks that a fast window is
            // smaller than its slow window.
            service.configure(searching, isFilterEnabled, fastWindow, slowWindow,
                    isTxFilterEnabled, txFastWindow, txSlowWindow);
        }
    }

    /**
     * Configures the distance related parameters of the proximity monitor.
     *
     * @param txEnable is the tx power step enable value.
     * @param alertLevel is the alert level for the tx power stepping.
     *
     * @param txTimeout is the tx power stepping timeout.
     */
    public void configureDistance(final int txEnable, final int alertLevel, final float txTimeout) {
        if (service != null) {
            // txTimeout is a float here, unlike the int timeout reported back through
            // ConfigCallback.
            service.configureDistance(txEnable, alertLevel, txTimeout);
        }
    }

    /**
     * Resets the proximity parameters to default value.
     */
    public void reset() {
        if (service != null) {
            service.reset();
        }
    }
}
