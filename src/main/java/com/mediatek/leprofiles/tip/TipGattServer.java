/*
 * Hosts the Current Time Service for the watch as one process-wide instance. The host adds the
 * list from getGattServices to the server it opened with getGattServerCallback, then passes that
 * server in through setGattServer. TimeChangeObserver reports clock, zone and daylight-saving
 * changes through TipTimeListener. notifyTimeChanged then pushes each change as a Current Time
 * notification, provided the server, a connected device, the notification flag and the
 * characteristic are all set. The update methods fill read values for Current Time, Local Time
 * Information and Reference Time Information.
 */
package com.mediatek.leprofiles.tip;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import com.mediatek.leprofiles.CharacteristicUuids;
import com.mediatek.leprofiles.DescriptorUuids;
import com.mediatek.leprofiles.GattService;
import com.mediatek.leprofiles.ServiceUuids;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Current Time Service: Current Time (read, notify), Local Time Information and Reference Time
 * Information (read). Time changes reach a subscribed client as Current Time notifications.
 */
class TipGattServer implements GattService {
    /**
     * One quarter hour in milliseconds, the unit Local Time Information uses for its offsets.
     */
    private static final int QUARTER_HOUR = 15 * 60 * 1000;
    private static TipGattServer sInstance;

    BluetoothGattServer mBluetoothGattServer;
    /**
     * Starts false to match the descriptor's initial disabled value; notifications go out only
     * while it is true.
     */
    boolean mNotificationEnabled = false;
    BluetoothDevice mConnectedDevice;
    final Handler mHandler;
    private final BluetoothGattServerCallback mCallback = new TipGattServerCallback(this);
    /**
     * Holds the Current Time characteristic from the latest getGattServices call; it is null until
     * then, which keeps notifyTimeChanged from sending.
     */
    private BluetoothGattCharacteristic mCurrentTime;

    /** Created on the first call, on a thread with a Looper; later contexts are ignored. */
    static synchronized TipGattServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TipGattServer(context.getApplicationContext());
        }
        return sInstance;
    }

    private TipGattServer(Context context) {
        mHandler = new TimeChangeHandler(this);
        // Not kept in a field: the receiver it registers holds the observer, and the observer
        // reaches this server through TipTimeListener.
        new TimeChangeObserver(context, new TipTimeListener(this));
    }

    @Override
    public void setGattServer(BluetoothGattServer server) {
        mBluetoothGattServer = server;
    }

    @Override
    public List getGattServices() {
        BluetoothGattService service = new BluetoothGattService(ServiceUuids.CURRENT_TIME_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Each call builds fresh objects and replaces mCurrentTime, so notifications use the
        // characteristic of the latest list.
        mCurrentTime = new BluetoothGattCharacteristic(CharacteristicUuids.CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(
                DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        // Notifications start off until a client writes this descriptor.
        config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mCurrentTime.addDescriptor(config);
        service.addCharacteristic(mCurrentTime);
        service.addCharacteristic(new BluetoothGattCharacteristic(CharacteristicUuids.LOCAL_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(CharacteristicUuids.REFERENCE_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        List list = new ArrayList();
        list.add(service);
        return list;
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return mCallback;
    }

    void updateCurrentTime(BluetoothGattCharacteristic characteristic) {
        // A plain read reports adjust reason 0, meaning no change.
        characteristic.setValue(currentTime(System.currentTimeMillis(), 0));
    }

    /** Time zone and daylight-saving offset, both in quarter hours. */
    void updateLocalInfo(BluetoothGattCharacteristic characteristic) {
        TimeZone zone = TimeZone.getDefault();
        // DST savings count only while daylight time is in force now; otherwise the second byte is
        // 0.
        int dst = zone.inDaylightTime(new java.util.Date()) ? zone.getDSTSavings() : 0;
        // Offsets are signed bytes in quarter hours: UTC+5:30 gives 19800000 / 900000 = 22, UTC-8
        // gives -32, and one hour of DST gives 4.
        characteristic.setValue(new byte[] {(byte) (zone.getRawOffset() / QUARTER_HOUR),
                (byte) (dst / QUARTER_HOUR)});
    }

    /** Source, accuracy and age of the last update are not known here: all "unknown". */
    void updateReferenceInfo(BluetoothGattCharacteristic characteristic) {
        // Four bytes: source 0, then 255 for each of accuracy, days since update and hours since
        // update.
        characteristic.setValue(new byte[] {0, (byte) 255, (byte) 255, (byte) 255});
    }

    /** Sends the new time with its adjust reason to the subscribed client, if any. */
    void notifyTimeChanged(long timeMillis, int adjustReason) {
        // With no server, no device, no subscription, or no getGattServices call yet, the change
        // is dropped without error.
        if (mBluetoothGattServer != null && mConnectedDevice != null && mNotificationEnabled
                && mCurrentTime != null) {
            mCurrentTime.setValue(currentTime(timeMillis, adjustReason));
            // false requests a notification rather than an indication, so no confirmation from the
            // client is awaited.
            mBluetoothGattServer.notifyCharacteristicChanged(mConnectedDevice, mCurrentTime, false);
        }
    }

    /** Exact Time 256 and adjust reason: year (LE), month, day, h, m, s, weekday (Monday 1), 1/256 s. */
    private static byte[] currentTime(long timeMillis, int adjustReason) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        int year = c.get(Calendar.YEAR);
        // Calendar counts Sunday 1 through Saturday 7; this maps to Monday 1 through Sunday 7:
        // Sunday gives (1+5)%7+1 = 7, Monday gives (2+5)%7+1 = 1.
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // The year goes low byte first, so 2000 (0x07D0) is sent as D0 07. Calendar's 0-based
        // month is raised by one, and milliseconds scale to 256ths, so 500 ms gives 128.
        return new byte[] {(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND), (byte) weekday,
                (byte) (c.get(Calendar.MILLISECOND) * 256 / 1000), (byte) adjustReason};
    }
}
