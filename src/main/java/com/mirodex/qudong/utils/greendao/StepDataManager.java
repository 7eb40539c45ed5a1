/*
 * Builds step summaries for a day, a week and a month, plus a day's plain totals, from stored
 * StepBean records through one shared instance. Each load queues its work on RxExecutor and
 * queries records by year, month and day strings. It then adds up steps, calories and distance and
 * hands a SportStepBean to the callback. Chart data has one bar per hour, weekday or day of the
 * month. The goal is the "target_step" value in SharedPrefs, or 10000 when it is unset, and a day
 * meets it only when its steps strictly exceed it.
 */
package com.mirodex.qudong.utils.greendao;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportStepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.gen.StepBeanDao;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.generic.holder.Action;
import logging.LogUtils;

public class StepDataManager {
    /**
     * Eager singleton. The step repository is fetched once, in the private constructor.
     */
    private static StepDataManager instance = new StepDataManager();

    GenericDao<StepBean> stepBeanDao;
    private StepDataManager() {
        stepBeanDao = DaoRepositories.getInstance().getStepRepo();
    }

    public static StepDataManager getInstance(){
        return instance;
    }
    /**
     * 日计步数据
     */
    public void loadDaySteps(final String year, final String month, final String day, final SuccessCallback<SportStepBean> callback){
        // Bars are the 24 hours of the day. Each record's hour, expected in 0 to 23, picks the bar
        // its steps are added to.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    //X轴数据
                    String[] xValue = new String[24];
                    for (int i = 0; i < 24; i++) {
                        xValue[i] = i + ":" + "00";
                    }
                    //Y轴数据源
                    List<Float> yValue = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        yValue.add((float) 0);
                    }

                    SportStepBean sportStepBean = new SportStepBean();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    // Newest Time first, so the detail rows list the latest record at the top.
                    List<StepBean> stepList = stepBeanDao.queryOrderedDesc(StepBeanDao.Properties.Time,
                            StepBeanDao.Properties.Year.eq(year),
                            StepBeanDao.Properties.Month.eq(month),
                            StepBeanDao.Properties.Day.eq(day));
                    int length = stepList.size();

                    int goalStep = SharedPrefs.getInt(context, "target_step", 10000);
                    if (length > 0) {
                        int daySteps = 0;
                        float calories = 0;
                        float distance = 0;
                        for (int i = 0; i < length; i++) {
                            int hour = stepList.get(i).getHour();
                            int minute = stepList.get(i).getMinute();
                            int daySport = stepList.get(i).getDayStep();

                            // Records in the same hour add up: 300 and 450 steps at hour 9 give
                            // that bar 750.
                            yValue.set(hour, yValue.get(hour) + daySport);
                            daySteps += daySport;
                            calories += stepList.get(i).getDayCalories();
                            distance += stepList.get(i).getDayDistance();

                            DetailsRvBean rvBean = new DetailsRvBean();
                            // The detail time is built from the record's hour and minute, with one
                            // row per record.
                            rvBean.setTime(BitUtils.formatTime(hour, minute));
                            rvBean.setValue(daySport + "");
                            rvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                            rvList.add(rvBean);
                        }
                        sportStepBean.setxValue(xValue);
                        sportStepBean.setyValue(yValue);
                        // Goal percent is all or nothing: with the default goal, 10000 steps gives
                        // 0 and 10001 gives 1.
                        if (daySteps > goalStep) {
                            sportStepBean.setGoalPercent(1F);
                        } else {
                            sportStepBean.setGoalPercent(0F);
                        }
                        sportStepBean.setStepValue(daySteps);
                        sportStepBean.setStepCalories(calories);
                        sportStepBean.setStepDistance(distance);
                        sportStepBean.setRvList(rvList);
                    }
                    // Called even when there are no records; the bean then has no axes, values or
                    // rows set.
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }

    /**
     * 月计步数据
     */
    public void loadMonthSteps(final String year, final String month, final SuccessCallback<SportStepBean> callback){
        // Per-day bars are indexed by day - 1. Goal days are counted by grouping rows of the same
        // day that come next to each other.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    int daysInMonth = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    //X轴数据源
                    String[] xValue = new String[daysInMonth];
                    for (int i = 1; i < daysInMonth + 1; i++) {
                        xValue[i-1] = ""+i;
                    }

                    //Y轴数据源
                    List<Float> yValue = new ArrayList<>();
                    // Number of days whose summed steps exceed the goal.
                    int maxDayCount = 0;
                    for (int i = 0; i < daysInMonth; i++) {
                        yValue.add((float) 0);
                    }

                    SportStepBean sportStepBean = new SportStepBean();
                    //目标计步数
                    int goalStep = SharedPrefs.getInt(context, "target_step", 10000);

                    // Newest Time first. The goal count below relies on each day's rows being
                    // adjacent in this order.
                    List<StepBean> stepList = stepBeanDao.queryOrderedDesc(StepBeanDao.Properties.Time,
                            StepBeanDao.Properties.Year.eq(year),
                            StepBeanDao.Properties.Month.eq(month));

                    if (null != stepList && stepList.size() > 0) {
                        // daysSteps is the month total. daySteps is the running total of the day
                        // being grouped, and preDay is that day's zero-based index, -1 before the
                        // first row.
                        int daysSteps = 0;
                        float calories = 0;
                        float distance = 0;
                        int daySteps = 0;
                        int preDay = -1;
                        int day;
                        int steps;
                        for (int i = 0; i < stepList.size(); i++) {

                            steps = stepList.get(i).getDayStep();
                            day = stepList.get(i).getDay();
                            daysSteps += steps;
                            yValue.set(day - 1, yValue.get(day - 1) + steps);
                            LogUtils.d("qsltests", "==day==" + (day - 1) + "=tempDay=" + preDay);
                            // Worked case with goal 10000: day 5 has rows of 6000 and 5000, then
                            // day 4 has a row of 3000. The first row checks 0 and starts day 5 at
                            // 6000, and the second row raises it to 11000. The day 4 row then
                            // checks 11000, counts 1 and starts over at 3000, which the check
                            // after the loop does not count.
                            if ((day - 1) == preDay) {
                                daySteps += steps;
                            }else{
                                LogUtils.d("qsltests", "==daySteps==" + daySteps + "=goalStep=" + goalStep);
                                if (daySteps > goalStep) {
                                    maxDayCount++;
                                }

                                daySteps = steps;
                                preDay = day-1;
                            }

                            calories += stepList.get(i).getDayCalories();
                            distance += stepList.get(i).getDayDistance();

                            DetailsRvBean rvBean = new DetailsRvBean();
                            rvBean.setTime(stepList.get(i).getTime());
                            rvBean.setValue(steps + "");
                            rvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                            rvList.add(rvBean);
                        }
                        // The last day's total is judged once the loop has added all its rows.
                        if (daySteps > goalStep) {
                            maxDayCount++;
                        }

                        sportStepBean.setxValue(xValue);
                        sportStepBean.setyValue(yValue);
                        sportStepBean.setGoalCount(maxDayCount);
                        sportStepBean.setStepValue(daysSteps);
                        sportStepBean.setStepCalories(calories);
                        sportStepBean.setStepDistance(distance);
                        sportStepBean.setRvList(rvList);
                    }
                    // Delivered even when there are no records, leaving the goal count, totals and
                    // axes unset on the bean.
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }
    /**
     * 数据库总计步数据
     */
    public void loadDayStepTotal(final String year, final String month, final String day, final SuccessCallback<SportStepBean> callback){
        // Sums every record of the given day; ordering by DayStep does not change the sums.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                float calories = 0;
                float distance = 0;
                List<StepBean> stepList = stepBeanDao.queryOrderedDesc(StepBeanDao.Properties.DayStep,
                        StepBeanDao.Properties.Year.eq(year),
                        StepBeanDao.Properties.Month.eq(month),
                        StepBeanDao.Properties.Day.eq(day));

                int dayTotleNum = 0;
                if (null != stepList && stepList.size() > 0) {
                    for (int i = 0; i < stepList.size(); i++) {
                        dayTotleNum += stepList.get(i).getDayStep();
                        calories += stepList.get(i).getDayCalories();
                        distance += stepList.get(i).getDayDistance();
                    }
                }
                // The callback runs even when no record matches, with zero steps, calories and
                // distance. setDay echoes the requested day string back to the caller.
                if (null != callback) {
                    SportStepBean sportStepBean = new SportStepBean();
                    sportStepBean.setDay(day);
                    sportStepBean.setStepValue(dayTotleNum);
                    sportStepBean.setStepCalories(calories);
                    sportStepBean.setStepDistance(distance);
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }


    /**
     * 根据所给日期查询本周计步
     * @param date 所给的指定日期
     */
    public void loadWeekSteps(final String date, final SuccessCallback<SportStepBean> callback){
        // date is parsed as yyyy-MM-dd and treated as the first of seven consecutive days, with
        // day i of the run filling bar i.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {
                    List<DetailsRvBean> allRvList = new ArrayList<>();
                    //所有数据
                    List<DetailsRvBean> rvList = new ArrayList<>();

                    LinkedHashMap<Integer,List<DetailsRvBean>> dayDetailsMap = new LinkedHashMap<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();
                    //X轴数据
                    String[] xValue ;
                    // Labels come from TimeFormatter only when date equals today's date string;
                    // any other date uses the week string-array resource. Either way the label
                    // count sizes yValue.
                    if (DateUtils.getToday().equals(date)) {
                        xValue = TimeFormatter.getLocalizedWeekdays(context);
                    }else{
                        xValue = context.getResources().getStringArray(R.array.week);
                    }
                    int length = xValue.length;
                    //Y轴数据源
                    List<Float> yValue = new ArrayList<>();


                    for (int i = 0; i < length; i++) {
                        yValue.add((float) 0);
                    }
                    SportStepBean sportStepBean = new SportStepBean();
                    //目标计步数
                    int goalStep = SharedPrefs.getInt(context, "target_step", 10000);

                    int weekSteps = 0;
                    int goalCount = 0;
                    float calories = 0;
                    float distance = 0;
                    String time;
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // A date that fails to parse ends the task in the catch below, with no
                        // callback.
                        Date curDate = formatter.parse(date);
                        time = DateUtils.formatDate(curDate);
                        for (int dayOffset = 0; dayOffset < 7; dayOffset++) {
                            List<DetailsRvBean> dayRecordRvList = new ArrayList<>();
                            String[] split = time.split("-");
                            //数据不对
                            if (split.length > 3 || split.length <= 0) {
                                // Returns from perform, so nothing is delivered for the week.
                                return;
                            }
                            int dayValue = 0;
                            List<StepBean> stepList = stepBeanDao.queryOrderedDesc(StepBeanDao.Properties.Time,
                                    StepBeanDao.Properties.Year.eq(split[0]),
                                    StepBeanDao.Properties.Month.eq(split[1]),
                                    StepBeanDao.Properties.Day.eq(split[2]));
                            // Moved on before this day's results are used, ready for the next
                            // pass.
                            time = DateUtils.getNextDay(time);

                            if (null != stepList && stepList.size() > 0) {
                                for (int i = 0; i < stepList.size(); i++) {
                                    int dayStep = stepList.get(i).getDayStep();
                                    weekSteps += dayStep;
                                    calories += stepList.get(i).getDayCalories();
                                    distance += stepList.get(i).getDayDistance();
                                    // dayValue sums all of this day's records, unlike the weekly
                                    // sleep load, which takes one record per day.
                                    dayValue += dayStep;

                                    DetailsRvBean rvBean = new DetailsRvBean();
                                    rvBean.setTime(stepList.get(i).getTime());
                                    rvBean.setValue(dayStep + "");
                                    rvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                                    allRvList.add(rvBean);
                                    dayRecordRvList.add(rvBean);
                                }
                            }
                            dayDetailsMap.put(dayOffset,dayRecordRvList);

                            // Counted per day, so three days over 10000 give a goal count of 3.
                            if (dayValue > goalStep) {
                                goalCount++;
                            }
                            yValue.set(dayOffset, (float) dayValue);
                        }
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }
                    // Per-day lists are appended in the order MapReverser.reverseMap yields the
                    // days, forming the detail list.
                    for (Map.Entry<Integer,List<DetailsRvBean>> listEntry : MapReverser.reverseMap(dayDetailsMap).entrySet()) {
                        List<DetailsRvBean> listRvBean = listEntry.getValue();//数据源
                        for (int j = 0; j < listRvBean.size(); j++) {
                            rvList.add(listRvBean.get(j));
                        }
                    }

                    sportStepBean.setxValue(xValue);
                    sportStepBean.setyValue(yValue);
                    sportStepBean.setGoalCount(goalCount);
                    sportStepBean.setStepValue(weekSteps);
                    sportStepBean.setStepCalories(calories);
                    sportStepBean.setStepDistance(distance);
                    sportStepBean.setRvList(rvList);

                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }

}
