package com.mediatek.camera.addition.remotecamera.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A callback interface.
 */
public interface ICameraClientCallback extends IInterface {
    /**
     * Delivers a message.
     *
     * @param msg just message.
     */
    public void onMessage(byte[] msg) throws RemoteException;

    /**
     * Delivers a notification.
     *
     * @param notify just notify.
     */
    public void onNotify(byte[] notify) throws RemoteException;

    /**
     * Called on disconnection.
     */
    public void onDisconnected() throws RemoteException;
}
