package com.mediatek.leprofiles.timeformat;

import android.os.Handler;

/**
 * Handler on whose thread time format changes are delivered.
 */
class TimeFormatHandler extends Handler {

    final TimeFormatGattServer server;

    /**
     * Binds to the constructing thread's Looper, where observer callbacks then run.
     */
    TimeFormatHandler(TimeFormatGattServer server) {
        this.server = server;
    }
}
