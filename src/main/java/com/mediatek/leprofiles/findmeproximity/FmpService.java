/*
 * Public singleton facade that delegates every GattService call and setAlerter to the
 * FmpGattServer singleton fetched in its constructor, returning null from the getters if that
 * reference is null.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import com.mediatek.leprofiles.GattService;

import java.util.List;

public class FmpService implements GattService {

    private static FmpService instance = null;
    FmpGattServer server;

    /**
     * Only the first call's context reaches FmpGattServer; later ones are ignored.
     */
    public static final FmpService getInstance(final Context context) {
        if (instance == null) {
            instance = new FmpService(context);
        }
        return instance;
    }

    @Override
    public void setGattServer(BluetoothGattServer curGattServer) {
        if (server != null) {
            server.setGattServer(curGattServer);
        }
    }

    @Override
    public List getGattServices() {
        if (server != null) {
            return server.getGattServices();
        } else {
            return null;
        }
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        if (server != null) {
            return server.getGattServerCallback();
        } else {
            return null;
        }
    }

    public void setAlerter(final Alerter curAlerter) {
        // A null alerter is ignored, so the current one, a DefaultAlerter by default, is kept
        // rather than cleared.
        if ((server != null) && (curAlerter != null)) {
            server.setAlerter(curAlerter);
        }
    }

    private FmpService(final Context context) {
        server = FmpGattServer.getInstance(context);
    }

}
