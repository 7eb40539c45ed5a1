/*
 * Sends ICameraClientCallback calls across a binder to another process. Each method writes the
 * interface token and its arguments into a pooled Parcel. It then calls transact on the wrapped
 * IBinder with a code taken from CameraClientCallbackStub, and reads the reply so that an
 * exception raised on the remote side is rethrown here. A flags value of 0 makes every call
 * synchronous, so the caller blocks until the remote method returns.
 */
package com.mediatek.camera.addition.remotecamera.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy that forwards callback calls to a remote binder.
 */
class CameraClientCallbackProxy implements ICameraClientCallback {

    /**
     * Construct a proxy.
     *
     * @param remote just IBinder.
     */
    CameraClientCallbackProxy(IBinder remote) {
        mRemote = remote;
    }

    private IBinder mRemote;

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * Get a binder interface.
     *
     * @return just string.
     */
    public String getInterfaceDescriptor() {
        // Must match the token each method writes and the descriptor CameraClientCallbackStub
        // checks with enforceInterface.
        return "com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback";
    }

    @Override
    public void onMessage(byte[] msg) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            // writeByteArray also records the length, so a null array arrives as null through the
            // stub's createByteArray.
            _data.writeByteArray(msg);
            mRemote.transact(CameraClientCallbackStub.TRANSACTION_onMessage, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels go back to the pool here, even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onNotify(byte[] notify) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            _data.writeByteArray(notify);
            mRemote.transact(CameraClientCallbackStub.TRANSACTION_onNotify, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onDisconnected() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            // Only the token is sent, because the stub's onDisconnected case reads nothing else.
            mRemote.transact(CameraClientCallbackStub.TRANSACTION_onDisconnected, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
