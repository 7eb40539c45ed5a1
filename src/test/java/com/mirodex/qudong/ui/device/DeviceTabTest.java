/*
 * Drives the app from its launch under Robolectric, with the Bluetooth adapter enabled and BLE
 * reported as present, and the WearableManager singleton acting as the watch through
 * receiveFromWatch and getSentFrames. The first test checks that the Device tab follows the bound
 * watch's name, connection state and battery frame. The second starts with nothing bound, follows
 * the bind prompt into BleScanActivity, feeds it one LE scan result and checks that picking it
 * binds and connects that address. The third runs firmware checks against a HostServer through the
 * bind, download, transfer and answer steps. Helpers tap list rows by touch events and start the
 * services the app queued.
 */
package com.mirodex.qudong.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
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
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.widget.FirmwareUpdateDialog;
import com.renbevex.client.BasicService;
import com.renbevex.client.ClientService;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.HostServer;

/**
 * From the app's start: the Device tab follows the stand-in watch, an unbound phone binds a watch
 * through the bind prompt and the scan screen, and "Firmware update" ends in the stand-in server's
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    /**
     * Prefix of every frame the tests play in as coming from the watch; the payload follows it.
     */
    private static final String FROM_WATCH = "mtk_bledata bledata_apk 0 0 ";
    private final WearableManager watch = WearableManager.getInstance();
    private Application app;
    private Activity main;
    private ServiceController<MainService> service;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before launch so the app starts seeing Bluetooth on and BLE supported.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        main = AppStartTest.launch();
        // Launching only queues MainService; this builds it from that queued intent and runs
        // create and onStartCommand.
        service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void stopApp() {
        // The launched activity is torn down first, then the service, and the watch link is
        // dropped last so no later test starts connected.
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
        // The MAC, name and UUID together make the phone count as bound to W7 before the Device
        // tab is opened.
        PrefUtils.putString(app, "USER", "MAC", "AA:BB:CC:DD:EE:07");
        PrefUtils.putString(app, "USER", "MACNAME", "W7");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        main.findViewById(R.id.rb_main_device).performClick();
        idle();
        assertEquals("W7", text(R.id.tv_device_model_name));
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_device_connect_state));

        // The battery row shows only after the watch sends its battery frame; 80 in the frame is
        // shown as 80%.
        watch.receiveFromWatch(FROM_WATCH + "11,7,80");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_battery).getVisibility());
        assertEquals("80%", text(R.id.tv_device_battery_value));

        // Dropping the link is expected to switch the state text back and hide the battery row
        // again.
        watch.disconnect();
        assertEquals(app.getString(R.string.ble_not_connected), text(R.id.tv_device_connect_state));
        assertEquals(View.GONE, main.findViewById(R.id.ll_device_battery).getVisibility());
    }

    @Test
    public void anUnboundTapAsksToBindAndTheScanBindsTheTappedWatch() {
        // No MAC is stored in this test, so tapping the first row leads to the not-yet-bound
        // prompt instead of the row's screen.
        main.findViewById(R.id.rb_main_device).performClick();
        idle();
        RecyclerView rows = main.findViewById(R.id.rv_fragment_device);
        tap(rows, rows.getChildAt(0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.device_not_yet_bound),
                ((TextView) prompt.findViewById(R.id.tv_custom_dialog_content)).getText().toString());
        prompt.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        // Confirming the prompt does not open the scan screen by itself; the test takes the queued
        // intent and builds BleScanActivity from it.
        Intent scanRequest = shadowOf(main).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), scanRequest.getComponent().getClassName());

        ActivityController<BleScanActivity> scan = Robolectric.buildActivity(BleScanActivity.class, scanRequest).setup();
        // The scan screen has registered exactly the callback the test uses; iterator().next()
        // takes the first one, so this assumes only one scan is running.
        BluetoothAdapter.LeScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().iterator().next();
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09");
        shadowOf(found).setName("W9");
        // Advertises the wearable link's service UUID, 0xff01, in its 16-bit list.
        callback.onLeScan(found, -50, new byte[]{3, 0x03, 0x01, (byte) 0xff, 0, 0});
        RecyclerView list = scan.get().findViewById(R.id.rv_device_scan);
        // The found device reaches the list's adapter, but its row view exists only after the main
        // looper runs.
        idle();
        assertEquals("W9", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_scan_name)).getText().toString());
        assertFalse(scan.get().isFinishing());

        list.getChildAt(0).performClick();
        idle();
        // Picking a row is expected to bind the device and close the scan screen.
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
        // The WearableManager instance now holds the picked address, which shows the link went to
        // the tapped device.
        assertEquals("AA:BB:CC:DD:EE:09", watch.getRemoteDevice().getAddress());
        // The bound watch is reconnected when the link drops.
        assertFalse(PrefUtils.isBleClickStop(app));
        assertEquals("W9", text(R.id.tv_device_model_name));
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_device_connect_state));
        // The Mine tab reads the same connection state, so it must match the Device tab's.
        main.findViewById(R.id.rb_main_mine).performClick();
        idle();
        assertEquals(app.getString(R.string.device_scan_connected), text(R.id.tv_mine_connect_status));
    }

    @Test
    public void firmwareUpdateEndsInTheServersAnswer() throws Exception {
        // Created inside the test, not in setup, because only this test needs it; the finally
        // block clears the property and stops it.
        HostServer server = new HostServer("stubs/hosts", 0);
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, server.url());
        try {
            PrefUtils.putString(app, "USER", "MAC", "AA:BB:CC:DD:EE:07");
            PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
            main.findViewById(R.id.rb_main_device).performClick();
            idle();
            // Function bit 18 (firmware updates), then type, supplier, model and version.
            watch.receiveFromWatch(FROM_WATCH + "01,1,3,262144,18|0|1|MTK|W7|1.0.2");
            // Each check taps the row and starts ClientService, which asks the server for the
            // model and version the watch last reported.
            checkFirmware();
            await(() -> ShadowDialog.getLatestDialog() instanceof FirmwareUpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The served file is 8192 bytes, which the dialog title shows as 8 KB.
            assertEquals("8 KB", ((TextView) dialog.findViewById(R.id.dialog_update_title)).getText().toString());

            // Accepting the update queues BasicService; running it starts the download and then
            // the FOTA start frame.
            runStarted(BasicService.class); // the accept
            await(() -> watch.getSentFrames().contains("mtk_fota fota_type 0 0 1 0"));
            // The size text already reads 8.0K/8.0K here, as the download has finished before the
            // watch answers.
            assertEquals("8.0K/8.0K", ((TextView) dialog.findViewById(R.id.tv_dialog_size)).getText().toString());
            // Only after the watch echoes the FOTA type does the app send the data frame, whose
            // length field is 8192.
            watch.receiveFromWatch("mtk_fota fota_type 0");
            String data = watch.getSentFrames().get(watch.getSentFrames().size() - 1);
            assertTrue(data.startsWith("mtk_fota fota_data 0 0 8192 FWUP"));
            assertEquals("8.0K/8.0K", ((TextView) dialog.findViewById(R.id.tv_dialog_size)).getText().toString());
            // Status 2 from the watch makes the dialog title switch to the transfer-success text.
            watch.receiveFromWatch("mtk_fota fota_status 2");
            assertEquals(app.getString(R.string.device_push_transfer_success),
                    ((TextView) dialog.findViewById(R.id.dialog_update_title)).getText().toString());
            dialog.dismiss();

            // A newer reported version makes the same check end in the up-to-date toast; the
            // recorded request shows the model and version taken from this frame.
            watch.receiveFromWatch(FROM_WATCH + "01,1,3,262144,18|0|1|MTK|W7|1.0.3");
            checkFirmware();
            await(() -> app.getString(R.string.me_about_version_last).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.requests().contains("GET /dm?model=W7&version=1.0.3"));

            // With the server stopped, the same check must end in the version-error toast.
            server.stop();
            checkFirmware();
            await(() -> app.getString(R.string.me_about_version_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** Taps "Firmware update" (the list's last row) and runs the DM check the app starts. */
    private void checkFirmware() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's next frame
        RecyclerView rows = main.findViewById(R.id.rv_fragment_device);
        tap(rows, rows.getChildAt(rows.getChildCount() - 1));
        runStarted(ClientService.class);
    }

    /** Starts the service of this class that the app asked for, as Android would. */
    private void runStarted(Class<? extends Service> type) {
        // Requests for other services are taken off the queue and dropped on the way; the loop
        // expects one for the given class to be queued.
        Intent intent = shadowOf(app).getNextStartedService();
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // Builds the service with the intent the app sent, then runs onCreate and onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** The DM check, the download and the transfer run off the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, draining the main looper each round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger down and up on the row, as the list's tap detector reads it. */
    private static void tap(RecyclerView list, View row) {
        // The row's centre in the list's coordinates, so the touch lands on that row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point, which reads as a tap, not a long press or a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
