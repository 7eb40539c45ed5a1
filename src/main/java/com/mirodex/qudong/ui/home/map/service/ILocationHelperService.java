package com.mirodex.qudong.ui.home.map.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What LocationHelperService offers the location service through its binder: take the location
 * service's foreground notification id. Both services run in the app's process, so the binder is
 * handed over as the local object (no AIDL tool runs in this build).
 */
public interface ILocationHelperService extends IInterface {

    void promoteToForeground(int notificationId) throws RemoteException;

    abstract class Stub extends Binder implements ILocationHelperService {
        private static final String DESCRIPTOR = "com.mirodex.qudong.ui.home.map.service.ILocationHelperService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationHelperService asInterface(IBinder binder) {
            return binder == null ? null : (ILocationHelperService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
