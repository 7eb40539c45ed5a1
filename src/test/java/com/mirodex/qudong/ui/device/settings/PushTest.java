/*
 * Runs watch-face and wallpaper pushes under Robolectric with a bound watch connected through
 * BleManager and the WearableManager singleton standing in as the receiving end. Tests press a
 * row's send button and confirm, then wait off the main thread for the FOTA frames and answer them
 * as the watch would. The first checks the type and data frames, progress to 100% and the sent
 * mark on the row. The second plants a dial file whose header does not match and checks nothing is
 * sent. The third picks a photo through the image picker and checks it goes out whole as a
 * wallpaper and stays marked when the screen reopens.
 */
package com.mirodex.qudong.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.widget.FirmwareUpdateDialog;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import picker.ImagePicker;

/**
 * Watch faces and wallpapers go from their screens to the stand-in watch through FilePushManager:
 * confirm, check, FOTA transfer with progress, the watch's answer, and the "sent" mark.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The tests read and plant dial files here, and empty it before and after each test so no file
     * carries over.
     */
    private static final File DIALS = new File("/data/data/com.wwfit.wwfit/clock/dial/240x280");
    private final WearableManager watch = WearableManager.getInstance();
    private Context app;

    @Before
    public void connectWatch() {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Reconnects with the stored MAC and UUID; idling lets the connection finish, and the
        // cleared frame list leaves only the test's own frames.
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        watch.getSentFrames().clear();
        deleteDials();
    }

    @After
    public void disconnect() {
        watch.disconnect();
        deleteDials();
    }

    private static void deleteDials() {
        // listFiles gives null when the directory does not exist yet, which becomes an empty loop.
        File[] files = DIALS.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    @Test
    public void watchFaceFromTheGridReachesTheWatchAndIsMarkedSent() throws Exception {
        Activity grid = Robolectric.buildActivity(DialPushGridActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.slide_recycler_dial_push);
        // Two dials are expected, so rows 0 and 1 are the ones the tests press.
        assertEquals(2, list.getAdapter().getItemCount());
        sendRow(list, 0);

        // The last field of the start frame is 1 for a watch face; the wallpaper test expects 5.
        assertEquals("mtk_fota fota_type 0 0 1 1", awaitFrame("mtk_fota fota_type"));
        watch.receiveFromWatch("mtk_fota fota_type 1");
        String data = awaitFrame("mtk_fota fota_data");
        // The first 32 bytes of a dial file are a header that is not sent, so a 1032-byte file
        // gives a data length of 1000.
        long body = new File(DIALS, "000001.dat").length() - 32;
        assertTrue(data.startsWith("mtk_fota fota_data 0 0 " + body + " \uFFFDPNG"));
        FirmwareUpdateDialog progress = (FirmwareUpdateDialog) ShadowDialog.getLatestDialog();
        // Progress text is updated on the main looper, so awaitText drains it while waiting.
        awaitText(progress, R.id.tv_dialog_percent, "100%");

        // Status 2 marks the face as sent: its id is stored under clock_send_id, and only its
        // button turns disabled with the sent label.
        watch.receiveFromWatch("mtk_fota fota_status 2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("000001", SharedPrefs.getString(app, "clock_send_id", ""));
        assertFalse(sendButton(list, 0).isEnabled());
        assertTrue(sendButton(list, 1).isEnabled());
        assertEquals(app.getString(R.string.device_dial_push_sent), sendButton(list, 0).getText().toString());
    }

    @Test
    public void watchFaceWithADamagedHeaderIsNotSent() throws Exception {
        Activity grid = Robolectric.buildActivity(DialPushGridActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.slide_recycler_dial_push);
        DIALS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIALS, "000002.dat"))) {
            // 32 header characters followed by a body they do not describe; the push is expected
            // to show the file error, close the dialog, delete the file and send nothing.
            out.write("00000000000000000000000000000000 not the file the header names".getBytes());
        }
        sendRow(list, 1);

        assertEquals(app.getString(R.string.device_dial_push_file_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(DIALS, "000002.dat").exists());
        assertEquals(new ArrayList<String>(), watch.getSentFrames());
    }

    @Test
    public void pickedWallpaperIsPushedAsAWallpaperAndStaysListed() throws Exception {
        // The stored screen size matches the 240 by 280 photo written below.
        SharedPrefs.putString(app, "device_wight", "240");
        SharedPrefs.putString(app, "device_hight", "280");
        PrefUtils.putString(app, "USER", "MACNAME", "W9");
        // Granted beforehand so the album action starts the picker without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        File photo = new File(app.getExternalFilesDir("Pictures"), "W9photo.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(240, 280, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Activity screen = Robolectric.buildActivity(WallPaperPushGridActivity.class).setup().get();
        screen.findViewById(R.id.tv_wallpaper_push_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_sheet_album).performClick();
        // The album action starts ImageGridActivity for a result; the test answers as the picker
        // would, with one item holding the photo's path.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        RecyclerView list = screen.findViewById(R.id.slide_recycler_dial_push);
        sendRow(list, 0);
        assertEquals("mtk_fota fota_type 0 0 1 5", awaitFrame("mtk_fota fota_type"));
        watch.receiveFromWatch("mtk_fota fota_type 5");
        // A wallpaper is sent whole, so the data length equals the photo's file size, with no
        // header taken off.
        assertTrue(awaitFrame("mtk_fota fota_data").startsWith("mtk_fota fota_data 0 0 " + photo.length() + " "));
        watch.receiveFromWatch("mtk_fota fota_status 2");
        assertEquals("W9photo.jpg", SharedPrefs.getString(app, "wallpaper_send_id", ""));

        // A fresh screen must read the stored send id and show the pushed wallpaper as sent.
        ActivityController<WallPaperPushGridActivity> again = Robolectric.buildActivity(WallPaperPushGridActivity.class).setup();
        RecyclerView relisted = again.get().findViewById(R.id.slide_recycler_dial_push);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sendButton(relisted, 0).isEnabled());
    }

    /**
     * Idles, then measures and lays the list out at 1080 by 1920 so the row has a view holder;
     * findViewHolderForAdapterPosition returns null for a row not laid out.
     */
    private static Button sendButton(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_dial_push_send);
    }

    /** Taps the row's send button and confirms the prompt. */
    private static void sendRow(RecyclerView list, int row) {
        sendButton(list, row).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The transfer runs off the main thread: waits for the frame that starts so. */
    private String awaitFrame(String start) throws InterruptedException {
        // Scans the frames sent so far every 10 ms, about 5 seconds in all, and returns the
        // earliest one with the prefix.
        for (int i = 0; i < 500; i++) {
            // The transfer thread appends to this list, so reading it takes the list's lock.
            synchronized (watch.getSentFrames()) {
                for (String frame : watch.getSentFrames()) {
                    if (frame.startsWith(start)) {
                        return frame;
                    }
                }
            }
            Thread.sleep(10);
        }
        // fail throws, so the null return below is never reached.
        fail("no frame " + start + " in " + watch.getSentFrames());
        return null;
    }

    /**
     * Drains the main looper between checks, since the text is set by work posted there.
     */
    private static void awaitText(Dialog dialog, int id, String text) throws InterruptedException {
        TextView view = dialog.findViewById(id);
        for (int i = 0; i < 500 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, view.getText().toString());
    }
}
