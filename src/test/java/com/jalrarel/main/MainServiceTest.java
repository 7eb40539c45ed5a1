/*
 * Builds MainService from the service intent the application recorded at start, registers the test
 * on EventBus to collect event codes, and drives the watch through connect, disconnect and
 * receiveFromWatch. Results are read from the watch's sent-frame list, the foreground notification
 * text, the preferences and Robolectric shadows. Sent frames carry the payload's character count
 * before it: "10,4,0" goes out as "6 10,4,0", and "call|5550100|" as "13 call|5550100|". The
 * teardown unregisters the test, destroys the service and disconnects the shared watch.
 */
package com.jalrarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.jalrarel.app.notification.NotificationAppList;
import com.jalrarel.app.notification.NotificationReceiver;
import com.jalrarel.app.remotecamera.RemoteCamera;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.HexUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.ui.device.RingService;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.widget.FloatView;
import com.mirodex.qudong.widget.FloatViewManager;
import com.wwfit.wwfit.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import event.EventMessage;

/**
 * The app's start asks for MainService; created from that request as Android would, it follows
 * the stand-in watch's connection and forwards the phone's events to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * Prefix of frames arriving from the watch; each test appends a comma-separated command, and
     * replies reuse it with a length.
     */
    private static final String FROM_WATCH = "mtk_bledata bledata_apk 0 0 ";
    /**
     * A shared singleton, so stopApp disconnects it for the next test.
     */
    private final WearableManager watch = WearableManager.getInstance();
    /**
     * Code of every EventMessage posted while the test is registered.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;
    private ServiceController<MainService> service;

    /**
     * With EventBus's default posting mode, codes are added on the posting thread before post
     * returns.
     */
    @Subscribe
    public void onEvent(EventMessage<?> message) {
        events.add(message.getCode());
    }

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Bluetooth and phone-state permission are set before the service is created, so its
        // creation sees them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The app's own start has already requested the service; its recorded intent is used
        // instead of building a new one.
        Intent request = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1.
        service = Robolectric.buildService(MainService.class, request).create().startCommand(0, 1);
        // Registered after the service starts, so events posted during start are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopApp() {
        EventBus.getDefault().unregister(this);
        service.destroy();
        watch.disconnect();
    }

    private void connectWatch() {
        // After connecting, the looper is idled to run the connection callbacks. The sent frames
        // are then cleared, so each test sees only frames from its own steps.
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02"));
        watch.connect();
        shadowOf(Looper.getMainLooper()).idle();
        watch.getSentFrames().clear();
    }

    private String foregroundText() {
        // The foreground notification's text is where the service shows the watch's connection
        // state.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void appStartStartsTheServiceInTheForeground() {
        assertTrue(MainService.isServiceRunning());
        // Before any connection the text is the not-connected string.
        assertEquals(app.getString(R.string.ble_not_connected), foregroundText());
    }

    @Test
    public void connectionChangesReachTheScreensState() {
        connectWatch();
        // Connecting sets state 3, posts event 11101 and saves the device address under USER/MAC;
        // disconnecting sets state 1 and posts 11101 again.
        assertEquals(3, BTNotificationApplication.getInstance().getConnectionState());
        assertTrue(events.contains(11101));
        assertEquals("AA:BB:CC:DD:EE:02", PrefUtils.getString(app, "USER", "MAC"));
        assertEquals(app.getString(R.string.connected), foregroundText());

        events.clear();
        watch.disconnect();
        assertEquals(1, BTNotificationApplication.getInstance().getConnectionState());
        assertTrue(events.contains(11101));
        assertEquals(app.getString(R.string.ble_not_connected), foregroundText());
    }

    @Test
    public void watchRingsThePhoneUntilItStops() {
        connectWatch();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // Command "10,6,1" starts RingService, vibrates and shows the float view; "10,6,0" undoes
        // all three and replies once with "10,4,0", six characters.
        watch.receiveFromWatch(FROM_WATCH + "10,6,1");
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Compares the component of the most recently started service.
        assertEquals(new Intent(app, RingService.class).getComponent(), started.get(started.size() - 1).getComponent());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(FloatViewManager.getInstance(app).isShowing());

        watch.receiveFromWatch(FROM_WATCH + "10,6,0");
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(FloatViewManager.getInstance(app).isShowing());
        assertEquals(Collections.singletonList(FROM_WATCH + "6 10,4,0"), watch.getSentFrames());
        assertEquals(RingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The phone's own stop: a tap on the float view.
        watch.receiveFromWatch(FROM_WATCH + "10,6,1");
        // The float view is found among the views added to the service's window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view instanceof FloatView) {
                view.performClick();
            }
        }
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(FloatViewManager.getInstance(app).isShowing());
        assertEquals(Arrays.asList(FROM_WATCH + "6 10,4,0", FROM_WATCH + "6 10,4,0"), watch.getSentFrames());
        assertEquals(RingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void boundWatchIsReconnectedAndShownConnected() throws Exception {
        PrefUtils.putString(app, "USER", "MAC", "AA:BB:CC:DD:EE:02");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        // The bound device is given a name before launch, together with the stored address and
        // UUID.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02")).setName("W2");
        Activity main = AppStartTest.launch();
        // A second start command, with start id 2, follows the launch.
        service.startCommand(0, 2);
        // The reconnect thread connects after its 10 s wait, then marks the service connecting.
        while (service.get().getDeviceState() != 2) {
            Thread.sleep(100);
        }
        // Running the posted work takes the state from 2 to 3 and hides the home screen's connect
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, service.get().getDeviceState());
        assertEquals(View.GONE, main.findViewById(R.id.rl_hone_connect).getVisibility());
        assertEquals(app.getString(R.string.connected), foregroundText());
        // This class has no @After for screens, so the launched one is closed here.
        AppStartTest.destroyLaunched();
    }

    @Test
    public void incomingCallGoesToTheWatch() {
        connectWatch();
        // A ringing call from 5550100 goes out as "call|5550100|", thirteen characters.
        shadowOf(app.getSystemService(TelephonyManager.class))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals(Collections.singletonList("mtk_noti noti_apk 0 0 13 call|5550100|"), watch.getSentFrames());
    }

    @Test
    public void lowPhoneBatteryGoesToTheWatch() {
        connectWatch();
        // The battery level is given first (12 of 100), and the low-battery broadcast then reports
        // it as "12%". The payload "notification|<app name>|Phone battery low: 12%" counts
        // 12+1+5+1+22 = 41.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 12).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("mtk_noti noti_apk 0 0 41 notification|WWFit|Phone battery low: 12%"),
                watch.getSentFrames());
    }

    @Test
    public void notificationsOfFilteredAppsStayOnThePhone() {
        connectWatch();
        // Only the org.example.chat notification is sent: "notification|Ann|Lunch?" counts
        // 12+1+3+1+6 = 23, and the two preset apps' notifications stay on the phone.
        NotificationReceiver receiver = Robolectric.setupService(NotificationReceiver.class);
        receiver.onNotificationPosted(posted("org.example.chat", "Ann", "Lunch?"));
        receiver.onNotificationPosted(posted(NotificationAppList.FIRST_PRESET_APP, "Bob", "Hi"));
        receiver.onNotificationPosted(posted(NotificationAppList.SECOND_PRESET_APP, "Bob", "Missed call"));
        assertEquals(Arrays.asList("mtk_noti noti_apk 0 0 23 notification|Ann|Lunch?"), watch.getSentFrames());
    }

    @Test
    public void textMessageGoesToTheWatch() {
        connectWatch();
        // a received message as the radio hands it on: sender +31641600986, text "How are you?"
        byte[] pdu = HexUtils.hexToBytes("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        // "pdus" and "format" are the extras of the platform's SMS received intent. The expected
        // payload "sms|+31641600986|How are you?" counts 3+1+12+1+12 = 29.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("mtk_noti noti_apk 0 0 29 sms|+31641600986|How are you?"),
                watch.getSentFrames());
    }

    @Test
    public void thirdPartyCommandsGoToTheWatchOnlyWhileConnected() {
        Intent command = new Intent(MainService.ACTION_BLUETOOTH_SEND_MREE_CMD)
                .putExtra(MainService.EXTRA_DATA_KEY, "mre mre_apk 0 0 5 hello".getBytes());
        app.sendBroadcast(command);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the command this test just broadcast, so the service's not-connected reply is
        // the next recorded broadcast.
        assertEquals(MainService.ACTION_QUERY_BLUETOOTH_CONNECTION_FALSE,
                shadowOf(app).getBroadcastIntents().get(1).getAction());

        connectWatch();
        app.sendBroadcast(command);
        shadowOf(Looper.getMainLooper()).idle();
        // Once connected, the command's bytes go out unchanged as one frame.
        assertEquals(Collections.singletonList("mre mre_apk 0 0 5 hello"), watch.getSentFrames());
    }

    @Test
    public void watchOpensTheCameraAndTakesAPicture() {
        connectWatch();
        // "12,6,1" starts the RemoteCamera screen, which is built from the recorded intent. The
        // expected frames are the reply "12,4,1", the camera's "opened" frame and the reply
        // "12,4,3" for "12,6,3". The picture command must leave exactly one file in the app's
        // pictures folder.
        watch.receiveFromWatch(FROM_WATCH + "12,6,1");
        Robolectric.buildActivity(RemoteCamera.class, shadowOf(app).getNextStartedActivity()).setup();
        watch.receiveFromWatch(FROM_WATCH + "12,6,3");
        assertEquals(Arrays.asList(FROM_WATCH + "6 12,4,1", "mtk_rcamera rcamera_apk 0 0 6 opened",
                FROM_WATCH + "6 12,4,3"), watch.getSentFrames());
        assertEquals(1, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    /**
     * The package is used as both package and op package, with id 1, no tag, uid and pid 0, the
     * current user, no group key and post time 0.
     */
    private StatusBarNotification posted(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
    }
}
