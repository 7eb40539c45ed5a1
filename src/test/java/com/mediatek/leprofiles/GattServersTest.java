/*
 * Before each test, clears four static singleton fields of the profile classes by reflection,
 * builds MainService from the app's start request and connects the watch to a fixed peer. It then
 * copies the list of servers the profile manager holds after the connection. Helpers find the
 * opened server that hosts a service UUID and that service's first characteristic. Tests call the
 * callback Robolectric's shadow captured for that server, as a remote peer's requests would
 * arrive, and read the responses the shadow recorded.
 */
package com.mediatek.leprofiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * From the app's start, the stand-in watch connecting opens the phone's GATT servers; the watch's
 * requests reach them through the opened servers' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class GattServersTest {
    /**
     * A shared singleton, so stopApp disconnects it for the next test.
     */
    private final WearableManager watch = WearableManager.getInstance();
    /**
     * The peer the watch connects to, also passed as the requesting device in every callback.
     */
    private final BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:11");
    private Application app;
    private ServiceController<MainService> service;
    /**
     * A copy, so the servers checked after disconnect are the ones opened at connection, whatever
     * the manager's list holds later.
     */
    private List<BluetoothGattServer> opened;

    /**
     * The app starts in a new process; here earlier tests' services outlive their application, so
     * they are dropped and the stand-in creates them anew with this one.
     */
    @Before
    public void startAppAndConnectWatch() throws ClassNotFoundException {
        // Each entry is a class path under this package followed by a field name after the last
        // dot. For example, "findmeproximity.FmpService.instance" clears the field instance of
        // com.mediatek.leprofiles.findmeproximity.FmpService.
        for (String singleton : new String[] {"tip.TipGattServer.sInstance", "timeformat.TimeFormatGattServer.sInstance",
                "findmeproximity.FmpGattServer.instance", "findmeproximity.FmpService.instance"}) {
            int dot = singleton.lastIndexOf('.');
            // ReflectionHelpers sets private static fields too; the null makes the next getter
            // build a new instance for this application.
            ReflectionHelpers.setStaticField(Class.forName("com.mediatek.leprofiles." + singleton.substring(0, dot)),
                    singleton.substring(dot + 1), null);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        watch.setRemoteDevice(peer);
        watch.connect();
        shadowOf(Looper.getMainLooper()).idle();
        opened = new ArrayList<>(FitnessProfileManager.getInstance(app).servers);
    }

    @After
    public void stopApp() {
        service.destroy();
        watch.disconnect();
    }

    /** The opened server that hosts the service. */
    private BluetoothGattServer server(UUID service) {
        // Returns the first server whose getService finds the UUID; none fails the test with that
        // UUID.
        for (BluetoothGattServer server : opened) {
            if (server.getService(service) != null) {
                return server;
            }
        }
        throw new AssertionError("no server hosts " + service);
    }

    private BluetoothGattCharacteristic characteristic(BluetoothGattServer server, UUID service) {
        // Takes the service's first characteristic as the one under test.
        return server.getService(service).getCharacteristics().get(0);
    }

    @Test
    public void serversOpenWhileTheWatchIsConnected() {
        // Exactly three servers open, one per checked UUID, and after disconnect and an idle every
        // one of them is closed.
        assertEquals(3, opened.size());
        server(ServiceUuids.CURRENT_TIME_SERVICE);
        server(ServiceUuids.TIME_FORMAT);
        server(ServiceUuids.IMMEDIATE_ALERT_SERVICE);

        watch.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        for (BluetoothGattServer server : opened) {
            assertTrue(shadowOf(server).isClosed());
        }
    }

    @Test
    public void timeFormatReadFollowsSetting() {
        BluetoothGattServer server = server(ServiceUuids.TIME_FORMAT);
        BluetoothGattCharacteristic format = characteristic(server, ServiceUuids.TIME_FORMAT);
        BluetoothGattServerCallback callback = shadowOf(server).getGattServerCallback();

        for (String setting : new String[] {"12", "24"}) {
            // For "12" and then "24", the setting is written, its URI observers are notified and
            // the looper idled so the server picks it up, then a read at offset 0 is made. The
            // responses must be 0 and then 1.
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, setting);
            app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
            shadowOf(Looper.getMainLooper()).idle();
            callback.onCharacteristicReadRequest(peer, 1, 0, format);
        }
        // A read at offset 2 is past the one-byte value, so the recorded response value is null.
        callback.onCharacteristicReadRequest(peer, 2, 2, format);

        List<byte[]> responses = shadowOf(server).getResponses();
        assertArrayEquals(new byte[] {0}, responses.get(0));
        assertArrayEquals(new byte[] {1}, responses.get(1));
        assertEquals(null, responses.get(2)); // offset past the value: GATT_INVALID_OFFSET
    }

    @Test
    public void currentTimeReadAndNotifiedOnTimeSet() {
        BluetoothGattServer server = server(ServiceUuids.CURRENT_TIME_SERVICE);
        BluetoothGattCharacteristic currentTime = characteristic(server, ServiceUuids.CURRENT_TIME_SERVICE);
        BluetoothGattServerCallback callback = shadowOf(server).getGattServerCallback();
        // The read at offset 0 returns ten bytes. Bytes 0 and 1 are the year low byte first, so
        // 2000 = 0x07D0 is sent as 0xD0, 0x07. Byte 2 is the month counted from 1, since
        // Calendar's month starts at 0, and byte 3 is the day.
        callback.onCharacteristicReadRequest(peer, 1, 0, currentTime);

        byte[] value = shadowOf(server).getResponses().get(0);
        Calendar now = Calendar.getInstance();
        assertEquals(10, value.length);
        assertEquals(now.get(Calendar.YEAR), (value[0] & 0xFF) | (value[1] & 0xFF) << 8);
        assertEquals(now.get(Calendar.MONTH) + 1, value[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), value[3]);

        // The peer first connects and then writes the enable-notification value to the
        // characteristic's first descriptor. After that, the time-changed broadcast makes the
        // server notify, with byte 9 of the stored value set to 1.
        callback.onConnectionStateChange(peer, 0, BluetoothProfile.STATE_CONNECTED);
        callback.onDescriptorWriteRequest(peer, 2, currentTime.getDescriptors().get(0), false, false, 0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, currentTime.getValue()[9]); // notified with adjust reason "manual update"
    }

    @Test
    public void alertLevelWriteRingsForTheRingDuration() throws InterruptedException {
        BluetoothGattServer server = server(ServiceUuids.IMMEDIATE_ALERT_SERVICE);
        BluetoothGattCharacteristic level = characteristic(server, ServiceUuids.IMMEDIATE_ALERT_SERVICE);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Gives ShadowMediaPlayer media info for any data source, so the alert's sound can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        // Writing level 2 must start vibration and ask audio focus on the alarm stream. After 3.5
        // s the vibration must be off and focus given back.
        shadowOf(server).getGattServerCallback().onCharacteristicWriteRequest(peer, 1, level, false, false, 0, new byte[] {2});
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(audio).getLastAudioFocusRequest().streamType);
        Thread.sleep(3500); // the alerter's ring duration is 3 s
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(audio).getLastAbandonedAudioFocusListener() != null);
    }

    @Test
    public void aSecondAlertRingsForItsOwnDuration() throws InterruptedException {
        BluetoothGattServer server = server(ServiceUuids.IMMEDIATE_ALERT_SERVICE);
        BluetoothGattCharacteristic level = characteristic(server, ServiceUuids.IMMEDIATE_ALERT_SERVICE);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        shadowOf(server).getGattServerCallback().onCharacteristicWriteRequest(peer, 1, level, false, false, 0, new byte[] {2});
        // The first alert starts at 0 s and the second at 2 s.
        Thread.sleep(2000);
        shadowOf(server).getGattServerCallback().onCharacteristicWriteRequest(peer, 2, level, false, false, 0, new byte[] {2});
        Thread.sleep(1500); // past the first alert's 3 s
        // At 3.5 s the first alert's 3 s has passed, but the second runs until 5 s, so vibration
        // continues.
        assertTrue(shadowOf(vibrator).isVibrating());
        Thread.sleep(2000);
        // At 5.5 s the second alert's 3 s has passed as well.
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
