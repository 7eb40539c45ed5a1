/*
 * Opens SportDetailsActivity on a page chosen by the "index" extra and checks its date bar, step
 * totals and chart against step records written straight into the repository. The @Before hook
 * swaps RxJava's io scheduler for trampoline so the activity's loads finish inside setup and
 * clicks. @After deletes the step records and resets RxJava.
 */
package com.mirodex.qudong.ui.home.sport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SportDetailsTest {

    @Before
    public void runTasksInline() {
        // Trampoline runs io work on the calling thread, so results are in place when setup or
        // performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Removes the records steps() inserted so the next test starts without them.
        DaoRepositories.getInstance().getStepRepo().deleteAll();
        RxJavaPlugins.reset();
    }

    private static Activity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportDetailsActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(SportDetailsActivity.class, intent).setup().get();
    }

    /** The value a UnitTextView shows in front of its unit. */
    static String unitValue(Activity activity, int id) {
        // The UnitTextView's first child is a row whose first child holds the number.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    /** A step record as BleDataReceiver stores one. */
    private static void steps(String date, String time, int steps) {
        // date is split on '-' into year, month and day; the hour comes from the first two
        // characters of time, so "08:00" gives 8, and the minute is set to 0.
        String[] d = date.split("-");
        StepBean bean = new StepBean();
        bean.setTime(date + " " + time);
        bean.setYear(Integer.parseInt(d[0])); bean.setMonth(Integer.parseInt(d[1])); bean.setDay(Integer.parseInt(d[2]));
        bean.setHour(Integer.parseInt(time.substring(0, 2))); bean.setMinute(0);
        bean.setDayStep(steps);
        DaoRepositories.getInstance().getStepRepo().insertOrReplace(bean);
    }

    @Test
    public void weekViewTotalsTheStoredDaysOfThatWeek() {
        // Start of the previous week; the view is moved there below.
        String monday = DateUtils.getPreviousWeek(DateUtils.getWeekStart(new Date()));
        String wednesday = DateUtils.getNextDay(DateUtils.getNextDay(monday));
        steps(monday, "08:00", 4000);
        steps(monday, "18:00", 2500);
        steps(wednesday, "09:00", 3000);
        // A record in the following week, which the week total must leave out.
        steps(DateUtils.getNextWeek(monday), "09:00", 9999);

        Activity activity = open(0);
        activity.findViewById(R.id.tv_times_week).performClick();
        // Switches to the week view, then steps back one week to the week that starts on monday.
        activity.findViewById(R.id.iv_time_bar_pre).performClick();

        assertEquals(monday + activity.getString(R.string.sport_details_current_week),
                ((TextView) activity.findViewById(R.id.tv_times_bar_value)).getText().toString());
        // 4000 + 2500 + 3000 = 9500; the 9999 of the following week is excluded.
        assertEquals("9500", unitValue(activity, R.id.utv_step_current));
        BarChart chart = activity.findViewById(R.id.chart_step);
        // Bar 0 holds Monday's two records, 4000 + 2500 = 6500, and bar 2 holds Wednesday's 3000.
        assertEquals(6500f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(3000f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0);
    }

    @Test
    public void nextOnTodayIsRefusedOnEveryPage() {
        String today = DateUtils.getToday();
        // Pages 0 to 5, each opened fresh on today.
        for (int index = 0; index < 6; index++) {
            Activity activity = open(index);
            TextView date = activity.findViewById(R.id.tv_times_bar_value);
            String shown = date.getText().toString();
            // Cleared so that the toast read next comes from this click.
            ShadowToast.reset();
            activity.findViewById(R.id.iv_time_bar_next).performClick();
            assertEquals("page " + index, activity.getString(R.string.sport_details_tip_no_next), ShadowToast.getTextOfLatestToast());
            assertEquals(shown, date.getText().toString());
            activity.findViewById(R.id.iv_time_bar_pre).performClick();
            // Back moves one day on every page except index 1, which moves to the previous week's
            // start; the current-week suffix is stripped before comparing.
            assertEquals(index == 1 ? DateUtils.getPreviousWeek(DateUtils.getWeekStart(new Date())) : DateUtils.getPreviousDay(today),
                    date.getText().toString().replace(activity.getString(R.string.sport_details_current_week), ""));
        }
    }
}
