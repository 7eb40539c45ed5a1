/*
 * Reconnects the bound watch from the MAC and UUID in prefs and feeds frames through
 * receiveFromWatch. BleManager passes them to BleDataReceiver, which stores records via
 * DaoRepositories, posts EventMessages and answers the watch over the link. The test registers
 * itself on EventBus to collect each posted code in order. connectBoundWatch clears sent frames
 * and records before registering, so only the test's own traffic is seen; disconnect unregisters,
 * drops the link and clears records again.
 */
package com.mirodex.qudong.utils.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.greendao.AlarmBean;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.WaterClockBean;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.utils.greendao.GenericDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import event.EventMessage;

/**
 * The app and the stand-in watch talk over the link: the bound watch is reconnected as the app
 * does it, frames from the watch go through BleManager to BleDataReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    /**
     * Header of a data frame from the watch; the payload after it starts with a two-digit record
     * type, then comma-separated fields.
     */
    private static final String FROM_WATCH = "mtk_bledata bledata_apk 0 0 ";
    private final WearableManager watch = WearableManager.getInstance();
    /**
     * Codes of the posted EventMessages, in arrival order.
     */
    private final List<Integer> events = new ArrayList<>();
    private Context app;

    /**
     * Receives every EventMessage posted while the test is registered; only the code is kept.
     */
    @Subscribe
    public void onEvent(EventMessage<?> message) {
        events.add(message.getCode());
    }

    @Before
    public void connectBoundWatch() {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BtConnectManager.isConnected());
        // The stored lowercase MAC comes back in upper case from the connected device.
        assertEquals("AA:BB:CC:DD:EE:01", watch.getRemoteDevice().getAddress());
        watch.getSentFrames().clear();
        clearRecords();
        EventBus.getDefault().register(this);
    }

    @After
    public void disconnect() {
        EventBus.getDefault().unregister(this);
        watch.disconnect();
        clearRecords();
    }

    /** The database outlives a test in this process: each test starts and ends with no records. */
    private static void clearRecords() {
        DaoRepositories db = DaoRepositories.getInstance();
        for (GenericDao<?> repo : Arrays.asList(db.getStepRepo(), db.getSleepRepo(), db.getHeartRateRepo(),
                db.getBloodPressRepo(), db.getTemperatureRepo(), db.getImmunityRepo(), db.getAlarmRepo(),
                db.getWaterClockRepo(), db.getDeviceInfoRepo())) {
            repo.deleteAll();
        }
    }

    @Test
    public void appAnswersTheWatchsRequestOverTheLink() {
        SharedPrefs.putString(app, "device_md5", "9f86d081");
        watch.receiveFromWatch(FROM_WATCH + "18,5");
        // Request 18,5 is answered with 18,2 and the stored md5; 13 is the length of the payload
        // "18,2,9f86d081" (5 + 8 characters).
        assertEquals(Arrays.asList("mtk_bledata bledata_apk 0 0 13 18,2,9f86d081"), watch.getSentFrames());
    }

    @Test
    public void watchRecordsAreStoredAndAnnounced() {
        DaoRepositories db = DaoRepositories.getInstance();
        for (String frame : new String[] {
                "01,1,3,65551,6|0|5,8|0|4,20|240x280|0-1.2-3.4|1-5|1",
                "03,1,2024-05-01 08:00|1200|95|48",
                "04,1,2024-05-01|2:40|3:35",
                "05,1,2024-05-01 08:00|72",
                "13,1,2024-05-01 08:00|80|120",
                "14,1,2024-05-01 08:00|36.5",
                "15,1,2024-05-01 08:00|88",
                "06,6,2,07:30|1111100|1|0|1,09:00|0000011|0|1|0",
                "08,6,8:0|31|1,14:30|96|0"}) {
            watch.receiveFromWatch(FROM_WATCH + frame);
        }
        // One code per frame, in order, except the alarm and water-reminder frames, which have two
        // entries each and add their codes twice.
        assertEquals(Arrays.asList(11047, 11006, 11007, 11008, 11045, 11044, 11046, 11041, 11041, 11042, 11042), events);

        DeviceInfoBean info = db.getDeviceInfoRepo().loadById(AppConstants.deviceId);
        // From the 01 frame: the mask 65551 as text; 5 and 4 from the third fields of 6|0|5 and
        // 8|0|4; 240 from 240x280; and 1.2 from 0-1.2-3.4.
        assertEquals("65551", info.getFuncMask());
        assertEquals(5, info.getMaxAlarm());
        assertEquals(4, info.getMaxWaterAlarm());
        assertEquals("240", SharedPrefs.getString(app, "device_wight", ""));
        assertEquals("1.2", SharedPrefs.getString(app, "dial_custom_digital_arr", ""));

        StepBean step = db.getStepRepo().loadAll().get(0);
        assertEquals(1200, step.getDayStep());
        // The 95 in the step frame becomes a distance of 9.5, that is, divided by ten.
        assertEquals(9.5f, step.getDayDistance(), 0.001f);
        SleepBean sleep = db.getSleepRepo().loadAll().get(0);
        // Sleep parts 2:40 and 3:35 add up to 6 h 15 min.
        assertEquals(6, sleep.getTotalSleepHour());
        assertEquals(15, sleep.getTotalSleepMinute());
        assertEquals(72, db.getHeartRateRepo().loadAll().get(0).getHeartbeat());
        assertEquals(80, db.getBloodPressRepo().loadAll().get(0).getDiastolic());
        assertEquals(120, db.getBloodPressRepo().loadAll().get(0).getSystolic());
        assertEquals("36.5", db.getTemperatureRepo().loadAll().get(0).getTemperature());
        assertEquals(88, db.getImmunityRepo().loadAll().get(0).getImmunity());

        List<AlarmBean> alarms = db.getAlarmRepo().loadAll();
        assertEquals(2, alarms.size());
        // Repeat mask 1111100 becomes the label Sun Mon Tue Wed Thu: the first five positions,
        // starting at Sunday.
        assertEquals("Sun Mon Tue Wed Thu", alarms.get(0).getLable());
        assertTrue(alarms.get(0).getIsChecked());

        List<WaterClockBean> reminders = db.getWaterClockRepo().loadAll();
        assertEquals(2, reminders.size());
        // Water reminders are numbered from 0 in frame order; 8:0 is stored as 08:00, and the
        // second reminder is found by id 1.
        assertEquals(Long.valueOf(0), reminders.get(0).getId());
        assertEquals("08:00", reminders.get(0).getTitle());
        assertEquals("1111100", reminders.get(0).getRepeatDays());
        assertEquals("14:30", db.getWaterClockRepo().loadById(1).getTitle());
    }

    @Test
    public void shortOrGarbledFramesAreDroppedKeepingWhatWasParsed() {
        // A header missing its "0 0" fields is dropped.
        watch.receiveFromWatch("mtk_bledata bledata_apk 05,1");
        // A type with no fields is dropped.
        watch.receiveFromWatch(FROM_WATCH + "05");
        // A blood-pressure record whose time lacks hours and minutes stores nothing.
        watch.receiveFromWatch(FROM_WATCH + "13,1,2024-06-01|80|120");
        // The second heart-rate entry "7x" is not a number; the first entry stays, and a single
        // 11008 is posted.
        watch.receiveFromWatch(FROM_WATCH + "05,1,2024-06-01 08:00|70,2024-06-01 09:00|7x");

        List<HeartRateBean> rates = DaoRepositories.getInstance().getHeartRateRepo().loadAll();
        assertEquals(1, rates.size());
        assertEquals("2024-06-01 08:00", rates.get(0).getTime());
        assertEquals(0, DaoRepositories.getInstance().getBloodPressRepo().loadAll().size());
        assertEquals(Arrays.asList(11008), events);
    }
}
