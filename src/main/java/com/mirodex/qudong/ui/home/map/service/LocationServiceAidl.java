package com.mirodex.qudong.ui.home.map.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the location service (NotiService) offers its helper through its binder: the helper calls
 * keepAlive once bound. Both services run in the app's process, so the binder is handed over as
 * the local object (no AIDL tool runs in this build).
 */
public interface LocationServiceAidl extends IInterface {

    void keepAlive() throws RemoteException;

    abstract class LocationBinderBase extends Binder implements LocationServiceAidl {
        private static final String DESCRIPTOR = "com.mirodex.qudong.ui.home.map.service.LocationServiceAidl";

        public LocationBinderBase() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LocationServiceAidl asInterface(IBinder binder) {
            return binder == null ? null : (LocationServiceAidl) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
