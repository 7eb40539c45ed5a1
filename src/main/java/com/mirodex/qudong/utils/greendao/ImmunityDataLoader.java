/*
 * Reads immunity-index rows from the shared immunity repository and turns them into
 * SportImmunityBean results for day, month, week and latest-reading views. Each public method
 * wraps its work in an Action handed to RxExecutor.execute, skips everything when the callback is
 * null, and reports only through callback.onSuccess. The day and month loaders bucket rows into
 * hourly or daily integer averages for the chart and also list every reading, newest first, for
 * the detail list. The week loader averages each of seven consecutive days starting at a given
 * date. The singleton keeps one repository reference, taken when the class is initialised, and
 * every query orders rows by the Time property.
 */
package com.mirodex.qudong.utils.greendao;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportImmunityBean;
import com.mirodex.qudong.bean.greendao.ImmunityBean;
import com.mirodex.qudong.bean.greendao.gen.ImmunityBeanDao;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.generic.holder.Action;

/**
 * Description：抗体指数数据库 工具类
 */
public class ImmunityDataLoader {

    /**
     * Created eagerly during class initialisation, so the repository lookup in the field below
     * also happens then, before any caller reaches getInstance.
     */
    private static ImmunityDataLoader instance = new ImmunityDataLoader();
    /**
     * Package-visible repository used by every loader method; each query here sorts by Time in
     * descending order.
     */
    GenericDao<ImmunityBean> immunityDao = DaoRepositories.getInstance().getImmunityRepo();

    private ImmunityDataLoader() {
    }

    public static ImmunityDataLoader getInstance() {
        return instance;
    }

    /**
     * 根据年月日，查询一天的抗体指数数据
     */
    public void loadDayImmunity(final String year, final String month,final  String day, final SuccessCallback<SportImmunityBean> callback) {
        // Query and aggregation run inside the action passed to RxExecutor.execute, and the result
        // reaches the caller only through callback.onSuccess.
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rv_data = new ArrayList<>();
                    // Chart x labels are the 24 hours, "0:00" to "23:00". yValues holds one slot
                    // per hour and starts at 0, so hours without readings plot as zero.
                    String[] xValues = new String[24];
                    for (int i = 0; i < 24; i++) {
                        xValues[i] = i + ":00";
                    }
                    List<Float> yValues = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        yValues.add((float) 0);
                    }
                    SportImmunityBean immunityBean = new SportImmunityBean();
                    // Rows come back newest first, and that order drives both rv_data and the
                    // grouping below. An hour's running sum only accumulates while its rows are
                    // adjacent, because the sum restarts whenever the hour differs from the
                    // previous row.
                    List<ImmunityBean> immunityBeans = immunityDao.queryOrderedDesc(ImmunityBeanDao.Properties.Time,
                            ImmunityBeanDao.Properties.Year.eq(year),
                            ImmunityBeanDao.Properties.Month.eq(month),
                            ImmunityBeanDao.Properties.Day.eq(day));
                    int size = immunityBeans.size();
                    /**小时,初始值一定要赋值为-1,否则第一次的数值就是0了*/
                    int currentPosition = -1;
                    /**每小时的测量次数*/
                    int hourCount = 0;
                    /**每小时总指数 .（用于求出平均值）*/
                    int sumImmunity = 0;
                    for (int i = 0; i < size; i++) {
                        int hour = immunityBeans.get(i).getHour();
                        int minute = immunityBeans.get(i).getMinute();
                        //当前的指数
                        int eachData = immunityBeans.get(i).getImmunity();

                        /*初始值小于0  或者 存储的当前值(小时)不等于上次记录的currentPosition,则重置currentPosition 、sumImmunity 、hourCount,从当前值开始记录*/
                        if (currentPosition < 0 || currentPosition != immunityBeans.get(i).getHour()) {
                            currentPosition = hour;
                            sumImmunity = 0;
                            hourCount = 0;
                        }

                        if (currentPosition == hour) {
                            hourCount++;
                            sumImmunity += eachData;
                            // sumImmunity / hourCount is integer division done before the float
                            // cast, so readings 70 and 75 in one hour store 145 / 2 = 72, shown as
                            // 72.0. The slot is rewritten after every row, so it ends holding the
                            // mean of the whole run. The hour is used directly as the list index
                            // and must be 0 to 23, or set throws IndexOutOfBoundsException.
                            yValues.set(currentPosition, (float) (sumImmunity / hourCount));
                        }

                        DetailsRvBean detailsRvBean = new DetailsRvBean();
                        detailsRvBean.setValue(eachData + "");
                        detailsRvBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_immunity));
                        // Each detail row holds one raw reading with an hour/minute time, in the
                        // same newest-first order as the query.
                        detailsRvBean.setTime(BitUtils.formatTime(hour, minute));
                        rv_data.add(detailsRvBean);
                    }
                    // With no rows for the day the callback still fires, but it receives a bean
                    // whose x, y and list values were never set.
                    if (size > 0) {
                        immunityBean.setxValue(xValues);
                        immunityBean.setyValue(yValues);
                        immunityBean.setRvList(rv_data);
                    }
                    callback.onSuccess(immunityBean);
                }
            }
        });
    }

    /**
     * 根据年月，查询当月所有的抗体指数数据
     */
    public void loadMonthImmunity(final String year, final String month, final SuccessCallback<SportImmunityBean> callback) {
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rv_data = new ArrayList<>();
                    List<ImmunityBean> list = immunityDao.queryOrderedDesc(ImmunityBeanDao.Properties.Time,
                            ImmunityBeanDao.Properties.Year.eq(year),
                            ImmunityBeanDao.Properties.Month.eq(month));
                    int size = list.size();
                    // Integer.parseInt throws NumberFormatException if year or month is not a
                    // plain number, and that exception leaves the action before the callback is
                    // reached.
                    int dayInMonth = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    // x labels are the day numbers "1" up to the month length, so a month has 28
                    // to 31 entries; datas gets one zero slot per day.
                    String[] month_day = new String[dayInMonth];
                    for (int i = 1; i < dayInMonth + 1; i++) {
                        month_day[i - 1] = "" + i;
                    }
                    List<Float> datas = new ArrayList<>();
                    for (int i = 0; i < dayInMonth; i++) {
                        datas.add((float) 0);
                    }

                    if (size > 0) {
                        /**抗体指数的最小值*/
                        int minImmunity = 0;
                        /**记录正在操作的天*/
                        int currentPosition = -1;
                        /**每天数据的数目*/
                        int dayCount = 0;
                        /**每天抗体指数总值,求出平均值用*/
                        int sumImmunity = 0;

                        for (int i = 0; i < size; i++) {
                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            String time = list.get(i).getTime();
                            int eachData = list.get(i).getImmunity();

                            if (minImmunity == 0) {
                                minImmunity = eachData;
                            }
                            if (eachData < minImmunity) {
                                minImmunity = eachData;
                            }

                            // Day grouping works like the hourly grouping in loadDayImmunity: sum
                            // and count restart whenever the day differs from the previous row in
                            // the descending order.
                            if (currentPosition == -1 || currentPosition != list.get(i).getDay()) {
                                currentPosition = list.get(i).getDay();
                                sumImmunity = 0;
                                dayCount = 0;
                            }

                            if (currentPosition == list.get(i).getDay()) {
                                dayCount++;
                                int immunity = list.get(i).getImmunity();
                                sumImmunity += immunity;
                                // Day d is stored at index d - 1, so d must lie between 1 and
                                // dayInMonth. The average is integer division: readings 80, 85 and
                                // 87 on one day give 252 / 3 = 84.
                                datas.set(currentPosition - 1, (float) (sumImmunity / dayCount));
                            }

                            detailsRvBean.setValue(eachData + "");
                            detailsRvBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_immunity));
                            // The detail time here is the stored Time string itself, not an
                            // hour:minute value built from the row as in the day view.
                            detailsRvBean.setTime(time + "");

                            rv_data.add(detailsRvBean);
                        }
                    }
                    SportImmunityBean immunityBean = new SportImmunityBean();
                    // An empty month still triggers the callback, but with a bean whose x, y and
                    // list values were never set.
                    if (size > 0) {
                        immunityBean.setxValue(month_day);
                        immunityBean.setyValue(datas);
                        immunityBean.setRvList(rv_data);
                    }
                    callback.onSuccess(immunityBean);
                }
            }
        });
    }

    /**
     * 获取当天最后一次的抗体指数测量结果，
     */
    public void loadDayLatestImmunity(final String year,final String month,final String day, final SuccessCallback<SportImmunityBean> callback) {
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    // Descending Time order puts the most recent reading of the day at index 0.
                    List<ImmunityBean> list = immunityDao.queryOrderedDesc(ImmunityBeanDao.Properties.Time,
                            ImmunityBeanDao.Properties.Year.eq(year),
                            ImmunityBeanDao.Properties.Month.eq(month),
                            ImmunityBeanDao.Properties.Day.eq(day));

                    // When the day has no readings the callback is never invoked, so callers must
                    // not wait on it for an empty day.
                    if (list != null && list.size() > 0) {
                        SportImmunityBean immunityBean = new SportImmunityBean();
                        //获取时间最新的抗体指数
                        int immunity = list.get(0).getImmunity();
                        immunityBean.setLateImmunity(immunity);
                        callback.onSuccess(immunityBean);
                    }
                }
            }
        });
    }

    /**
     * 查询一周的抗体指数测量数据 
     * @param date (yyyy-MM-dd)
     * */
    public void loadWeekImmunity(final String date, final SuccessCallback<SportImmunityBean> callback) {
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {

                    List<DetailsRvBean> list = new ArrayList<>();

                    List<DetailsRvBean> rv_data = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> linkedHashMap = new LinkedHashMap<>();

                    String nowDay = null;

                    try {
                        // date must parse as yyyy-MM-dd. On failure the error is logged and the
                        // action returns without calling the callback.
                        nowDay = DateUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }

                    /*底部时间轴*/
                    String[] weeks = null;
                    // The localized weekday labels are used only when date equals
                    // DateUtils.getToday(); any other date uses the R.array.week resource. The
                    // chosen array's length sizes yValues, and the loop below writes indices 0 to
                    // 6, so either array needs at least seven entries.
                    if (DateUtils.getToday().equals(date)) {
                        weeks = TimeFormatter.getLocalizedWeekdays(BTNotificationApplication.getInstance().getApplicationContext());
                    } else {
                        weeks = BTNotificationApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.week);
                    }
                    int dayTotalCount = weeks.length;
                    List<Float> yValues = new ArrayList<>();
                    for (int i = 0; i < dayTotalCount; i++) {
                        yValues.add((float) 0);
                    }

                    List<DetailsRvBean> everyDayValueList = null;

                    int minImmunity = 0;
                    // i is the day offset from date. The loop queries date, date + 1 … date + 6,
                    // splitting nowDay into year, month and day for the query and advancing it
                    // with DateUtils.getNextDay afterwards. The chart therefore covers the seven
                    // days starting at date, not a fixed calendar week.
                    for (int i = 0; i < 7; i++) {
                        String[] split = nowDay.split("-");
                        if (split.length > 3 || split.length <= 0) {
                            return;
                        }

                        List<ImmunityBean> dataBeanList = immunityDao.queryOrderedDesc(ImmunityBeanDao.Properties.Time, ImmunityBeanDao.Properties.Year.eq(split[0]),
                                ImmunityBeanDao.Properties.Month.eq(split[1]), ImmunityBeanDao.Properties.Day.eq(split[2]));
                        dataBeanList.size();

                        nowDay = DateUtils.getNextDay(nowDay);
                        int listSize = dataBeanList.size();
                        everyDayValueList = new ArrayList<>();
                        //用于求出每天的平均抗体指数
                        double sumImmunity = 0;
                        if (dataBeanList.size() > 0) {
                            for (int j = 0; j < dataBeanList.size(); j++) {
                                String time = dataBeanList.get(j).getTime();
                                int eachData = dataBeanList.get(j).getImmunity();
                                if (minImmunity == 0)
                                    minImmunity = eachData;
                                if (eachData < minImmunity)
                                    minImmunity = eachData;
                                // sumImmunity is a double, so the daily mean keeps its fraction,
                                // unlike the day and month views: readings 70 and 75 give 72.5.
                                // Days without readings leave their zero slot.
                                sumImmunity += eachData;


                                DetailsRvBean detailsRvBean = new DetailsRvBean();
                                detailsRvBean.setValue(eachData + "");
                                detailsRvBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_immunity));
                                detailsRvBean.setTime(time);

                                list.add(detailsRvBean);
                                everyDayValueList.add(detailsRvBean);
                            }
                        }
                        // Every day index from 0 to 6 gets an entry, empty days as empty lists,
                        // and the LinkedHashMap keeps that insertion order for the reversal step.
                        linkedHashMap.put(i, everyDayValueList);

                        if (listSize != 0) {
                            yValues.set(i, (float) (sumImmunity / listSize));
                        }
                    }
                    /*最终用于展示的数据*/
                    for (Map.Entry<Integer, List<DetailsRvBean>> entry : MapReverser.reverseMap(linkedHashMap).entrySet()) {
                        List<DetailsRvBean> values = entry.getValue();
                        for (int i = 0; i < values.size(); i++) {
                            rv_data.add(values.get(i));
                        }
                    }
                    SportImmunityBean immunityBean = new SportImmunityBean();
                    // x, y and list values are set even when the week has no readings; y is then
                    // all zeros and the list is empty.
                    immunityBean.setxValue(weeks);
                    immunityBean.setyValue(yValues);
                    immunityBean.setRvList(rv_data);
                    callback.onSuccess(immunityBean);
                }
            }
        });
    }
}
