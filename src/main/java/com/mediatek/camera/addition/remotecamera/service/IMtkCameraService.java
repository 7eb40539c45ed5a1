package com.mediatek.camera.addition.remotecamera.service;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

/**
 * Remote camera service interface.
 */
public interface IMtkCameraService extends IInterface {
    /**
     * Connect the camera remote service.
     */
    public void connect() throws RemoteException;

    /**
     * Disconnect from remote service.
     */
    public void disconnect() throws RemoteException;

    /**
     * Send a message.
     *
     * @param msg just message.
     */
    public void sendMessage(Message msg) throws RemoteException;

    /**
     * Register a callback.
     *
     * @param cb just callback.
     */
    public void registerCallback(ICameraClientCallback cb) throws RemoteException;

    /**
     * Unregister a callback.
     *
     * @param cb just callback.
     */
    public void unregisterCallback(ICameraClientCallback cb) throws RemoteException;

    /**
     * Send start command.
     */
    public void start() throws RemoteException;

    /**
     * Send stop command.
     */
    public void stop() throws RemoteException;

    /**
     * Send get version command.
     */
    public String getVersion() throws RemoteException;

    /**
     * Send set mode command.
     *
     * @param mode the mode.
     */
    public void setMode(int mode) throws RemoteException;

}
