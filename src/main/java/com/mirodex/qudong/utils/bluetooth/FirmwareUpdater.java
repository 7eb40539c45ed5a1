/*
 * Runs a firmware-over-the-air transfer to a connected device through the FotaOperator singleton
 * and reports progress, success or failure to a UI listener. The constructor stores the context,
 * transfer type and file path. It also registers the FOTA callback listener and a broadcast
 * receiver for Bluetooth state and USB detach events. startUpdate then runs a background AsyncTask
 * that hands the file to FotaOperator. The FOTA callbacks and the receiver share a set of boolean
 * flags and cancel the task when the connection is lost, Bluetooth turns off or a failure status
 * arrives. cancelTransfer unregisters the FOTA listener and release unregisters the receiver, so
 * both calls are needed to detach fully.
 */
package com.mirodex.qudong.utils.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.util.Log;

import com.mediatek.ctrl.fota.common.FotaDevice;
import com.mediatek.ctrl.fota.common.FotaListener;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.wearable.WearableManager;
import com.wwfit.wwfit.R;
import logging.LogUtils;

/**
 * 单例模式
 */
public class FirmwareUpdater {
    /**
     * Every constructor call overwrites this, so getInstance returns the most recently constructed
     * updater, or null before any construction.
     */
    private static FirmwareUpdater instance;
    //logger tag
    private static final String logTag = "f";
    //全局上下文
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    //transfer type
    private int transferType;
    //firmware file path
    private static String firmwarePath;
    //状态标志位
    public boolean transferring = false;
    /**
     * Set true only by success status 2; while it is true, startUpdate does nothing.
     */
    private boolean sendComplete = false;
    /**
     * True after progress 100, a success status, a lost connection or Bluetooth turning off; read
     * through isProgressComplete.
     */
    private boolean progressComplete = false;
    /**
     * When the connection is lost, the error callback is skipped if this is true, meaning progress
     * reached 100 or success was reported.
     */
    private boolean fotaReady = false;
    /**
     * Bluetooth turning off reports an error only while this is false; it is cleared on any
     * failure status.
     */
    private boolean statusSucceeded = false;
    //ui回调接口
    public UpdateListener listener;
    //receiver to receive bluetooth state change
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and ignored, so no flags change.
            if (intent == null) {
                Log.e(logTag, "[mReceiver] the intent is null");
                return;
            }
            String action = intent.getAction();
            // The USB detach action is also registered, but only Bluetooth state changes are acted
            // on here.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which never equals STATE_OFF, so nothing is
                // cancelled.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Log.d(logTag, "[mReceiver] bluetooth adapter state : " + state);
                if (state == BluetoothAdapter.STATE_OFF) {
                    Log.e(logTag, "[mReceiver] do cancel transfer action");
                    transferTask.cancel(true);
                    // For any other type, the task is cancelled but the flags and listener are
                    // left untouched.
                    if (transferType == 0
                            || transferType == 1
                            || transferType == 5
                            || transferType == 4) {
                        transferring = false;
                        sendComplete = false;
                        progressComplete = true;
                        if (!statusSucceeded) {
                            String errorInfo = appContext.getString(R.string.update_failed);
                            if (null != listener) {
                                listener.onError(errorInfo);
                            }
                        }
                    }
                }
            }
        }
    };
    //FOTA operation callbacks
    private FotaListener connectionListener = new FotaListener() {
        @Override
        public void onVersionReceived(String version) {

        }

        @Override
        public void onStateChanged(int state) {
            // Every other connection state is ignored.
            if (state == WearableManager.STATE_CONNECT_LOST) {
                Log.d(logTag, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
                transferTask.cancel(true);
                transferring = false;
                sendComplete = false;
                progressComplete = true;
                // Each progress update below 100 clears fotaReady, so a drop at 60 percent reports
                // failure, while a drop after 100 does not.
                if (!fotaReady) {
                    String errorInfo = appContext.getString(R.string.update_failed);
                    if (null != listener) {
                        listener.onError(errorInfo);
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            Log.d(logTag, "[onProgress] the state is : progress=" + progress);
            // Both flags are cleared before notifying, then set after: progress 40 leaves them
            // false, and progress 100 sets both true once the listener has seen 100.
            progressComplete = false;
            fotaReady = false;
            if (null != listener) {
                listener.onProgress(progress);
            }
            if (100 == progress) {
                progressComplete = true;
                fotaReady = true;
            }
        }

        @Override
        public void onError(int status) {
            // 2 means success; -100, -101 and -1 to -7 are failures, other statuses are ignored
            if (status != -101 && status != -100) {
                if (status == 2) {
                    Log.d(logTag, "[onStatusReceived] send succeed. update text view");
                    statusSucceeded = true;
                    sendComplete = true;
                    progressComplete = true;
                    fotaReady = true;
                    if (null != listener) {
                        listener.onSuccess();
                    }
                    return;
                }
                // Statuses -1 to -7 fall through to the failure handling. Any other value, such as
                // 3, returns here without changing state.
                switch (status) {
                    case -7:
                    case -6:
                    case -5:
                        break;
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        Log.d(logTag, "[onStatusReceived] transfer error happened, set mTransferViaBTErrorHappened to be TRUE");
                        break;
                    default:
                        return;
                }
            }
            Log.d(logTag, "[onStatusReceived] update failed!");
            statusSucceeded = false;
            // The cancel is attempted only on a task that is still running and not already
            // cancelled.
            if (!transferTask.isCancelled()
                    && transferTask.getStatus() == AsyncTask.Status.RUNNING) {
                Log.d(logTag, "[onStatusReceived] cancel the transfer action");
                transferTask.cancel(true);
            }
            String errorInfo;
            // -7: trigger failed because of low battery
            if (status == -7) {
                Log.d(logTag, "[onStatusReceived] FOTA_UPDATE_TRIGGER_FAILED_CAUSE_LOW_BATTERY");
                errorInfo = appContext.getString(R.string.trigger_failed_due_to_low_battery);
            } else {
                errorInfo = appContext.getString(R.string.update_failed);
            }
            // The message is a localized resource string, either the low-battery text or the
            // generic failure text.
            if (null != listener) {
                listener.onError(errorInfo);
            }
        }

        @Override
        public void onFotaTypeUnavailable(int fotaType) {

        }

        @Override
        public void onDeviceChanged(FotaDevice fotaDevice) {

                String mFotaVersion = fotaDevice.version;
                String mDeviceId = fotaDevice.deviceId;
                String mModuleString = fotaDevice.module;
                LogUtils.log("qslcmd", "===onFotaVersionReceived==" + mFotaVersion + "=mDeviceId==" + mDeviceId + "=mModuleString==" + mModuleString);
                // Passes the reported device id, module and version to FotaManager.
                com.cytedor.fota.FotaManager.initParameters(appContext, mDeviceId, "MTK", mModuleString, mFotaVersion);
                // finishUpdate(false) is called only when BaseHandler's manager already holds a
                // context.
                if (null != com.cytedor.handler.BaseHandler.getManager().context) {
                    com.cytedor.fota.FotaManager.finishUpdate(false);
                }
        }
    };
    //异步线程send fota file
    private AsyncTask<Void, Void, Void> transferTask = newTransferTask();

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> newTransferTask() {
        // A fresh task is built each time because an AsyncTask instance can be executed only once;
        // startUpdate relies on this.
        return new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
            // These flags are written on the background thread while the callbacks write them too,
            // with no synchronization.
            transferring = true;
            sendComplete = false;
            progressComplete = false;
            // Only types 0, 1 and 5 pass the file to FotaOperator; any other type returns without
            // sending, although the flags above are already set.
            switch(transferType) {
                case 0:
                    Log.d(logTag, "[doInBackground] begin FIRMWARE_RENBEVEX_FOTA===" + firmwarePath);
                    FotaOperator.getInstance(appContext).sendFirmware(0, firmwarePath);
                    return null;
                case 1:
                    Log.d(logTag, "[doInBackground] begin FIRMWARE_UBIN===" + firmwarePath);
                    FotaOperator.getInstance(appContext).sendFirmware(1, firmwarePath);
                    return null;
                case 5:
                    Log.d(logTag, "[doInBackground] begin FIRMWARE_FULL_BIN===" + firmwarePath);
                    FotaOperator.getInstance(appContext).sendFirmware(5, firmwarePath);
                    return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(logTag, "[mTransferTaks] onPostExecute called");
        }

        @Override
        protected void onCancelled() {
            // Only logs; flag resets on cancellation happen in the receiver and the FOTA
            // callbacks.
            super.onCancelled();
            Log.d(logTag, "[mTransferTaks] onCancelled is called, update UX");
        }
        };
    }

    //constructor to initialize instance
    public FirmwareUpdater(Context context, int type, String path) {
        // Writes the static field through the instance reference.
        this.instance = this;
        appContext = context;
        transferType = type;
        firmwarePath = path;
        // Callbacks go to this listener until cancelTransfer unregisters it.
        FotaOperator.getInstance(appContext).registerListener(connectionListener);
        //register event to listen  bluetooth state
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        iFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The receiver stays registered on the passed context until release is called.
        appContext.registerReceiver(bluetoothReceiver, iFilter);
    }

    /**
     * 取消传输FOTA
     */
    public void cancelTransfer(boolean flag) {
        // cancel(true) may interrupt the background thread if it is still sending.
        if (!transferTask.isCancelled()) {
            transferTask.cancel(true);
        }
        // Detaches the listener registered with FotaOperator in the constructor; release does not
        // do this.
        FotaOperator.getInstance(appContext).unregisterListener(connectionListener);
    }


    public boolean isProgressComplete() {
        return progressComplete;
    }

    /**
     * Unregisters the receiver and cancels a running task, but leaves the FOTA listener
     * registered.
     */
    public void release() {
        try {
            if (null != appContext) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which the catch below absorbs, so repeated calls are tolerated.
                appContext.unregisterReceiver(bluetoothReceiver);
            }
            if (!transferTask.isCancelled()
                    && transferTask.getStatus() == AsyncTask.Status.RUNNING) {
                transferTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static FirmwareUpdater getInstance(){
        return instance;
    }
    /**
     * 设置Fota升级事件监听
     *
     * @param listener
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }


    /**
     * 开始升级
     */
    public void startUpdate() {
        // Skips the call while a transfer runs or after a success status; an AsyncTask instance
        // can be executed only once, so a used task is replaced by a new one.
        if (!sendComplete && !transferring) {
            // Reached only when transferring is false, so this guards a task that was started but
            // whose flag is not yet set.
            if (transferTask.getStatus() == AsyncTask.Status.RUNNING && !transferTask.isCancelled()) {
                return;
            }
            // A task that is finished, or still running but cancelled, is replaced. For example,
            // after Bluetooth turns off, the flags are reset and the old task is no longer
            // PENDING, so a new task is built and executed.
            if (transferTask.getStatus() != AsyncTask.Status.PENDING) {
                transferTask = newTransferTask();
            }
            transferTask.execute();
        }
    }

    public void setFirmwarePath(String firmwarePath) {

        // Writes the static path, which is read only when a task's doInBackground runs, so it
        // takes effect on the next startUpdate.
        this.firmwarePath = firmwarePath;

    }
    //update backlistener
    public interface UpdateListener {

        /**
         * Receives a localized message from resources; it can be called from the broadcast
         * receiver or from the FOTA callbacks.
         */
        void onError(String errorInfo);

        void onSuccess();

        /**
         * Receives the raw progress value from FotaOperator; a value of 100 also marks the
         * transfer complete.
         */
        void onProgress(int position);

    }
}
