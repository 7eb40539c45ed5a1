/*
 * Builds run summaries for a day, a month and a week, plus a day's total distance, from
 * LatLngDetail rows. Each load runs as an action on RxExecutor, fills a SportGpsRunBean and hands
 * it to the callback; nothing is built when the callback is null. Several rows can share one
 * LatLngId. Queries sort by TotalDistance descending so that the first row for an id, the one with
 * the largest distance, is the one counted. The month and week loads walk every GpsRunDetail,
 * newest SportTime first, and query LatLngDetail for each LatLngId, so their detail rows come in
 * that run order.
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
import com.mirodex.qudong.bean.SportGpsRunBean;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.gen.LatLngDetailDao;
import com.mirodex.qudong.utils.MapReverser;

import app.geo.LocationTracker;
import app.generic.holder.Action;
import logging.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SportGpsRunRepository {
    /**
     * Built eagerly when the class is initialized, which in turn calls DaoRepositories.getInstance
     * and can open the database.
     */
    private static SportGpsRunRepository INSTANCE = new SportGpsRunRepository();
    /**
     * Assigned in the constructor; the loads below look the repository up again through
     * DaoRepositories instead of reading this field.
     */
    GenericDao<LatLngDetail> latLngDetailRepo;


    public static SportGpsRunRepository getInstance() {
        return INSTANCE;
    }

    private SportGpsRunRepository(){
        latLngDetailRepo = DaoRepositories.getInstance().getLatLngDetailRepo();
    }

    /**
     * 获取指定年月日的跑步汇总数据
     *
     * @param year
     * @param month
     * @param day
     * @param callback
     */
    public void loadDaySummary(final String year, final String month, final String day, final SuccessCallback<SportGpsRunBean> callback) {
        // All work, including the callback call, happens inside the action passed to
        // RxExecutor.execute.
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                // With a null callback the action does nothing at all, so no query is run.
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();
                    GenericDao<LatLngDetail> latLngDetailRepo = DaoRepositories.getInstance().getLatLngDetailRepo();
                    // Rows come largest TotalDistance first, so each LatLngId counts once, through
                    // its largest row, as in the month and week loads.
                    List<LatLngDetail> latLngDetails = latLngDetailRepo.queryOrderedDesc(LatLngDetailDao.Properties.TotalDistance,
                            LatLngDetailDao.Properties.Year.eq(year),
                            LatLngDetailDao.Properties.Month.eq(month),
                            LatLngDetailDao.Properties.Day.eq(day));
                    SportGpsRunBean sportGpsRunBean = new SportGpsRunBean();
                    // The sums start at zero, so a day without rows still calls back with zero
                    // totals and an empty list.
                    Double totalDistance = 0.0;
                    int totalStep = 0;
                    long totalCalories = 0;
                    double totalTimes = 0;
                    // add returns false for an id already seen, which skips every row after the
                    // largest-distance row of a run. For example, with rows (id 4, 3200) and (id
                    // 4, 1800), only 3200 is added.
                    Set<Long> countedIds = new HashSet<>();
                    if (latLngDetails != null && latLngDetails.size() > 0) {
                        for (int i = 0; i < latLngDetails.size(); i++) {
                            if (!countedIds.add(latLngDetails.get(i).getLatLngId())) {
                                continue;
                            }
                            totalDistance = totalDistance + latLngDetails.get(i).getTotalDistance();
                            totalStep = totalStep + latLngDetails.get(i).getTotalStep();
                            // TotalCalorie is a string parsed as a whole number. A value such as
                            // "12.5" or an empty string makes parseLong throw, and then the
                            // callback is not reached.
                            totalCalories = totalCalories + Long.parseLong(latLngDetails.get(i).getTotalCalorie());
                            totalTimes = totalTimes + latLngDetails.get(i).getTotalTime();
                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            detailsRvBean.setTime(TimeFormatter.formatDateTime(latLngDetails.get(i).getTimestamp()));
                            // The distance is divided by 1000 for the kilometre label, so 2500
                            // becomes "2.5" followed by the unit.
                            detailsRvBean.setValue((latLngDetails.get(i).getTotalDistance() / 1000) + context.getString(R.string.sport_details_unit_kilometer));
                            // The summary line joins average pace, formatted duration, calories
                            // with unit and steps with unit, separated by spaces. The time is
                            // truncated to a long first, so 90.9 becomes 90.
                            detailsRvBean.setValueSummary(latLngDetails.get(i).getAvgPace() + " " + TimeFormatter.formatDuration(new Double(latLngDetails.get(i).getTotalTime()).longValue()) + " " + latLngDetails.get(i).getTotalCalorie() + context.getString(R.string.sport_details_unit_calorier) + " " + latLngDetails.get(i).getTotalStep() + context.getString(R.string.sport_details_unit_step));
                            rvList.add(detailsRvBean);
                        }
                    }
                    // The day total is the plain sum of TotalDistance. Unlike the month and week
                    // loads, it is not divided by 1000.
                    sportGpsRunBean.setTotalDistance(totalDistance);
                    sportGpsRunBean.setTotalCalories(totalCalories + "");
                    sportGpsRunBean.setTotalStep(totalStep);
                    sportGpsRunBean.setKeepTimes(TimeFormatter.formatDuration(new Double(totalTimes).longValue()));
                    // The pace is computed from the summed time, truncated to long, and the summed
                    // distance.
                    String currentPace = LocationTracker.formatCurrentPace(new Double(totalTimes).longValue(), totalDistance);
                    sportGpsRunBean.setAvgPac(currentPace);
                    sportGpsRunBean.setRvList(rvList);
                    callback.onSuccess(sportGpsRunBean);
                }
            }
        });
    }

    /**
     * 获取跑步指定月的汇总数据
     *
     * @param year
     * @param month
     * @param callback
     */
    public void loadMonthSummary(final String year, final String month, final SuccessCallback<SportGpsRunBean> callback) {
        // Runs on RxExecutor and only when the callback is not null, as in loadDaySummary.
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();
                    // year and month must be numeric strings, or parseInt throws before any query
                    // runs. The count sets the number of chart labels and bars, for example 29 for
                    // February in a leap year.
                    int daysOfMonth = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    String[] xValue = new String[daysOfMonth];
                    // Labels are "1" up to the last day, stored at index day minus one.
                    for (int i = 1; i < daysOfMonth + 1; i++) {
                        xValue[i - 1] = i + "";
                    }
                    // One zero bar per day, so days without runs still show a value.
                    List<Float> yValue = new ArrayList<>();
                    for (int i = 0; i < daysOfMonth; i++) {
                        yValue.add(0.f);
                    }
                    SportGpsRunBean sportGpsRunBean = new SportGpsRunBean();
                    Double totalDistance = 0.0;
                    int totalStep = 0;
                    long totalCalories = 0;
                    double totalTimes = 0;

                    // All GpsRunDetail rows are read, newest SportTime first, without a month
                    // filter. The month filter is applied in the per-run query below.
                    List<GpsRunDetail> lists = DaoRepositories.getInstance().getGpsRunDetailRepo().getDao()
                            .queryBuilder()
                            .orderDesc(GpsRunDetailDao.Properties.SportTime)
                            .list();  //按SportTime时间排序
                    for (int j = 0; j < lists.size(); j++) {
                        Long lastLatLngId = lists.get(j).getLatLngId();
                        // All rows returned here share the queried LatLngId, sorted by largest
                        // TotalDistance first.
                        List<LatLngDetail> latLngDetails = DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedDesc(LatLngDetailDao.Properties.TotalDistance,
                                LatLngDetailDao.Properties.Year.eq(year),
                                LatLngDetailDao.Properties.Month.eq(month),
                                LatLngDetailDao.Properties.LatLngId.eq(lastLatLngId));

                        if (latLngDetails != null && latLngDetails.size() > 0) {
                            // latLngId holds the id of the row last counted. Because every row
                            // here has the same id, only the first, largest row passes the test
                            // below.
                            Long latLngId = null;
                            for (int i = 0; i < latLngDetails.size(); i++) { //每天中的描述的数据
                                Long temLatLngId = latLngDetails.get(i).getLatLngId();
                                LogUtils.log("qsltest", "==latLngId==" + temLatLngId);
                                if (latLngId==null || !latLngId.equals(temLatLngId)) {
                                    totalDistance = totalDistance + latLngDetails.get(i).getTotalDistance();
                                    totalStep = totalStep + latLngDetails.get(i).getTotalStep();
                                    totalCalories = totalCalories + Long.parseLong(latLngDetails.get(i).getTotalCalorie());
                                    totalTimes = totalTimes + latLngDetails.get(i).getTotalTime();
                                    // Converts the row's TotalDistance to kilometres, for the
                                    // label and the chart bar.
                                    Double distance = latLngDetails.get(i).getTotalDistance() / 1000;
                                    DetailsRvBean detailsRvBean = new DetailsRvBean();
                                    detailsRvBean.setTime(TimeFormatter.formatDateTime(latLngDetails.get(i).getTimestamp()));
                                    detailsRvBean.setValue((distance) + context.getString(R.string.sport_details_unit_kilometer));
                                    detailsRvBean.setValueSummary(latLngDetails.get(i).getAvgPace() + " " + TimeFormatter.formatDuration(new Double(latLngDetails.get(i).getTotalTime()).longValue()) + " " + latLngDetails.get(i).getTotalCalorie() + context.getString(R.string.sport_details_unit_calorier) + " " + latLngDetails.get(i).getTotalStep() + context.getString(R.string.sport_details_unit_step));
                                    rvList.add(detailsRvBean);
                                    // Day 1 maps to bar index 0. A Day value outside 1 to
                                    // daysOfMonth makes get or set on yValue throw.
                                    int currentDay = latLngDetails.get(i).getDay() - 1;//从1号开始计算
                                    Float oldYvalue = yValue.get(currentDay);
                                    LogUtils.log("qslvalue", "=day==" + currentDay);
                                    LogUtils.log("qslvalue", "=distance==" + distance.floatValue());
                                    LogUtils.log("qslvalue", "==oldYValue=" + oldYvalue);
                                    // Runs on the same day add up, so rows of 2000 and 1500 on day
                                    // 3 give yValue[2] = 3.5.
                                    yValue.set(currentDay, oldYvalue+distance.floatValue());

                                    latLngId = temLatLngId;
                                }
                            }

                        }
                    }
                    // The bean gets kilometres here, while the pace below still uses the undivided
                    // sum.
                    sportGpsRunBean.setTotalDistance(totalDistance / 1000);
                    sportGpsRunBean.setTotalCalories(totalCalories + "");
                    sportGpsRunBean.setTotalStep(totalStep);
                    sportGpsRunBean.setKeepTimes(TimeFormatter.formatDuration(new Double(totalTimes).longValue()));
                    String currentPace = LocationTracker.formatCurrentPace(new Double(totalTimes).longValue(), totalDistance);
                    sportGpsRunBean.setAvgPac(currentPace);
                    sportGpsRunBean.setxValue(xValue);
                    sportGpsRunBean.setyValue(yValue);
                    sportGpsRunBean.setRvList(rvList);
                    callback.onSuccess(sportGpsRunBean);
                }
            }
        });
    }


    /**
     * 读取指定年月日的运动数据--里程
     * @param year
     * @param month
     * @param day
     * @param callback
     */
    public void loadDayDistance(final String year, final String month, final String day, final SuccessCallback<SportGpsRunBean> callback) {
        // Runs on RxExecutor and only when the callback is not null.
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {

                    // Rows are sorted by TotalDistance descending, but this first query is used
                    // only to collect the day's distinct LatLngIds.
                    List<LatLngDetail> latLngDetails = DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedDesc(LatLngDetailDao.Properties.TotalDistance,
                            LatLngDetailDao.Properties.Year.eq(year),
                            LatLngDetailDao.Properties.Month.eq(month),
                            LatLngDetailDao.Properties.Day.eq(day));
                    LogUtils.log("getTodayData", "==lastLatLngId==latLngDetails=" + latLngDetails.size());
                    SportGpsRunBean sportGpsRunBean = new SportGpsRunBean();
                    Double totalDistance = 0.0;
                    // The map is used as a set: duplicate ids overwrite the same key, leaving one
                    // entry for each run of the day.
                    Map<Long, Long> longLongMap = new HashMap<>();
                    if(latLngDetails.size() > 0){
                        for (int i = 0; i < latLngDetails.size(); i++) {
                            Long latLngId = latLngDetails.get(i).getLatLngId();
                            longLongMap.put(latLngId, latLngId);
                        }
                    }

                    Set<Long> longs = longLongMap.keySet();
                    for(Long key : longs){
                        Long latLngId = longLongMap.get(key);
                        LogUtils.log("getTodayData", "=keySet=latLngId="+latLngId);
                        // For each id, the query is repeated with a LatLngId filter, and its first
                        // row is the run's largest distance. For example, id 5 with 1200 and 800
                        // plus id 6 with 3000 gives 4200.
                        List<LatLngDetail> latLngDetailList = DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedDesc(LatLngDetailDao.Properties.TotalDistance,
                                LatLngDetailDao.Properties.Year.eq(year),
                                LatLngDetailDao.Properties.Month.eq(month),
                                LatLngDetailDao.Properties.Day.eq(day),
                                LatLngDetailDao.Properties.LatLngId.eq(latLngId));
                        if(latLngDetailList != null && latLngDetailList.size() > 0){
                            totalDistance = totalDistance + latLngDetailList.get(0).getTotalDistance();
                        }
                    }
                    // The total stays in the stored units, without division by 1000, as in
                    // loadDaySummary.
                    sportGpsRunBean.setTotalDistance(totalDistance);
                    callback.onSuccess(sportGpsRunBean);
                }
            }
        });
    }

    /**
     * 获取指定周的数据汇总
     *
     * @param date
     * @param callback
     */
    public void loadWeekSummary(final String date, final SuccessCallback<SportGpsRunBean> callback) {
        // Runs on RxExecutor and only when the callback is not null.
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    List<DetailsRvBean> sortedList = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> linkedHashMap = new LinkedHashMap<>();

                    Context context = BTNotificationApplication.getInstance().getApplicationContext();
                    String[] xValue;
                    // When date equals DateUtils.getToday(), the labels come from TimeFormatter;
                    // otherwise they come from the week string array. Either way the bars below
                    // are counted from the label count.
                    if (DateUtils.getToday().equals(date)) {
                        xValue = TimeFormatter.getLocalizedWeekdays(context);
                    } else {
                        xValue = context.getResources().getStringArray(R.array.week);
                    }
                    int days = xValue.length;
                    List<Float> yValue = new ArrayList<>();
                    // The seven-day loop below indexes yValue by day, so the label array must have
                    // at least seven entries.
                    for (int i = 0; i < days; i++) {
                        yValue.add(0.f);
                    }
                    SportGpsRunBean sportGpsRunBean = new SportGpsRunBean();
                    Double totalDistance = 0.0;
                    int totalStep = 0;
                    long totalCalories = 0;
                    double totalTimes = 0;

                    // date must be in yyyy-MM-dd form. On a parse failure the action logs the
                    // error and returns without calling back.
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                    Date parsedDate = null;
                    try {
                        parsedDate = simple.parse(date);
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }
                    // dayDate holds one yyyy-MM-dd string per pass. It starts at the week start from
                    // DateUtils and is advanced by nextDay at the end of each pass; i = 0 is that
                    // first day.
                    String dayDate = DateUtils.getWeekStart(parsedDate);
                    for (int i = 0; i < 7; i++) {
                        List<DetailsRvBean> tempList = new ArrayList<>();
                        // Splits the current day into year, month and day strings that match the
                        // stored Year, Month and Day columns. More than three parts stops the load
                        // without a callback.
                        String[] dates = dayDate.split("-");
                        if (dates.length > 3 || dates.length <= 0) {
                            return;
                        }
                        // The full GpsRunDetail list, newest SportTime first, is read again on
                        // each of the seven passes.
                        List<GpsRunDetail> lists = DaoRepositories.getInstance().getGpsRunDetailRepo().getDao()
                                .queryBuilder()
                                .orderDesc(GpsRunDetailDao.Properties.SportTime)
                                .list();  //按SportTime时间排序

                        for (int j = 0; j < lists.size(); j++) {
                            Long lastLatLngId = lists.get(j).getLatLngId();
                            List<LatLngDetail> latLngDetails = DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedDesc(LatLngDetailDao.Properties.TotalDistance,
                                    LatLngDetailDao.Properties.Year.eq(dates[0]),
                                    LatLngDetailDao.Properties.Month.eq(dates[1]),
                                    LatLngDetailDao.Properties.Day.eq(dates[2]),
                                    LatLngDetailDao.Properties.LatLngId.eq(lastLatLngId));

                            if(latLngDetails != null && latLngDetails.size() > 0){
                                Long latLngId = null;
                                for (int z = 0; z < latLngDetails.size(); z++) { //每天中的描述的数据
                                    Long temLatLngId = latLngDetails.get(z).getLatLngId();
                                    LogUtils.log("qsltest", "==latLngId==" + temLatLngId);
                                    // As in the month load, only the first, largest-distance row
                                    // of each run is counted, and its values go into both the
                                    // overall totals and this day's list.
                                    if (latLngId==null || !latLngId.equals(temLatLngId)) {
                                        totalDistance = totalDistance + latLngDetails.get(z).getTotalDistance();
                                        totalStep = totalStep + latLngDetails.get(z).getTotalStep();
                                        totalCalories = totalCalories + Long.parseLong(latLngDetails.get(z).getTotalCalorie());
                                        totalTimes = totalTimes + latLngDetails.get(z).getTotalTime();
                                        Double distance = latLngDetails.get(z).getTotalDistance() / 1000;
                                        DetailsRvBean detailsRvBean = new DetailsRvBean();
                                        detailsRvBean.setTime(TimeFormatter.formatDateTime(latLngDetails.get(z).getTimestamp()));
                                        detailsRvBean.setValue((distance) + context.getString(R.string.sport_details_unit_kilometer));
                                        detailsRvBean.setValueSummary(latLngDetails.get(z).getAvgPace() + " " + TimeFormatter.formatDuration(new Double(latLngDetails.get(z).getTotalTime()).longValue()) + " " + latLngDetails.get(z).getTotalCalorie() + context.getString(R.string.sport_details_unit_calorier) + " " + latLngDetails.get(z).getTotalStep() + context.getString(R.string.sport_details_unit_step));

                                        rvList.add(detailsRvBean);

                                        tempList.add(detailsRvBean);
                                        // The bar index is the pass index, so the bar follows the
                                        // week start instead of the row's Day field.
                                        int currentDay = i;
                                        Float oldYvalue = yValue.get(currentDay);
                                        yValue.set(currentDay, oldYvalue + distance.floatValue());

                                        latLngId = temLatLngId;
                                    }
                                }
                            }
                            // The same tempList is put again for every run, which leaves one entry
                            // per day in day order. A day gets no entry at all when there are no
                            // GpsRunDetail rows.
                            linkedHashMap.put(i, tempList);
                        }
                        dayDate = DateUtils.getNextDay(dayDate);
                    }

                    // Flattens the per-day lists into sortedList in the entry order of the map
                    // returned by MapReverser.reverseMap, and that list becomes the bean's row
                    // list.
                    for (Map.Entry<Integer, List<DetailsRvBean>> m : MapReverser.reverseMap(linkedHashMap).entrySet()) {
                        List<DetailsRvBean> values = m.getValue();
                        for (int x = 0; x < values.size(); x++) {
                            sortedList.add(values.get(x));
                        }
                    }
                    // Totals are reported in kilometres, while the pace is computed from the
                    // undivided distance.
                    sportGpsRunBean.setTotalDistance(totalDistance / 1000);
                    sportGpsRunBean.setTotalCalories(totalCalories + "");
                    sportGpsRunBean.setTotalStep(totalStep);
                    sportGpsRunBean.setKeepTimes(TimeFormatter.formatDuration(new Double(totalTimes).longValue()));
                    String currentPace = LocationTracker.formatCurrentPace(new Double(totalTimes).longValue(), totalDistance);
                    sportGpsRunBean.setAvgPac(currentPace);
                    sportGpsRunBean.setxValue(xValue);
                    sportGpsRunBean.setyValue(yValue);
                    sportGpsRunBean.setRvList(sortedList);
                    callback.onSuccess(sportGpsRunBean);
                }
            }
        });
    }
}
