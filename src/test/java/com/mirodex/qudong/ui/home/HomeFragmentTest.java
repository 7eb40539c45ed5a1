/*
 * Runs the Home tab from the app's launch under Robolectric, with a bound watch connected through
 * BleManager and Rx's IO scheduler running work on the calling thread. Setup and teardown empty
 * the step, sleep, heart rate, blood pressure, temperature, immunity and device-info tables so
 * each test starts without records. The first test plays in today's records from the watch before
 * launch and checks the step figures and the five cards. The second drags the step-goal wheel by
 * one row and checks the frame sent to the watch. The third long-presses and drags a card,
 * relaunches, and checks the new order and the page the card opens.
 */
package com.mirodex.qudong.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarel.main.AppStartTest;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.ui.home.sport.SportDetailsActivity;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.utils.greendao.GenericDao;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The Home tab from the app's start, with the bound stand-in watch connected and its records
 * sent over the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HomeFragmentTest {
    /**
     * Prefix of every frame played in from the watch and of every frame the app sends back.
     */
    private static final String FROM_WATCH = "mtk_bledata bledata_apk 0 0 ";
    private final WearableManager watch = WearableManager.getInstance();

    @Before
    public void connectBoundWatch() {
        // With io() replaced by trampoline, database work runs at once on the calling thread, so
        // results are in place after the looper idles; teardown resets the plugins.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        clearRecords();
    }

    @After
    public void disconnect() {
        // The launched activity is destroyed before the records are cleared, so the next test
        // starts from a fresh launch.
        AppStartTest.destroyLaunched();
        watch.disconnect();
        clearRecords();
        RxJavaPlugins.reset();
    }

    private static void clearRecords() {
        DaoRepositories db = DaoRepositories.getInstance();
        for (GenericDao<?> repo : Arrays.asList(db.getStepRepo(), db.getSleepRepo(), db.getHeartRateRepo(),
                db.getBloodPressRepo(), db.getTemperatureRepo(), db.getImmunityRepo(), db.getDeviceInfoRepo())) {
            repo.deleteAll();
        }
    }

    private static Activity launch() throws Exception {
        Activity activity = AppStartTest.launch();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a card by adapter position; findViewHolderForAdapterPosition returns null for a card
     * that is not laid out.
     */
    private static String card(Activity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.rv_fragment_home);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A touch at the middle of at, moved right by dx. */
    private static void touch(View view, int action, View at, float dx, long downTime, long time) {
        // The centre of the at view shifted right by dx, in the coordinates of the view that gets
        // the event.
        float x = at.getLeft() + at.getWidth() / 2f + dx, y = at.getTop() + at.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    @Test
    public void homeShowsTodaysStoredFigures() throws Exception {
        // Records are dated today so the Home tab counts them as today's figures.
        String today = DateUtils.getToday();
        // Function mask with blood pressure (bit 13), temperature (14) and immunity (15).
        for (String frame : new String[] {"01,1,3,57344", "03,1," + today + " 08:00|5000|40|250",
                "04,1," + today + "|2:40|3:35", "05,1," + today + " 08:00|72", "13,1," + today + " 08:00|80|120",
                "14,1," + today + " 08:00|36.5", "15,1," + today + " 08:00|88"}) {
            // Frames are played in before the launch, so the tab shows what was stored, not live
            // updates.
            watch.receiveFromWatch(FROM_WATCH + frame);
        }
        Activity activity = launch();

        assertEquals("5000", text(activity, R.id.tv_home_step_today_value));
        assertEquals("10000", text(activity, R.id.tv_home_step_goal));
        // 5000 steps of the 10000 goal gives 50%.
        assertEquals("50%", text(activity, R.id.tv_home_step_percent));
        assertEquals("25.00", text(activity, R.id.tv_home_step_calories));
        // Cards in adapter order; the 6h15m expected is the sum of the two sleep spans, 2:40 plus
        // 3:35.
        String[] values = {"6h15m", "72bpm", "80/120mmHg", "88", "36.5°C"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], card(activity, i, R.id.iv_value_layout_grid_rv_itme));
        }
    }

    @Test
    public void stepGoalEditSendsTheNewGoalToTheWatch() throws Exception {
        Activity activity = launch();
        // Frames sent during the launch are cleared so only the goal change is compared.
        watch.getSentFrames().clear();
        activity.findViewById(R.id.iv_home_step_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.lv_bottom_dialog_left);
        // Drags the wheel up by a fifth of its height, which is expected to move it one step, from
        // 10000 to 11000.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - row, 0));
        picker.findViewById(R.id.tv_bottom_dialog_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one frame; its 21 is the length of the 21-character payload
        // "02,2,11000|170|50.0|1".
        assertEquals(Arrays.asList(FROM_WATCH + "21 02,2,11000|170|50.0|1"), watch.getSentFrames());
        assertEquals("11000", text(activity, R.id.tv_home_step_goal));
    }

    @Test
    public void draggedCardKeepsItsPlaceAfterARestartAndOpensItsPage() throws Exception {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.rv_fragment_home);
        View sleep = grid.getChildAt(0), heart = grid.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, sleep, 0, t, t);
        // Holding for 1000 ms lets the long press fire and start the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Held down: the long press starts the drag; the card is then moved just past the next one.
        touch(grid, MotionEvent.ACTION_MOVE, sleep, 10, t, t + 1100);
        touch(grid, MotionEvent.ACTION_MOVE, heart, 10, t, t + 1200);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing over the second card leaves the dragged card after it, which must hold after a
        // new launch.
        touch(grid, MotionEvent.ACTION_UP, heart, 10, t, t + 1300);
        shadowOf(Looper.getMainLooper()).idle();

        AppStartTest.destroyLaunched();
        Activity restarted = launch();
        // After the relaunch the heart-rate card is first, so the order was stored.
        assertEquals(restarted.getString(R.string.sport_details_title_heart_rate),
                card(restarted, 0, R.id.iv_title_layout_grid_rv_itme));
        RecyclerView newGrid = restarted.findViewById(R.id.rv_fragment_home);
        long u = SystemClock.uptimeMillis();
        touch(newGrid, MotionEvent.ACTION_DOWN, newGrid.getChildAt(0), 0, u, u);
        touch(newGrid, MotionEvent.ACTION_UP, newGrid.getChildAt(0), 0, u, u + 50);
        Intent opened = shadowOf(restarted).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // A plain tap on the first card opens SportDetailsActivity with index 2 in its extras.
        assertEquals(2, opened.getIntExtra("index", -1));
    }
}
