package com.mirodex.qudong.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarel.main.AppStartTest;
import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start: the Device tab follows the stand-in watch, and an unbound phone binds a
 * watch through the bind prompt and the scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    private static final String FROM_WATCH = "mtk_bledata bledata_apk 0 0 ";
    private final WearableManager watch = WearableManager.getInstance();
    private Application app;
    private Activity main;
    private ServiceController<MainService> service;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        main = AppStartTest.launch();
        service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void stopApp() {
        AppStartTest.destroyLaunched();
        service.destroy();
        watch.disconnect();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceTabShowsTheBoundWatchFromItsFrames() {
        PrefUtils.putString(app, "USER", "MAC", "AA:BB:CC:DD:EE:07");
        PrefUtils.putString(app, "USER", "MACNAME", "W7");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        main.findViewById(R.id.rb_main_device).performClick();
        idle();
        assertEquals("W7", text(R.id.tv_device_model_name));
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_device_connect_state));

        watch.receiveFromWatch(FROM_WATCH + "11,7,80");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_battery).getVisibility());
        assertEquals("80%", text(R.id.tv_device_battery_value));

        watch.disconnect();
        assertEquals(app.getString(R.string.ble_not_connected), text(R.id.tv_device_connect_state));
        assertEquals(View.GONE, main.findViewById(R.id.ll_device_battery).getVisibility());
    }

    @Test
    public void anUnboundTapAsksToBindAndTheScanBindsTheTappedWatch() {
        main.findViewById(R.id.rb_main_device).performClick();
        idle();
        RecyclerView rows = main.findViewById(R.id.rv_fragment_device);
        tap(rows, rows.getChildAt(0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.device_not_yet_bound),
                ((TextView) prompt.findViewById(R.id.tv_custom_dialog_content)).getText().toString());
        prompt.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        Intent scanRequest = shadowOf(main).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), scanRequest.getComponent().getClassName());

        ActivityController<BleScanActivity> scan = Robolectric.buildActivity(BleScanActivity.class, scanRequest).setup();
        BluetoothAdapter.LeScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().iterator().next();
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09");
        shadowOf(found).setName("W9");
        // Advertises the wearable link's service UUID, 0xff01, in its 16-bit list.
        callback.onLeScan(found, -50, new byte[]{3, 0x03, 0x01, (byte) 0xff, 0, 0});
        RecyclerView list = scan.get().findViewById(R.id.rv_device_scan);
        idle();
        assertEquals("W9", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_scan_name)).getText().toString());
        assertFalse(scan.get().isFinishing());

        list.getChildAt(0).performClick();
        idle();
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
        assertEquals("AA:BB:CC:DD:EE:09", watch.getRemoteDevice().getAddress());
        // The bound watch is reconnected when the link drops.
        assertFalse(PrefUtils.isBleClickStop(app));
        assertEquals("W9", text(R.id.tv_device_model_name));
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_device_connect_state));
        main.findViewById(R.id.rb_main_mine).performClick();
        idle();
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_mine_connect_status));
    }

    /** A finger down and up on the row, as the list's tap detector reads it. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
