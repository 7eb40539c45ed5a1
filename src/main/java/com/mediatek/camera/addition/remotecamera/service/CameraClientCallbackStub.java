/*
 * Receiving side of ICameraClientCallback: a subclass implements onMessage, onNotify and
 * onDisconnected, and onTransact unpacks incoming binder calls into them. The constructor
 * registers the object under INTERFACE_DESCRIPTOR. As a result, asInterface returns the object
 * itself for a binder from the same process and skips parceling. A binder from another process is
 * wrapped in CameraClientCallbackProxy, which writes the codes and token this class reads.
 */
package com.mediatek.camera.addition.remotecamera.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for callback.
 */

public abstract class CameraClientCallbackStub extends Binder implements ICameraClientCallback {
    private static final String INTERFACE_DESCRIPTOR = "com.mediatek.camera.addition.remotecamera." +
            "service.ICameraClientCallback";
    /**
     * Shared with CameraClientCallbackProxy; the codes start at FIRST_CALL_TRANSACTION and must
     * stay in step on both sides.
     */
    static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onNotify = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onDisconnected = IBinder.FIRST_CALL_TRANSACTION + 2;

    /**
     * Cast an IBinder object into an ICameraClientCallback interface,
     * generating a proxy if needed.
     */
    public static ICameraClientCallback asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(INTERFACE_DESCRIPTOR);
        if (((iin != null) && (iin instanceof ICameraClientCallback))) {
            return ((ICameraClientCallback) iin);
        }
        return new CameraClientCallbackProxy(obj);
    }

    /**
     * Construct the stub and attach it to the interface.
     */
    public CameraClientCallbackStub() {
        this.attachInterface(this, INTERFACE_DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_onMessage:
                // enforceInterface throws a SecurityException if the caller's token differs from
                // INTERFACE_DESCRIPTOR, before any argument is read.
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                byte[] msg = data.createByteArray();
                this.onMessage(msg);
                // Written only after the callback returns, so the proxy's readException sees
                // success; an exception from the callback skips this line.
                reply.writeNoException();
                return true;
            case TRANSACTION_onNotify:
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                byte[] notify = data.createByteArray();
                this.onNotify(notify);
                reply.writeNoException();
                return true;
            case TRANSACTION_onDisconnected:
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                this.onDisconnected();
                reply.writeNoException();
                return true;
            // Answers the framework's descriptor query, which carries no token to check.
            case INTERFACE_TRANSACTION:
                reply.writeString(INTERFACE_DESCRIPTOR);
                return true;
        }
        // Codes not handled above fall back to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
