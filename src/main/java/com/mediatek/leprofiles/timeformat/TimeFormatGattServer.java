/*
 * Publishes the system 12/24-hour clock setting to Bluetooth LE clients as a one-byte GATT
 * characteristic, 0 for 12-hour and 1 for 24-hour. One instance, built by getInstance, reads the
 * setting and registers a TimeFormatObserver on it; getGattServices builds the service with a
 * readable, notifiable characteristic and a client configuration descriptor. The caller must pass
 * the BluetoothGattServer through setGattServer before the callback can answer requests or the
 * observer can send notifications. The callback and the observer read and write this object's
 * package-private fields: the cached format, the notification flag, the connected device and the
 * characteristic.
 */
package com.mediatek.leprofiles.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.Log;

import com.mediatek.leprofiles.CharacteristicUuids;
import com.mediatek.leprofiles.DescriptorUuids;
import com.mediatek.leprofiles.GattService;
import com.mediatek.leprofiles.ServiceUuids;

import java.util.ArrayList;
import java.util.List;

/**
 * Server to handle the Time Format service data transfer.
 *
 */
class TimeFormatGattServer implements GattService {
    private static final String TAG = "TimeFormatGattServer";

    private static final String TIME_FORMAT_12 = "12";
    private static final String TIME_FORMAT_24 = "24";
    private static final int FORMAT_12_HOUR_VALUE = 0;
    private static final int FORMAT_24_HOUR_VALUE = 1;
    /**
     * Used whenever the setting is missing or is neither "12" nor "24".
     */
    private static final int FORMAT_DEFAULT_VALUE = FORMAT_12_HOUR_VALUE;

    private Context mContext = null;
    private ContentObserver mObserver = null;
    private static TimeFormatGattServer sInstance = null;

    /**
     * Cached format, refreshed only by initFormat and by the observer; read requests answer from
     * this value rather than rereading settings.
     */
    int mFormat = FORMAT_DEFAULT_VALUE;// 0:12 hour, 1:24 hour
    /**
     * Set by client writes to the configuration descriptor and cleared on disconnect; gates
     * notifications in the observer.
     */
    boolean mNotifyEnabled = false;
    /**
     * Only one device is tracked, so a later connection replaces an earlier one.
     */
    BluetoothDevice mConnectedDevice = null;
    /**
     * Stays null until getGattServices runs, and the observer sends nothing while it is null.
     */
    BluetoothGattCharacteristic mTimeCharacteristic = null;
    BluetoothGattServer mGattServer;

    private final BluetoothGattServerCallback mCallback = new TimeFormatServerCallback(this);

    @Override
    public List getGattServices() {
        List result = new ArrayList();

        BluetoothGattService service
                = new BluetoothGattService(ServiceUuids.TIME_FORMAT,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Each call builds a new characteristic and replaces the shared reference, so
        // notifications go to the most recently built one.
        mTimeCharacteristic = new BluetoothGattCharacteristic(CharacteristicUuids.TIME_FORMAT,
                BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Starts at the default rather than mFormat; read requests overwrite it with getFormat
        // before replying.
        mTimeCharacteristic.setValue(FORMAT_DEFAULT_VALUE,
                BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        BluetoothGattDescriptor desc = new BluetoothGattDescriptor(
                DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ
                | BluetoothGattDescriptor.PERMISSION_WRITE);

        // Notifications start off until a client writes the descriptor.
        desc.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        mTimeCharacteristic.addDescriptor(desc);

        service.addCharacteristic(mTimeCharacteristic);
        result.add(service);
        return result;
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return mCallback;
    }

    public void release() {
        // Throws if the instance was built with a null context.
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * Get time format from system settings.
     * @return 0 as 12 hours display, 1 as 24 hours display.
     */
    final int readTimeFormat() {
        // A null context, null resolver or unrecognized setting all yield the 12-hour default.
        int format = FORMAT_DEFAULT_VALUE;
        final Context context = mContext;
        if (context != null) {
            final ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                final String setting = Settings.System.getString(cr, Settings.System.TIME_12_24);
                if (TIME_FORMAT_12.equals(setting)) {
                    format = FORMAT_12_HOUR_VALUE;
                } else if (TIME_FORMAT_24.equals(setting)) {
                    format = FORMAT_24_HOUR_VALUE;
                }
            }
        }
        return format;
    }

    /**
     * Get current time format display.
     * @return 0 as 12 hours display, 1 as 24 hours display.
     */
    final int getFormat() {
        return mFormat;
    }

    /**
     * Init time format and listener to it.
     */
    private void initFormat() {
        if (mContext != null) {
            mContext.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.TIME_12_24), true, mObserver);
        }
        // Read after registering the observer, so a change made between the two steps is still
        // picked up later.
        mFormat = readTimeFormat();
        Log.d(TAG, "init time format is " + mFormat);
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static final TimeFormatGattServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TimeFormatGattServer(context);
        }
        return sInstance;
    }

    @Override
    public void setGattServer(BluetoothGattServer server) {
        mGattServer = server;
    }

    private TimeFormatGattServer(Context context) {
        mContext = context;
        // The observer must exist before initFormat registers it; its callbacks run on this
        // handler's thread.
        mObserver = new TimeFormatObserver(this, new TimeFormatHandler(this));
        initFormat();
    }
}
