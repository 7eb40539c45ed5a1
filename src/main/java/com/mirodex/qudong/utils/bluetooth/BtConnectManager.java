package com.mirodex.qudong.utils.bluetooth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.wwfit.wwfit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Entry points of the screens to the watch connection.
 */
public class BtConnectManager {

    private static BtConnectManager instance;

    public static synchronized BtConnectManager getInstance() {
        if (instance == null) {
            instance = new BtConnectManager();
        }
        return instance;
    }

    /** True while the link to the watch carries commands. */
    public static boolean isConnected() {
        return WearableManager.getInstance().isAvailable();
    }

    /** Reconnects the bound watch; without one, opens the device tab, where it is bound. */
    public void connect(Activity activity) {
        if (TextUtils.isEmpty(PrefUtils.getString(activity, "USER", "MAC"))) {
            openMyDevice(activity);
        } else {
            BleManager.reconnect();
        }
    }

    /** Switches the main screen to its device tab. */
    public void openMyDevice(Activity activity) {
        View tab = activity == null ? null : activity.findViewById(R.id.rb_main_device);
        if (tab != null) {
            tab.performClick();
        }
    }

    /**
     * The service UUIDs a scan record advertises: its 16-bit (types 0x02, 0x03) and 128-bit
     * (0x06, 0x07) lists, in record order. Parsing stops at a zero length or a truncated field.
     */
    public static List<UUID> parseUuids(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<UUID>();
        int offset = 0;
        while (scanRecord != null && offset < scanRecord.length) {
            int length = scanRecord[offset] & 0xFF;
            if (length == 0 || offset + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[offset + 1] & 0xFF;
            int start = offset + 2;
            int end = offset + length;
            if (type == 0x02 || type == 0x03) {
                for (int i = start; i + 1 <= end; i += 2) {
                    int uuid16 = (scanRecord[i] & 0xFF) | ((scanRecord[i + 1] & 0xFF) << 8);
                    uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                }
            } else if (type == 0x06 || type == 0x07) {
                for (int i = start; i + 15 <= end; i += 16) {
                    long lsb = 0;
                    long msb = 0;
                    for (int j = 0; j < 8; j++) {
                        lsb |= (scanRecord[i + j] & 0xFFL) << (8 * j);
                        msb |= (scanRecord[i + 8 + j] & 0xFFL) << (8 * j);
                    }
                    uuids.add(new UUID(msb, lsb));
                }
            }
            offset += length + 1;
        }
        return uuids;
    }
}
