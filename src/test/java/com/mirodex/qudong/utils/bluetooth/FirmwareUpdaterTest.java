/*
 * Sends a small firmware image through FirmwareUpdater to the watch and plays the watch's replies
 * with receiveFromWatch. connectWatch connects the bound watch, clears its sent frames and writes
 * the image. startUpdate attaches a listener that records each error, progress and success into
 * reports, then waits for the first frame. Each test checks the frames sent and the reports that
 * follow each reply.
 */
package com.mirodex.qudong.utils.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.cytedor.handler.BaseHandler;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A firmware image goes to the stand-in watch through FirmwareUpdater and FotaOperator. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdaterTest {
    private final WearableManager watch = WearableManager.getInstance();
    private final List<String> reports = new ArrayList<>();
    private Context app;
    private File image;

    @Before
    public void connectWatch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        watch.getSentFrames().clear();
        image = new File(app.getFilesDir(), "fw.bin");
        // The image is 14 bytes, the length the data frame later carries.
        Files.write(image.toPath(), "firmware 1.0.3".getBytes());
    }

    @After
    public void disconnect() {
        watch.disconnect();
    }

    private FirmwareUpdater startUpdate() throws InterruptedException {
        FirmwareUpdater updater = new FirmwareUpdater(app, 0, image.getPath());
        updater.setListener(new FirmwareUpdater.UpdateListener() {
            @Override
            public void onError(String errorInfo) {
                reports.add("error " + errorInfo);
            }

            @Override
            public void onSuccess() {
                reports.add("success");
            }

            @Override
            public void onProgress(int position) {
                reports.add(position + "%");
            }
        });
        updater.startUpdate();
        // The updater sends its first frame off the test thread, so the loop polls every 10 ms, up
        // to 500 times (about 5 s), until a frame appears.
        for (int i = 0; i < 500 && watch.getSentFrames().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Exactly one frame goes out before the watch replies: the type request.
        assertEquals(Arrays.asList("mtk_fota fota_type 0 0 1 0"), watch.getSentFrames());
        return updater;
    }

    @Test
    public void firmwareReachesTheWatchWithProgressAndSuccess() throws Exception {
        FirmwareUpdater updater = startUpdate();
        // The watch's version reply; after it the handler manager holds the app context, and a
        // result file holding "1" is in the files dir.
        watch.receiveFromWatch("mtk_fota fota_bt_ver 1.0.2 MT2502 0123");
        assertEquals(app, BaseHandler.getManager().context);
        assertEquals("1", new String(Files.readAllBytes(new File(app.getFilesDir(), "result").toPath())));

        watch.receiveFromWatch("mtk_fota fota_type 0");
        // The type reply brings the data frame: 14 is the length of "firmware 1.0.3", followed by
        // its bytes.
        assertEquals("mtk_fota fota_data 0 0 14 firmware 1.0.3", watch.getSentFrames().get(1));
        watch.receiveFromWatch("mtk_fota fota_status 2");
        // Status 2 gives one 100% progress report and then success.
        assertEquals(Arrays.asList("100%", "success"), reports);
        assertTrue(updater.isProgressComplete());
        updater.cancelTransfer(true);
    }

    @Test
    public void watchLostMidTransferIsReportedAsFailed() throws Exception {
        FirmwareUpdater updater = startUpdate();
        // The link drops before the watch's type reply arrives.
        watch.disconnect();
        watch.receiveFromWatch("mtk_fota fota_type 0");
        // That reply then gives a single error with the update_failed text and no data frame, so
        // the first frame stays the only one.
        assertEquals(Arrays.asList("error " + app.getString(R.string.update_failed)), reports);
        assertEquals(1, watch.getSentFrames().size());
        updater.cancelTransfer(false);
    }
}
