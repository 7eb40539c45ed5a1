package com.mirodex.qudong.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MacAddressUtils;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import logging.LogUtils;

/**
 * The text command channel to the watch over the wearable link. A command such as "02,2,..." goes
 * out as one frame "mtk_bledata bledata_apk 0 0 <length> <command>"; the watch answers with frames
 * "<protocol> bledata_apk 0 0 <data>", which go to BleDataReceiver. BleDataReceiver calls the
 * on...Received hooks once it has stored what a frame carried.
 */
public class BleManager extends Controller {

    private static final String TAG = "BleManager";

    private static final String PROTOCOL = "mtk_bledata";

    /** Receiver tag: the second word of every frame of this channel. */
    public static final String PEER_NAME = "bledata_apk";

    private static BleManager instance;

    private boolean dialCustomSupported = false;

    private boolean gameSupported = false;

    private BleManager() {
        super(TAG, 9);
        HashSet<String> tags = new HashSet<String>();
        tags.add(PEER_NAME);
        setReceiverTags(tags);
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** Sends head and params as one command, e.g. ("06,2,", "1,07:30|...") gives "06,2,1,07:30|...". */
    public void sendCommand(String head, String params) {
        sendCommand(head + params);
    }

    /** Nothing goes out while the link is down. */
    public void sendCommand(String command) {
        LogUtils.d(TAG, "sendCommand " + command);
        byte[] data = command.getBytes(StandardCharsets.UTF_8);
        send(PROTOCOL + " " + PEER_NAME + " 0 0 " + data.length + " ", data, false, false, 0);
    }

    /** Interval of the watch's heart-rate measurement in minutes; 0 turns it off. */
    public void sendHeartRateInterval(int minutes) {
        sendCommand("05,2,", String.valueOf(minutes));
    }

    public boolean isConnected() {
        return BtConnectManager.isConnected();
    }

    /**
     * Connects again to the bound watch when the link is down, unless the user stopped it or
     * Bluetooth is off. Watches of the BLE connector (DFU, BLE, CLASSIC) go through it, the others
     * through the wearable link.
     */
    public static void reconnect() {
        Context context = BTNotificationApplication.getInstance();
        WearableManager link = WearableManager.getInstance();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (context == null || link.isAvailable() || link.isConnecting() || adapter == null
                || !adapter.isEnabled() || PrefUtils.isBleClickStop(context)) {
            return;
        }
        String address = MacAddressUtils.format(PrefUtils.getString(context, "USER", "MAC"));
        String uuid = PrefUtils.getString(context, "USER", "UUID");
        if (!BluetoothAdapter.checkBluetoothAddress(address) || uuid.isEmpty()) {
            return;
        }
        LogUtils.d(TAG, "reconnect " + address);
        if (uuid.equals(BleUuids.DFU_UUID.toString()) || uuid.equals(BleUuids.BLE_UUID.toString())
                || uuid.equals(BleUuids.CLASSIC_UUID.toString())) {
            BTNotificationApplication.getInstance().connectDevice(adapter.getRemoteDevice(address));
        } else {
            link.setRemoteDevice(adapter.getRemoteDevice(address));
            link.connect();
        }
    }

    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        String[] fields = new String(data, StandardCharsets.UTF_8).split(" ");
        BleDataReceiver.getInstance().handleReceivedData(fields[0], fields);
    }

    public void setDialCustomSupported(boolean supported) {
        dialCustomSupported = supported;
    }

    public void setGameSupported(boolean supported) {
        gameSupported = supported;
    }

    public void onStepDataReceived() {
        LogUtils.d(TAG, "step data stored");
    }

    public void onSleepDataReceived() {
        LogUtils.d(TAG, "sleep data stored");
    }

    public void onHeartRateDataReceived() {
        LogUtils.d(TAG, "heart-rate data stored");
    }

    public void onAlarmDataReceived() {
        LogUtils.d(TAG, "alarms stored");
    }

    public void onBatchDataReceived() {
        LogUtils.d(TAG, "batch stored");
    }

    public void onDeviceInfoReceived() {
        LogUtils.d(TAG, "device info stored, custom dials " + dialCustomSupported + ", games " + gameSupported);
    }

    public void onWaterClockDataReceived() {
        LogUtils.d(TAG, "drink reminders stored");
    }

    public void onUserInfoReceived() {
        LogUtils.d(TAG, "user info stored");
    }

    public void onTemperatureDataReceived() {
        LogUtils.d(TAG, "temperature data stored");
    }

    public void onBloodPressDataReceived() {
        LogUtils.d(TAG, "blood-pressure data stored");
    }

    public void onImmunityDataReceived() {
        LogUtils.d(TAG, "immunity data stored");
    }

    public void onSedentaryDataReceived() {
        LogUtils.d(TAG, "long-sit settings stored");
    }
}
