/*
 * Client side of IMtkCameraService that sends each call through transact on the wrapped IBinder.
 * Each method obtains two pooled parcels and writes the interface token and its arguments. It then
 * blocks on a synchronous transact with its own fixed code, reads back any remote exception, and
 * recycles the parcels in a finally block. The codes run from 1 to 9: connect 1, disconnect 2,
 * start 3, sendMessage 4, registerCallback 5, unregisterCallback 6, setMode 7, stop 8 and
 * getVersion 9. The receiving binder must dispatch on the same numbers and read the arguments in
 * the same order.
 */
package com.mediatek.camera.addition.remotecamera.service;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy that forwards service commands to a remote binder.
 */
class MtkCameraServiceProxy implements IMtkCameraService {

    MtkCameraServiceProxy(IBinder remote) {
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
        // This is the same string every method writes as its interface token, and the receiving
        // side compares against it.
        return "com.mediatek.camera.addition.remotecamera.service.IMtkCameraService";
    }

    @Override
    public void unregisterCallback(ICameraClientCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            // Sends the callback's binder rather than the object. A CameraClientCallbackStub
            // returns itself from asBinder, so the service can call back into this process through
            // it. A null callback travels as a null binder.
            _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
            // Code 6 must stay distinct from registerCallback's 5, since both send the same single
            // binder argument and only the code tells them apart.
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void disconnect() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void sendMessage(Message msg) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            // The leading int tells the receiver whether a Message follows: 1 followed by the
            // Message's fields, or just 0 for null.
            if ((msg != null)) {
                _data.writeInt(1);
                msg.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerCallback(ICameraClientCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void connect() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void start() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            // Code 8 here shows that the codes do not follow the declaration order in
            // IMtkCameraService, so the numbers must be checked one by one when a method is added.
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMode(int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            // The mode goes as a plain int after the token and is the only argument for code 7.
            _data.writeInt(mode);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.IMtkCameraService");
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
            // The string is read only after readException succeeds and before the reply is
            // recycled; if the remote threw, the exception propagates and nothing is returned.
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
