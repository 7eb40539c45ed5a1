/*
 * Writes step, sleep, heart-rate, temperature, blood-pressure, immunity and GPS-run rows through
 * the repositories, then reads them back through each loader's day, week and month queries. The
 * checks cover totals, averages, extremes, slot positions and what an empty day returns. The
 * helpers fill each bean's year, month, day and, where present, hour and minute from its time
 * string before inserting it. Loaders answer through a SuccessCallback, and because the IO
 * scheduler is swapped for the trampoline before each test, get() can capture that answer
 * synchronously. The last test builds a database one schema version old and opens it through
 * MigrationOpenHelper to check that the upgrade keeps the old row.
 */
package com.mirodex.qudong.utils.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirodex.qudong.bean.SportBloodPressBean;
import com.mirodex.qudong.bean.SportGpsRunBean;
import com.mirodex.qudong.bean.SportHeartRateBean;
import com.mirodex.qudong.bean.SportImmunityBean;
import com.mirodex.qudong.bean.SportSleepBean;
import com.mirodex.qudong.bean.SportStepBean;
import com.mirodex.qudong.bean.SportTemperatureBean;
import com.mirodex.qudong.bean.greendao.BloodPressBean;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.ImmunityBean;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.TemperatureBean;
import com.mirodex.qudong.bean.greendao.gen.DaoMaster;
import com.mirodex.qudong.bean.greendao.gen.DaoSession;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Records stored as BleDataReceiver stores them (2024-05-06 is a Monday), read back through the
 * repositories' day, week and month figures.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    /**
     * Records are inserted through the repositories this instance hands out, and each test then
     * asks the loaders for the same dates.
     */
    private final DaoRepositories repos = DaoRepositories.getInstance();

    @Before
    public void runTasksInline() {
        // Work a loader schedules on Schedulers.io() then runs on the test thread, so its callback
        // has fired by the time the call that started it returns, which get() relies on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Removes the scheduler override so it does not carry into other tests run in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Consumer<SuccessCallback<T>> load) {
        Object[] result = new Object[1];
        load.accept(t -> result[0] = t);
        return (T) result[0];
    }

    /** "yyyy-MM-dd HH:mm" into year, month, day, hour, minute, as BleDataReceiver splits it. */
    private static int[] split(String time) {
        // The class "[- :]" splits on dash, space and colon, so "2024-05-06 08:00" gives 2024, 5,
        // 6, 8, 0, with parseInt dropping the leading zeros; a string with fewer than five parts
        // throws.
        String[] p = time.split("[- :]");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                Integer.parseInt(p[3]), Integer.parseInt(p[4])};
    }

    private void step(String time, int steps, int distance, int calories) {
        int[] t = split(time);
        StepBean bean = new StepBean();
        bean.setTime(time);
        bean.setYear(t[0]); bean.setMonth(t[1]); bean.setDay(t[2]); bean.setHour(t[3]); bean.setMinute(t[4]);
        bean.setDayStep(steps);
        // The figures are given in tenths: a distance of 45 becomes 4.5, and 300 calories become
        // 30.0.
        bean.setDayDistance(distance / 10.0f);
        bean.setDayCalories(calories / 10f);
        repos.getStepRepo().insertOrReplace(bean);
    }

    @Test
    public void stepsTotalByDayWeekAndMonthAndResyncReplaces() {
        step("2024-05-06 08:00", 6000, 45, 300);
        step("2024-05-06 18:00", 5000, 38, 250);
        step("2024-05-08 09:00", 3000, 20, 150);
        step("2024-05-06 18:00", 5000, 38, 250); // the watch sends the record again

        // The repeated 18:00 record must not count twice: the day is expected to hold two rows
        // summing to 6000 + 5000 = 11000, with 5000 in the hour-18 slot and a distance of 4.5 +
        // 3.8 = 8.3.
        SportStepBean day = get(cb -> StepDataManager.getInstance().loadDaySteps("2024", "05", "06", cb));
        assertEquals(11000, day.getStepValue());
        assertEquals(2, day.getRvList().size());
        assertEquals(5000f, day.getyValue().get(18), 0);
        assertEquals(8.3f, day.getStepDistance(), 0.001);

        SportStepBean week = get(cb -> StepDataManager.getInstance().loadWeekSteps("2024-05-06", cb));
        // The week starts on Monday the 6th, so slot 0 holds 11000 and slot 2 (Wednesday the 8th)
        // holds 3000; only the Monday reaches the goal.
        assertEquals(Arrays.asList(11000f, 0f, 3000f, 0f, 0f, 0f, 0f), week.getyValue());
        assertEquals(1, week.getGoalCount());

        // The goal (10000) is passed by the sum of a day's rows, and each day counts once.
        SportStepBean month = get(cb -> StepDataManager.getInstance().loadMonthSteps("2024", "05", cb));
        assertEquals(14000, month.getStepValue());
        assertEquals(1, month.getGoalCount());

        // A day with no rows yields a bean with a zero total rather than no callback, unlike the
        // sleep loader.
        SportStepBean empty = get(cb -> StepDataManager.getInstance().loadDayStepTotal("2024", "05", "07", cb));
        assertEquals(0, empty.getStepValue());
    }

    private void sleep(String date, String deep, String light) {
        String[] d = date.split("-");
        String[] dp = deep.split(":");
        String[] lt = light.split(":");
        // Deep and light minutes are added first so the carry can move whole hours: "2:40" and
        // "3:35" give 75 minutes, hence 2 + 3 + 1 = 6 hours and 15 minutes, stored as "6:15"
        // without zero-padding.
        int minutes = Integer.parseInt(dp[1]) + Integer.parseInt(lt[1]);
        SleepBean bean = new SleepBean();
        bean.setTime(date);
        bean.setYear(Integer.parseInt(d[0])); bean.setMonth(Integer.parseInt(d[1])); bean.setDay(Integer.parseInt(d[2]));
        bean.setDeepSleep(deep);
        bean.setDeepSleepHour(Integer.parseInt(dp[0])); bean.setDeepSleepMinute(Integer.parseInt(dp[1]));
        bean.setLightSleep(light);
        bean.setLightSleepHour(Integer.parseInt(lt[0])); bean.setLightSleepMinute(Integer.parseInt(lt[1]));
        int hours = Integer.parseInt(dp[0]) + Integer.parseInt(lt[0]) + minutes / 60;
        bean.setTotalSleep(hours + ":" + minutes % 60);
        bean.setTotalSleepHour(hours);
        bean.setTotalSleepMinute(minutes % 60);
        repos.getSleepRepo().insertOrReplace(bean);
    }

    @Test
    public void sleepTotalsByDayWeekAndMonth() {
        sleep("2024-05-06", "2:40", "3:35");
        sleep("2024-05-07", "1:30", "5:00");

        SportSleepBean day = get(cb -> SleepDataManager.getInstance().loadDaySleep("2024", "05", "06", cb));
        assertEquals(6, day.getTotalSleepHour());
        assertEquals(15, day.getTotalSleepMinute());
        SportSleepBean none = get(cb -> SleepDataManager.getInstance().loadDaySleep("2024", "05", "09", cb));
        assertNull(none); // no call back for a night without records

        SportSleepBean week = get(cb -> SleepDataManager.getInstance().loadWeekSleep("2024-05-06", cb));
        // 6 h 15 min on the 6th plus 6 h 30 min on the 7th make 12 h 45 min; slot 1 is Tuesday the
        // 7th at 6.5 hours.
        assertEquals(12, week.getTotalSleepHour());
        assertEquals(45, week.getTotalSleepMinute());
        assertEquals(6.5f, week.getyValue().get(1), 0.001);
        assertEquals(1, week.getAvgSleepHour()); // 765 minutes over 7 days
        // 765 / 7 comes to 109 whole minutes, shown as 1 h 49 min.
        assertEquals(49, week.getAvgSleepMinute());

        // Spread over 31 days, 765 minutes average 24.7, which the test expects as 24, so the
        // minutes are cut rather than rounded.
        SportSleepBean month = get(cb -> SleepDataManager.getInstance().loadMonthSleep("2024", "05", cb));
        assertEquals(24, month.getAvgSleepMinute()); // 765 minutes over 31 days
        // The month's string slots count from day 1, so slot 5 is the 6th, expected as its hours
        // and minutes joined by the unit strings.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("6" + context.getString(R.string.sport_unit_h) + "15" + context.getString(R.string.sport_unit_m),
                month.getyStringValue()[5]);
    }

    @Test
    public void heartRateLowestIsTheLowestReadingEvenAbove100() {
        // Both readings lie above 100. The test expects the lowest figure to be the smaller
        // reading, 110, for day, week and month alike, and the average to be (110 + 130) / 2 =
        // 120.
        for (String record : new String[]{"2024-05-06 08:00|110", "2024-05-06 09:30|130"}) {
            String[] r = record.split("\\|");
            int[] t = split(r[0]);
            HeartRateBean bean = new HeartRateBean();
            bean.setTime(r[0]);
            bean.setYear(t[0]); bean.setMonth(t[1]); bean.setDay(t[2]); bean.setHour(t[3]); bean.setMinute(t[4]);
            bean.setHeartbeat(Integer.parseInt(r[1]));
            repos.getHeartRateRepo().insertOrReplace(bean);
        }
        SportHeartRateLoader loader = SportHeartRateLoader.getInstance();
        SportHeartRateBean day = get(cb -> loader.loadDaySportHeartRate("2024", "05", "06", cb));
        SportHeartRateBean week = get(cb -> loader.loadWeekSportHeartRate("2024-05-06", cb));
        SportHeartRateBean month = get(cb -> loader.loadMonthSportHeartRate("2024", "05", cb));
        for (SportHeartRateBean bean : Arrays.asList(day, week, month)) {
            assertEquals(110, bean.getSlowHeartRate());
            assertEquals(130, bean.getHightHeartRate());
            assertEquals(120, bean.getAvgHeartRate());
        }
        // The latest reading is the 09:30 one, 130, and the day's values are indexed by minute of
        // day, 9 * 60 + 30 = 570.
        assertEquals(130, day.getLateHeartRate());
        assertEquals(Integer.valueOf(130), day.getyAxisValues().get(9 * 60 + 30));
        SportHeartRateBean empty = get(cb -> loader.loadDaySportHeartRate("2024", "05", "07", cb));
        // A day without readings is expected to give a bean whose list is null, where the
        // temperature and blood-pressure loaders give an empty list.
        assertNull(empty.getRvList());
    }

    private void temperature(String time, String value) {
        int[] t = split(time);
        TemperatureBean bean = new TemperatureBean();
        bean.setTime(time);
        bean.setYear(t[0]); bean.setMonth(t[1]); bean.setDay(t[2]); bean.setHour(t[3]); bean.setMinute(t[4]);
        bean.setTemperature(value);
        repos.getTemperatureRepo().insertOrReplace(bean);
    }

    @Test
    public void temperatureBandsIncludeWholeDegrees() {
        temperature("2024-05-06 08:00", "36.5");
        // 37.0 lies exactly on a whole degree, and the test expects it to be labelled normal, the
        // same as 36.5.
        temperature("2024-05-06 12:00", "37.0");
        temperature("2024-05-07 08:00", "38.2");
        Context context = RuntimeEnvironment.getApplication();
        TemperatureRepository repo = TemperatureRepository.getInstance();

        SportTemperatureBean day = get(cb -> repo.queryDayTemperatures("2024", "05", "06", cb));
        // The list is expected newest first: the 12:00 reading, which is also the latest
        // temperature, comes before the 08:00 one.
        assertEquals(37.0, day.getLateTemperature(), 0);
        String normal = context.getString(R.string.home_details_temperature_tip_normal);
        assertEquals(normal, day.getRvList().get(0).getValueSummary()); // 37.0
        assertEquals(normal, day.getRvList().get(1).getValueSummary()); // 36.5

        SportTemperatureBean week = get(cb -> repo.queryWeekTemperatures("2024-05-06", cb));
        SportTemperatureBean month = get(cb -> repo.queryMonthTemperatures("2024", "05", cb));
        for (SportTemperatureBean bean : Arrays.asList(week, month)) {
            // Only the 38.2 of the 7th counts as fever, and both the week from the 6th and the
            // month cover all three readings.
            assertEquals(1, bean.getFeverCount());
            assertEquals(38.2, bean.getHighestTemperature(), 0);
            assertEquals(3, bean.getRvList().size());
        }
        SportTemperatureBean empty = get(cb -> repo.queryDayTemperatures("2024", "05", "08", cb));
        assertEquals(0, empty.getRvList().size());
    }

    @Test
    public void bloodPressureAndImmunityFigures() {
        for (String record : new String[]{"2024-05-06 08:00|125|85", "2024-05-07 08:00|118|78"}) {
            String[] r = record.split("\\|");
            int[] t = split(r[0]);
            BloodPressBean bean = new BloodPressBean();
            bean.setTime(r[0]);
            bean.setYear(t[0]); bean.setMonth(t[1]); bean.setDay(t[2]); bean.setHour(t[3]); bean.setMinute(t[4]);
            // The first number of each record goes to the diastolic field and the second to
            // systolic, so the 6th is stored as diastolic 125 and systolic 85.
            bean.setDiastolic(Integer.parseInt(r[1]));
            bean.setSystolic(Integer.parseInt(r[2]));
            repos.getBloodPressRepo().insertOrReplace(bean);
        }
        for (String record : new String[]{"2024-05-06 08:00|70", "2024-05-06 08:30|75"}) {
            String[] r = record.split("\\|");
            int[] t = split(r[0]);
            ImmunityBean bean = new ImmunityBean();
            bean.setTime(r[0]);
            bean.setYear(t[0]); bean.setMonth(t[1]); bean.setDay(t[2]); bean.setHour(t[3]); bean.setMinute(t[4]);
            bean.setImmunity(Integer.parseInt(r[1]));
            repos.getImmunityRepo().insertOrReplace(bean);
        }
        BloodPressRepository bp = BloodPressRepository.getInstance();
        SportBloodPressBean day = get(cb -> bp.queryDayStats("2024", "05", "06", cb));
        // The day's entry is expected to read diastolic/systolic.
        assertEquals("125/85", day.getRvList().get(0).getValue());
        SportBloodPressBean week = get(cb -> bp.queryWeekStats("2024-05-06", cb));
        SportBloodPressBean month = get(cb -> bp.queryMonthStats("2024", "05", cb));
        for (SportBloodPressBean bean : Arrays.asList(week, month)) {
            // The highest diastolic is the larger of 125 and 118, and the lowest systolic is the
            // smaller of 85 and 78.
            assertEquals(125, bean.getHightDiastolic());
            assertEquals(78, bean.getLowSystolic());
        }
        SportBloodPressBean empty = get(cb -> bp.queryDayStats("2024", "05", "08", cb));
        assertEquals(0, empty.getRvList().size());

        ImmunityDataLoader im = ImmunityDataLoader.getInstance();
        SportImmunityBean imDay = get(cb -> im.loadDayImmunity("2024", "05", "06", cb));
        SportImmunityBean imWeek = get(cb -> im.loadWeekImmunity("2024-05-06", cb));
        SportImmunityBean imMonth = get(cb -> im.loadMonthImmunity("2024", "05", cb));
        SportImmunityBean imEmpty = get(cb -> im.loadDayImmunity("2024", "05", "07", cb));
        // The two readings in hour 8 of the 6th average (70 + 75) / 2 = 72.5. The day and month
        // figures are expected as 72 and the week figure as 72.5. Slot 0 of the week is Monday the
        // 6th, and slot 5 of the month is the 6th.
        assertEquals(72f, imDay.getyValue().get(8), 0);
        assertEquals(72.5f, imWeek.getyValue().get(0), 0);
        assertEquals(72f, imMonth.getyValue().get(5), 0);
        // A day without readings gives a bean with no values list.
        assertNull(imEmpty.getyValue());
    }

    @Test
    public void aRunCountsOnceInItsDaysTotal() {
        // one row per kept point, as LocationService stores a run, each with the run's totals so far
        for (int metres : new int[]{1000, 2500}) {
            LatLngDetail point = new LatLngDetail();
            point.setTimestamp(metres);
            point.setLatLngId(7L);
            point.setYear(2024); point.setMonth(5); point.setDay(6);
            point.setTotalDistance(metres);
            point.setTotalStep(metres);
            point.setTotalCalorie(metres / 10 + "");
            repos.getLatLngDetailRepo().insertOrReplace(point);
        }
        // Both rows belong to run 7 and carry its running totals, 1000 and then 2500. The day must
        // show the last totals, 2500, rather than their sum of 3500, and list the run once.
        SportGpsRunBean day = get(cb -> SportGpsRunRepository.getInstance().loadDaySummary("2024", "05", "06", cb));
        assertEquals(2500, day.getTotalDistance(), 0);
        assertEquals(2500, day.getTotalStep());
        assertEquals(1, day.getRvList().size());
    }

    @Test
    public void upgradeThroughMigrationOpenHelperKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("upgrade_test", Context.MODE_PRIVATE, null);
        // A step table from before DAY_DISTANCE and DAY_CALORIES were added.
        old.execSQL("CREATE TABLE \"STEP_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TIME\" TEXT,"
                + " \"YEAR\" INTEGER NOT NULL, \"MONTH\" INTEGER NOT NULL, \"DAY\" INTEGER NOT NULL,"
                + " \"HOUR\" INTEGER NOT NULL, \"MINUTE\" INTEGER NOT NULL, \"DAY_STEP\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO STEP_BEAN (TIME, YEAR, MONTH, DAY, HOUR, MINUTE, DAY_STEP) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"2024-05-06 08:00", 2024, 5, 6, 8, 0, 6000});
        // One version below the current schema, so the helper, which the test expects to leave the
        // file at SCHEMA_VERSION, finds an older database and upgrades it rather than creating it.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so that the helper opens the same file itself.
        old.close();

        SQLiteDatabase db = new MigrationOpenHelper(context, "upgrade_test", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        List<StepBean> rows = session.getStepBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("2024-05-06 08:00", rows.get(0).getTime());
        assertEquals(6000, rows.get(0).getDayStep());
        // The row keeps its time and step count, and the calories column added by the upgrade
        // reads 0 for it.
        assertEquals(0f, rows.get(0).getDayCalories(), 0);
        assertEquals(0, session.getSleepBeanDao().count()); // tables the old schema lacked exist now
        db.close();
    }
}
