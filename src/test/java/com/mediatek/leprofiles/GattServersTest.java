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
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.mediatek.leprofiles.findmeproximity.FmpService;
import com.mediatek.leprofiles.timeformat.TimeFormatServerProvider;
import com.mediatek.leprofiles.tip.TipServerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GattServersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    /** Opens a GATT server for the service, as a host would; returns the service's characteristic. */
    private BluetoothGattCharacteristic host(GattService service, BluetoothGattServer[] opened, int index) {
        BluetoothGattServer server = app.getSystemService(BluetoothManager.class)
                .openGattServer(app, service.getGattServerCallback());
        service.setGattServer(server);
        BluetoothGattService gatt = (BluetoothGattService) service.getGattServices().get(0);
        server.addService(gatt);
        opened[0] = server;
        return gatt.getCharacteristics().get(index);
    }

    @Test
    public void timeFormatReadFollowsSetting() {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        GattService service = TimeFormatServerProvider.getServer(app);
        BluetoothGattServer[] server = new BluetoothGattServer[1];
        BluetoothGattCharacteristic format = host(service, server, 0);

        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
        ShadowLooper.idleMainLooper();
        service.getGattServerCallback().onCharacteristicReadRequest(peer, 1, 0, format);
        service.getGattServerCallback().onCharacteristicReadRequest(peer, 2, 2, format);

        List<byte[]> responses = shadowOf(server[0]).getResponses();
        assertArrayEquals(new byte[] {1}, responses.get(0));
        assertEquals(null, responses.get(1)); // offset past the value: GATT_INVALID_OFFSET
    }

    @Test
    public void currentTimeReadAndNotifiedOnTimeSet() {
        GattService service = TipServerProvider.getServer(app);
        BluetoothGattServer[] server = new BluetoothGattServer[1];
        BluetoothGattCharacteristic currentTime = host(service, server, 0);
        service.getGattServerCallback().onCharacteristicReadRequest(peer, 1, 0, currentTime);

        byte[] value = shadowOf(server[0]).getResponses().get(0);
        Calendar now = Calendar.getInstance();
        assertEquals(10, value.length);
        assertEquals(now.get(Calendar.YEAR), (value[0] & 0xFF) | (value[1] & 0xFF) << 8);
        assertEquals(now.get(Calendar.MONTH) + 1, value[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), value[3]);

        BluetoothGattServerCallback callback = service.getGattServerCallback();
        callback.onConnectionStateChange(peer, 0, BluetoothProfile.STATE_CONNECTED);
        callback.onDescriptorWriteRequest(peer, 2, currentTime.getDescriptors().get(0), false, false, 0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, currentTime.getValue()[9]); // notified with adjust reason "manual update"
    }

    @Test
    public void alertLevelWriteRingsUntilLinkLost() {
        FmpService service = FmpService.getInstance(app);
        BluetoothGattServer[] server = new BluetoothGattServer[1];
        BluetoothGattCharacteristic level = host(service, server, 0);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        service.getGattServerCallback().onCharacteristicWriteRequest(peer, 1, level, false, false, 0, new byte[] {2});
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(audio).getLastAudioFocusRequest().streamType);
        service.getGattServerCallback().onConnectionStateChange(peer, 0, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(audio).getLastAbandonedAudioFocusListener() != null);
    }
}
