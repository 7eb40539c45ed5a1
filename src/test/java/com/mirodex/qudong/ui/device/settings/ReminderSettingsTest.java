/*
 * Runs the alarm, drink-reminder and long-sit screens under Robolectric with a bound watch
 * connected and checks the commands they send, read through lastCommand. Setup empties the alarm
 * and water-reminder tables and the frame list so each test starts with no stored reminders and no
 * frames. Screens opened through open are kept and closed in teardown. The alarm tests check that
 * an added alarm is stored and sent again on reopen, that deleting the last one sends the empty
 * list, and that two alarms at one time stay apart. The other tests check when drink and long-sit
 * settings are sent.
 */
package com.mirodex.qudong.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.widget.ZItemView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder screens write their settings to the stand-in watch over the link, as the watch
 * reads them: alarms "06,2,…", drink reminders "08,2,…", long sit "07,2,…".
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    /**
     * Header on every frame sent to the watch; a length field and then the command follow it.
     */
    private static final String TO_WATCH = "mtk_bledata bledata_apk 0 0 ";
    private final WearableManager watch = WearableManager.getInstance();
    /**
     * Controllers from open, closed in teardown in the order they were opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void connectBoundWatch() {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:02");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        // Stored alarms and water reminders would be sent again when a screen opens, so they are
        // cleared before each test.
        DaoRepositories.getInstance().getAlarmRepo().deleteAll();
        DaoRepositories.getInstance().getWaterClockRepo().deleteAll();
        watch.getSentFrames().clear();
    }

    @After
    public void disconnect() {
        // Open screens leave the app's event bus, so they answer no later test's events.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        watch.disconnect();
    }

    /**
     * Registers the controller for teardown; a test that builds a screen directly closes it
     * itself.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        return controller;
    }

    /** The last frame the watch got, without the link header and length. */
    private String lastCommand() {
        List<String> frames = watch.getSentFrames();
        String frame = frames.get(frames.size() - 1);
        assertTrue(frame, frame.startsWith(TO_WATCH));
        return frame.substring(frame.indexOf(' ', TO_WATCH.length()) + 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddedAlarmReachesTheWatchAndSurvivesAReload() {
        ActivityController<AlarmSettingsActivity> screen = Robolectric.buildActivity(AlarmSettingsActivity.class).setup();
        // The title bar's right action opens the time picker for a new alarm.
        screen.get().findViewById(R.id.tv_titlebar_right).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_alarm_mon).performClick();
        picker.findViewById(R.id.tv_bottom_dialog_save).performClick();
        String added = lastCommand();
        // The default 00:00 time with only Monday picked; the same text is expected again after
        // the reload.
        assertEquals("06,2,1,00:00|0100000|0|0|1", added);
        screen.pause().stop().destroy();

        watch.getSentFrames().clear();
        // Reopening sends the stored alarms again, so the first frame after the clear must equal
        // the added command.
        Activity reloaded = open(AlarmSettingsActivity.class).get();
        assertEquals(added, lastCommand());
        RecyclerView list = reloaded.findViewById(R.id.slide_recycler_view_list);
        idle();
        assertEquals("00:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_left_title)).getText().toString());
        assertEquals("Mon", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_left_lable)).getText().toString());

        // Deleting the last alarm tells the watch that none is left.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertEquals("06,2,0", lastCommand());
    }

    @Test
    public void twoAlarmsAtOneTimeAreSwitchedAndDeletedApart() {
        // Both alarms are saved with the picker's defaults, so they share the same time and days.
        Activity screen = open(AlarmSettingsActivity.class).get();
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.tv_titlebar_right).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_save).performClick();
        }
        RecyclerView list = screen.findViewById(R.id.slide_recycler_view_list);
        idle();
        ((android.widget.Switch) list.getChildAt(0).findViewById(R.id.sw_item_right_switch)).setChecked(false);
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // One alarm is left after the delete, and its last field is 0, so the switch went to the
        // first alarm and the delete to the second.
        assertEquals("06,2,1,00:00|0000000|0|0|0", lastCommand());
    }

    @Test
    public void drinkRemindersGoOutOnOpenAndOnEachToggle() {
        Activity screen = open(DrinkingSettingsActivity.class).get();
        // Opening the screen sends all eight reminders at once, each still off.
        assertEquals("08,2,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0", lastCommand());
        ZItemView first = (ZItemView) ((android.view.ViewGroup) screen.findViewById(R.id.ll_device_dringking)).getChildAt(0);
        ((android.widget.Switch) first.findViewById(R.id.sw_item_right_switch)).setChecked(true);
        // Each toggle sends the whole list again, with the first entry now on.
        assertTrue(lastCommand(), lastCommand().startsWith("08,2,0:0|0|1,0:0|0|0,"));
    }

    @Test
    public void longSitSettingsGoOutWhenTheScreenCloses() {
        ActivityController<LongSitSettingsActivity> screen = Robolectric.buildActivity(LongSitSettingsActivity.class).setup();
        ZItemView onOff = screen.get().findViewById(R.id.ztiem_device_longsit_switch);
        ((android.widget.Switch) onOff.findViewById(R.id.sw_item_right_switch)).setChecked(true);
        // Switching on sends nothing by itself; the settings go out only when the screen is
        // destroyed.
        assertTrue(watch.getSentFrames().isEmpty());
        screen.pause().stop().destroy();
        assertEquals("07,2,1|60|09:00|18:00|127", lastCommand());
    }
}
