/*
 * Builds sleep summaries for charts and detail lists from stored SleepBean records. One shared
 * instance takes its repository from DaoRepositories once, when it is created. Each load method
 * queues its work on RxExecutor and queries records by year, month and optionally day, all given
 * as strings. It then sums deep and light sleep hours and minutes into a SportSleepBean that goes
 * to the callback. The month and week loads also build chart axes with one bar and one label per
 * day, plus a detail row per record and a per-day average. Minutes are summed apart from hours and
 * carried into hours only when the bean is filled.
 */
package com.mirodex.qudong.utils.greendao;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportSleepBean;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.gen.SleepBeanDao;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.generic.holder.Action;
import org.joda.time.DateTime;
import logging.LogUtils;

public class SleepDataManager {
    /**
     * Created eagerly, so the repository lookup in the private constructor runs once and every
     * caller shares the same DAO.
     */
    private static SleepDataManager instance = new SleepDataManager();

    /**
     * Repository for SleepBean rows. Every query here sorts ascending by Time and filters the
     * Year, Month and Day properties with string values.
     */
    GenericDao<SleepBean> sleepBeanDao;

    private SleepDataManager() {
        sleepBeanDao = DaoRepositories.getInstance().getSleepRepo();
    }

    public static SleepDataManager getInstance(){
        return instance;
    }

    public void refreshSleep(final String year, final String month, final String day, final SuccessCallback<SportSleepBean> callback){
        // Schedules an empty task; the arguments are not used
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
            }
        });
    }

    /**
     * 获取月睡眠数据
     */
    public void loadMonthSleep(final String year, final String month, final SuccessCallback<SportSleepBean> callback){
        // Nothing is queried when callback is null. year and month are parsed as integers for the
        // day count and also matched as strings against the Year and Month columns.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {

                    List<DetailsRvBean> rvList = new ArrayList<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    // Sizes every per-day array. Day numbers read from records index them as day -
                    // 1, so a record's day is expected to lie in 1 to daysInMonth.
                    int daysInMonth = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    //X轴数据源
                    String[] xValue = new String[daysInMonth];
                    for (int i = 1; i < daysInMonth + 1; i++) {
                        xValue[i - 1] = "" + i;
                    }

                    // Running sums over the whole month. Minutes are kept apart from hours and
                    // carried only at the end, so a minute sum above 59 is normal here.
                    int deepSleepHour = 0;
                    int deepSleepMinute = 0;
                    int lightSleepHour = 0;
                    int lightSleepMinute = 0;

                    //Y轴数据源
                    List<Float> yValue = new ArrayList<>();
                    //柱状图上方文字数据
                    String[] yStringValue = new String[daysInMonth];
                    // Days without a record keep a bar of 0 and a label of "0".
                    for (int i = 0; i < daysInMonth; i++) {
                        yValue.add((float) 0);
                        yStringValue[i] = "0";
                    }

                    // Rows come back oldest Time first. When a day has more than one record, the
                    // later record's bar and label overwrite the earlier ones, while the sums and
                    // detail rows include every record.
                    List<SleepBean> sleepList = sleepBeanDao.queryOrderedAsc(SleepBeanDao.Properties.Time,
                            SleepBeanDao.Properties.Year.eq(year),
                            SleepBeanDao.Properties.Month.eq(month));
                    // With no rows every sum stays 0, so the totals and the month average come out
                    // as 0 h 0 min.
                    if (null != sleepList && sleepList.size() > 0) {
                        int day;
                        int minute;
                        int deep_sleep_hour;
                        int deep_sleep_minute;
                        int light_sleep_hour;

                        int tempHour;
                        int tempMinute;
                        for (int i = 0; i < sleepList.size(); i++) {
                            day = sleepList.get(i).getDay();
                            // minute is the light sleep minutes, paired with deep_sleep_minute in
                            // the sums below.
                            minute = sleepList.get(i).getLightSleepMinute();
                            deep_sleep_hour = sleepList.get(i).getDeepSleepHour();
                            deep_sleep_minute = sleepList.get(i).getDeepSleepMinute();
                            light_sleep_hour = sleepList.get(i).getLightSleepHour();

                            lightSleepMinute += minute;
                            deepSleepHour += deep_sleep_hour;
                            deepSleepMinute += deep_sleep_minute;
                            lightSleepHour += light_sleep_hour;
                            // Bar height is the night's sleep in hours as a float: light 5 h 35
                            // min and deep 1 h 40 min give (60 * 6 + 75) / 60 = 7.25.
                            yValue.set(day - 1, (float) (60 * (light_sleep_hour + deep_sleep_hour) + minute + deep_sleep_minute) / (float) 60);

                            // The same record as whole hours and minutes: 40 + 35 = 75 minutes
                            // carries 1 hour, so the label and detail row read 7 h 15 min.
                            tempMinute = deep_sleep_minute + minute;
                            tempHour = light_sleep_hour + deep_sleep_hour + tempMinute / 60;
                            tempMinute = tempMinute % 60;

                            LogUtils.d("qslbar", "=day=" + day);

                            yStringValue[day - 1] = tempHour + context.getString(R.string.sport_unit_h) + tempMinute + context.getString(R.string.sport_unit_m);

                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            detailsRvBean.setValue(tempHour + context.getString(R.string.sport_details_sleep_unit_hour)
                                    + tempMinute + context.getString(R.string.sport_details_sleep_unit_minute));
                            // Each detail row keeps the record's own Time, giving one row per
                            // record in ascending query order.
                            detailsRvBean.setTime(sleepList.get(i).getTime());

                            rvList.add(detailsRvBean);
                        }
                    }


                    // The month total carries minutes into hours: light 100 and deep 50 minutes
                    // make 150, so 2 hours are added and 30 minutes remain.
                    int total = lightSleepMinute + deepSleepMinute;
                    int totalHour = lightSleepHour + deepSleepHour + total / 60;
                    int totalMinute = total % 60;

                    int currentMonthDays = daysInMonth;
                    // The check is a plain string match, so year and month must be spelled exactly
                    // like the first seven characters of DateUtils.getToday().
                    String currentMonth = DateUtils.getToday().substring(0, 7);
                    // For the current month (year and month) the divisor becomes today's day of
                    // month, so days not yet reached do not lower the average.
                    if ((year + "-" + month).equals(currentMonth)) {
                        Date date = new Date();
                        DateTime dateTime = new DateTime(date);
                        currentMonthDays = dateTime.getDayOfMonth();
                        String s = "=dayOfWeek===" + currentMonthDays + "";
                        LogUtils.d("qsltest", s);
                    }
                    // For example, 2730 minutes over 15 days gives 182,
                    // stored as 3 h 2 min. Integer division drops any remainder.
                    int avgMinutes = (totalHour * 60 + totalMinute) / currentMonthDays;

                    // Deep and light parts carry their own minute sums: 3 hours with 130 minutes
                    // become 5 h 10 min.
                    SportSleepBean sportSleepBean = new SportSleepBean();
                    sportSleepBean.setDeepSleepHour(deepSleepHour + deepSleepMinute / 60);
                    sportSleepBean.setDeepSleepMinute(deepSleepMinute % 60);
                    sportSleepBean.setLightSleepHour(lightSleepHour + lightSleepMinute / 60);
                    sportSleepBean.setLightSleepMinute(lightSleepMinute % 60);
                    sportSleepBean.setTotalSleepHour(totalHour);
                    sportSleepBean.setTotalSleepMinute(totalMinute);
                    sportSleepBean.setAvgSleepHour(avgMinutes / 60);
                    sportSleepBean.setAvgSleepMinute(avgMinutes % 60);
                    sportSleepBean.setxValue(xValue);
                    sportSleepBean.setyValue(yValue);
                    sportSleepBean.setyStringValue(yStringValue);
                    sportSleepBean.setRvList(rvList);

                    // Called even when the month has no records, with zero totals and all-zero
                    // bars.
                    callback.onSuccess(sportSleepBean);
                }
            }
        });
    }

    /**
     * 获取天睡眠数据
     */
    public void loadDaySleep(final String year, final String month, final String day, final SuccessCallback<SportSleepBean> callback){
        // Only the first record of the day by ascending Time is used, and its stored total is
        // passed on as is rather than summed from its parts. When the day has no record, or
        // callback is null, nothing is delivered.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                List<SleepBean> sleepList = sleepBeanDao.queryOrderedAsc(SleepBeanDao.Properties.Time,
                        SleepBeanDao.Properties.Year.eq(year),
                        SleepBeanDao.Properties.Month.eq(month),
                        SleepBeanDao.Properties.Day.eq(day));
                if (null != callback) {
                    if (null != sleepList && sleepList.size() > 0) {
                        SportSleepBean sportSleepBean = new SportSleepBean();

                        sportSleepBean.setDeepSleepHour(sleepList.get(0).getDeepSleepHour());
                        sportSleepBean.setDeepSleepMinute(sleepList.get(0).getDeepSleepMinute());
                        sportSleepBean.setLightSleepHour(sleepList.get(0).getLightSleepHour());
                        sportSleepBean.setLightSleepMinute(sleepList.get(0).getLightSleepMinute());

                        sportSleepBean.setTotalSleepHour(sleepList.get(0).getTotalSleepHour());
                        sportSleepBean.setTotalSleepMinute(sleepList.get(0).getTotalSleepMinute());

                        callback.onSuccess(sportSleepBean);
                    }
                }
            }
        });
    }

    /**
     * 获取每周睡眠数据
     */
    public void loadWeekSleep(final String date, final SuccessCallback<SportSleepBean> callback){
        // date is parsed as yyyy-MM-dd and is the first of seven consecutive days that are
        // queried. Each day's bar goes to index 0 through 6 in that order.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {

                    List<DetailsRvBean> allRvList = new ArrayList<>();
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> dayDetailsMap = new LinkedHashMap<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    //X轴数据
                    String[] xValue = TimeFormatter.getLocalizedWeekdays(context);
                    // The label array from TimeFormatter sets the size of yValue and yStringValue.
                    int length = xValue.length;
                    //Y轴数据源
                    List<Float> yValue = new ArrayList<>();
                    //柱状图上方文字数据
                    String[] yStringValue = new String[length];


                    int lightSleepHour = 0;
                    int lightSleepMinute = 0;
                    int deepSleepHour = 0;
                    int deepSleepMinute = 0;
                    for (int i = 0; i < length; i++) {
                        yValue.add((float) 0);
                        yStringValue[i] = "0";
                        LogUtils.d("qslbar", "===" + yStringValue[i]);
                    }
                    String time;
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // A date that does not parse ends the task in the catch below without
                        // calling the callback.
                        Date parseDate = formatter.parse(date);
                        // Reformatted with DateUtils.formatDate so that splitting on '-' gives the
                        // year, month and day strings matched against the columns.
                        time = DateUtils.formatDate(parseDate);
                        for (int spiltCount = 0; spiltCount < 7; spiltCount++) {
                            List<DetailsRvBean> dayRecordRvList = new ArrayList<>();
                            String[] split = time.split("-");
                            //数据不对
                            if (split.length > 3 || split.length <= 0) {
                                return;
                            }
                            List<SleepBean> sleepList = sleepBeanDao.queryOrderedAsc(SleepBeanDao.Properties.Time,
                                    SleepBeanDao.Properties.Year.eq(split[0]),
                                    SleepBeanDao.Properties.Month.eq(split[1]),
                                    SleepBeanDao.Properties.Day.eq(split[2]));
                            // Advanced right after the query, so the next pass reads the following
                            // day.
                            time = DateUtils.getNextDay(time);

                            if (null != sleepList && sleepList.size() > 0) {
                                // Only the earliest record of each day by Time counts toward the
                                // week.
                                int minute = sleepList.get(0).getLightSleepMinute();
                                int light_sleep_hour = sleepList.get(0).getLightSleepHour();
                                int deep_sleep_hour = sleepList.get(0).getDeepSleepHour();
                                int deep_sleep_minute = sleepList.get(0).getDeepSleepMinute();

                                int tempHour;
                                int tempMinute;


                                lightSleepHour += light_sleep_hour;
                                lightSleepMinute += minute;
                                deepSleepHour += deep_sleep_hour;
                                deepSleepMinute += deep_sleep_minute;
                                // Same hours-as-float formula as the month bars, but indexed by
                                // the day's position in the week, not by its calendar day.
                                yValue.set(spiltCount, (float) (60 * (light_sleep_hour + deep_sleep_hour) + minute + deep_sleep_minute) / (float) 60);

                                tempMinute = deep_sleep_minute + minute;
                                tempHour = light_sleep_hour + deep_sleep_hour + tempMinute / 60;
                                tempMinute = tempMinute % 60;

                                yStringValue[spiltCount] = tempHour + context.getString(R.string.sport_unit_h) + tempMinute + context.getString(R.string.sport_unit_m);

                                LogUtils.d("qslbar", "=yStringValue===" + yStringValue[spiltCount]);

                                DetailsRvBean detailsRvBean = new DetailsRvBean();
                                detailsRvBean.setValue(tempHour + context.getString(R.string.sport_details_sleep_unit_hour)
                                        + tempMinute + context.getString(R.string.sport_details_sleep_unit_minute));
                                detailsRvBean.setTime(sleepList.get(0).getTime());

                                allRvList.add(detailsRvBean);
                                dayRecordRvList.add(detailsRvBean);
                            }

                            // A day without records stores an empty list, so the map holds keys 0
                            // to 6 whenever the loop finishes.
                            dayDetailsMap.put(spiltCount, dayRecordRvList);
                        }
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }

                    //平均
                    int totalHour = lightSleepHour + deepSleepHour;
                    totalHour = (lightSleepMinute + deepSleepMinute) / 60 + totalHour;
                    int totalMinute = lightSleepMinute + deepSleepMinute;
                    totalMinute = totalMinute % 60;

                    int currentWeekDays = 7;
                    // Only for the current week (date is its Monday), the divisor becomes Joda's
                    // day of week, Monday 1 to Sunday 7. It is never zero, and days still to come
                    // are left out.
                    if (date.equals(DateUtils.getWeekStart(new Date()))) {
                        Date curDate = new Date();
                        DateTime dateTime = new DateTime(curDate);
                        currentWeekDays = dateTime.getDayOfWeek();
                        String s = "=dayOfWeek===" + currentWeekDays + "";
                        LogUtils.d("qsltest", s);
                    }

                    // For example, 1500 minutes over a past week gives 214, stored as 3 h 34 min.
                    // Integer division drops the remainder.
                    int avgMinutes = (totalHour * 60 + totalMinute) / currentWeekDays;
                    // Each day's rows are appended in the order MapReverser.reverseMap yields the
                    // days, forming the flat list shown under the chart.
                    for (Map.Entry<Integer, List<DetailsRvBean>> entry : MapReverser.reverseMap(dayDetailsMap).entrySet()) {
                        List<DetailsRvBean> sportRvList = entry.getValue();
                        for (int i = 0; i < sportRvList.size(); i++) {
                            rvList.add(sportRvList.get(i));
                        }
                    }

                    SportSleepBean sportSleepBean = new SportSleepBean();
                    sportSleepBean.setDeepSleepHour(deepSleepHour + deepSleepMinute / 60);
                    sportSleepBean.setDeepSleepMinute(deepSleepMinute % 60);
                    sportSleepBean.setLightSleepHour(lightSleepHour + lightSleepMinute / 60);
                    sportSleepBean.setLightSleepMinute(lightSleepMinute % 60);
                    sportSleepBean.setTotalSleepHour(totalHour);
                    sportSleepBean.setTotalSleepMinute(totalMinute);
                    sportSleepBean.setAvgSleepHour(avgMinutes / 60);
                    sportSleepBean.setAvgSleepMinute(avgMinutes % 60);
                    sportSleepBean.setxValue(xValue);
                    sportSleepBean.setyValue(yValue);
                    sportSleepBean.setyStringValue(yStringValue);
                    sportSleepBean.setRvList(rvList);

                    // Reached only when every day's date parsed and split, because the early
                    // returns above skip it.
                    callback.onSuccess(sportSleepBean);
                }
            }
        });
    }
}
