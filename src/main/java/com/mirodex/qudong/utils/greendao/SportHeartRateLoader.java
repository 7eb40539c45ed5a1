/*
 * Reads heart-rate rows from the shared heart-rate repository and packages them as
 * SportHeartRateBean results for day, week, month and latest-reading views. Each public method
 * runs inside an Action given to RxExecutor.execute, does nothing when the callback is null, and
 * delivers its bean through callback.onSuccess. The day, week and month loaders compute highest,
 * lowest and integer-average heart rate over the period and list every reading for the detail
 * view. Only the day loader also fills a per-minute chart, fetched oldest first, while lists and
 * statistics use newest-first queries.
 */
package com.mirodex.qudong.utils.greendao;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportHeartRateBean;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.LogUtils;
import app.generic.holder.Action;

/**
 * 心率数据库 工具类
 */
public class SportHeartRateLoader {
    /**
     * Eager singleton; constructing it fetches the heart-rate repository once, during class
     * initialisation.
     */
    private static SportHeartRateLoader instance = new SportHeartRateLoader();
    /**
     * Package-visible repository shared by every loader method.
     */
    GenericDao<HeartRateBean> heartRateDao = DaoRepositories.getInstance().getHeartRateRepo();

    private SportHeartRateLoader() {
    }

    public static SportHeartRateLoader getInstance() {
        return instance;
    }

    public void loadDaySportHeartRate(final String year, final String month, final String day, final SuccessCallback<SportHeartRateBean> callback) {

        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    List<String> xAxisValues = new ArrayList<>();//横轴数值
                    List<Integer> yAxisValues = new ArrayList<>();//纵轴数值
                    //查询当天的心率数据
                    List<HeartRateBean> heartRateDetailBeanList = heartRateDao.queryOrderedAsc(HeartRateBeanDao.Properties.Time,
                            HeartRateBeanDao.Properties.Year.eq(year),
                            HeartRateBeanDao.Properties.Month.eq(month),
                            HeartRateBeanDao.Properties.Day.eq(day));
                    //横轴为一天中的每一分钟，纵轴数值初始为0
                    for (int i = 0; i <= 23; i++) {
                        for (int j = 0; j <= 59; j++) {
                            // The axes hold 24 × 60 = 1440 minute slots. A reading's slot is hour
                            // * 60 + minute, so 13:05 lands at 785.
                            xAxisValues.add(BitUtils.formatTime(i, j));
                            yAxisValues.add(0);
                        }
                    }
                    //遍历数据库中查询出来的数据集合并赋值
                    for (int i = 0; i < heartRateDetailBeanList.size(); i++) {
                        // Rows arrive in ascending Time order, so when two readings share a minute
                        // the later one overwrites the slot. The computed index must be below
                        // 1440, or set throws IndexOutOfBoundsException.
                        yAxisValues.set(heartRateDetailBeanList.get(i).getHour() * 60 + heartRateDetailBeanList.get(i).getMinute(), heartRateDetailBeanList.get(i).getHeartbeat());
                    }

                    // slowData starts above any reading, so the first reading sets it. highData
                    // and totalData start at 0.
                    int slowData = Integer.MAX_VALUE;
                    int highData = 0;
                    int totalData = 0;
                    // A second, descending query over the same day feeds the latest value, the
                    // statistics and the detail list; index 0 is the newest reading.
                    List<HeartRateBean> list = heartRateDao.queryOrderedDesc(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(year),
                            HeartRateBeanDao.Properties.Month.eq(month), HeartRateBeanDao.Properties.Day.eq(day));
                    int size = list.size();
                    SportHeartRateBean sportHeartRateBean = new SportHeartRateBean();
                    // Chart axes are attached before the emptiness check, so an empty day still
                    // yields 1440 zero points.
                    sportHeartRateBean.setxAxisValues(xAxisValues);
                    sportHeartRateBean.setyAxisValues(yAxisValues);

                    List<DetailsRvBean> detailsRvBeanList = new ArrayList<>();

                    if (size > 0) {
                        //获取当次上传的最新数据，然后作为当前心率来展示
                        sportHeartRateBean.setLateHeartRate(list.get(0).getHeartbeat());

                        for (int i = 0; i < size; i++) {
                            DetailsRvBean eachDataBean = new DetailsRvBean();
                            int hour = list.get(i).getHour();
                            int minute = list.get(i).getMinute();
                            int eachData = list.get(i).getHeartbeat();
                            totalData += eachData;

                            if (eachData > highData) {
                                highData = eachData;
                            }

                            if (eachData < slowData) {
                                slowData = eachData;
                            }
                            eachDataBean.setValue(eachData + "");
                            eachDataBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_bpm));
                            eachDataBean.setTime(BitUtils.formatTime(hour, minute));
                            detailsRvBeanList.add(eachDataBean);
                        }
                        sportHeartRateBean.setHightHeartRate(highData);
                        sportHeartRateBean.setSlowHeartRate(slowData);
                        // Integer division: readings 60, 75 and 92 give 227 / 3 = 75. size is
                        // positive inside this branch, so the divisor is never zero.
                        sportHeartRateBean.setAvgHeartRate(totalData / size);
                        sportHeartRateBean.setRvList(detailsRvBeanList);
                    }
                    // With no rows the bean carries only the chart axes; latest, high, low,
                    // average and the detail list stay unset.
                    callback.onSuccess(sportHeartRateBean);
                }
            }
        });
    }

    public void loadMonthSportHeartRate(final String year, final String month, final SuccessCallback<SportHeartRateBean> callback) {
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    // Month statistics come from a single descending query over all days of the
                    // month, with no per-day chart.
                    List<HeartRateBean> list = heartRateDao.queryOrderedDesc(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(year), HeartRateBeanDao.Properties.Month.eq(month));
                    int size = list.size();
                    List<DetailsRvBean> detailsRvBeanList = new ArrayList<>();
                    SportHeartRateBean sportHeartRateBean = new SportHeartRateBean();

                    int slowData = Integer.MAX_VALUE;
                    int highData = 0;
                    int totalData = 0;

                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            DetailsRvBean eachDataBean = new DetailsRvBean();
                            String time = list.get(i).getTime();
                            int eachData = list.get(i).getHeartbeat();
                            totalData += eachData;
                            if (eachData > highData) {
                                highData = eachData;
                            }

                            if (eachData < slowData) {
                                slowData = eachData;
                            }
                            eachDataBean.setValue(eachData + "");
                            eachDataBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_bpm));
                            // Detail rows use the stored Time string, newest first.
                            eachDataBean.setTime(time);
                            detailsRvBeanList.add(eachDataBean);
                        }
                        if (size > 0) {
                            sportHeartRateBean.setHightHeartRate(highData);
                            sportHeartRateBean.setSlowHeartRate(slowData);
                            // The average is integer division over every reading of the month; an
                            // empty month never reaches here and delivers a bean with no values
                            // set.
                            sportHeartRateBean.setAvgHeartRate(totalData / size);
                            sportHeartRateBean.setRvList(detailsRvBeanList);
                        }
                    }
                    callback.onSuccess(sportHeartRateBean);
                }
            }
        });
    }

    /**
     * 获取当天最后一次的心率测量结果
     */
    public void loadDayLatestHeartRate(final String year, final String month, final String day, final SuccessCallback<SportHeartRateBean> callback) {
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    List<HeartRateBean> list = heartRateDao.queryOrderedDesc(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(year),
                            HeartRateBeanDao.Properties.Month.eq(month), HeartRateBeanDao.Properties.Day.eq(day));

                    // Index 0 of the descending list is the newest reading. With no readings the
                    // callback is not called at all.
                    if (list != null && list.size() > 0) {
                        SportHeartRateBean sportHeartRateBean = new SportHeartRateBean();
                        //获取时间最新的心率
                        int heartRate = list.get(0).getHeartbeat();
                        sportHeartRateBean.setLateHeartRate(heartRate);
                        callback.onSuccess(sportHeartRateBean);
                    }
                }
            }
        });
    }

    public void loadWeekSportHeartRate(final String date, final SuccessCallback<SportHeartRateBean> callback) {
        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    String currentDay = null;
                    try {
                        // date must parse as yyyy-MM-dd. Otherwise the action logs the exception
                        // and returns without invoking the callback.
                        currentDay = DateUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }
                    List<DetailsRvBean> allDataList = new ArrayList<>();
                    List<DetailsRvBean> detailsRvBeanList = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> linkedHashMap = new LinkedHashMap<>();
                    SportHeartRateBean sportHeartRateBean = new SportHeartRateBean();
                    int slowData = Integer.MAX_VALUE;
                    int highData = 0;
                    int totalData = 0;

                    int count = 0;
                    // Walks the seven consecutive days starting at date, moving currentDay forward
                    // with DateUtils.getNextDay after each query. High, low, total and count
                    // accumulate across the whole week, not per day.
                    for (int i = 0; i < 7; i++) {
                        String todayData = currentDay;
                        String[] split = todayData.split("-");
                        if (split.length > 3) {
                            return;
                        } else if (split.length > 0) {
                            LogUtils.debug("qslweek", "==currentWeek=heartRateBean=" + split[0] + "=month=" + split[1] + "=day=" + split[2]);
                        } else {
                            return;
                        }

                        List<HeartRateBean> list = heartRateDao.queryOrderedDesc(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(split[0]),
                                HeartRateBeanDao.Properties.Month.eq(split[1]), HeartRateBeanDao.Properties.Day.eq(split[2]));

                        currentDay = DateUtils.getNextDay(todayData);
                        int listSize = list.size();
                        // count is the number of readings in the week and becomes the divisor of
                        // the weekly average.
                        count += listSize;
                        List<DetailsRvBean> eachDayList = new ArrayList<>();
                        if (list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                DetailsRvBean eachDataBean = new DetailsRvBean();
                                String time = list.get(j).getTime();
                                int eachData = list.get(j).getHeartbeat();
                                totalData += eachData;
                                //根据每天循环得出的数值来赋值
                                if (eachData > highData) {
                                    highData = eachData;
                                }

                                if (eachData < slowData) {
                                    slowData = eachData;
                                }

                                eachDataBean.setValue(eachData + "");
                                eachDataBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_bpm));
                                eachDataBean.setTime(time);

                                allDataList.add(eachDataBean);
                                eachDayList.add(eachDataBean);
                            }
                        }
                        // Every day index from 0 to 6 is stored, empty days as empty lists,
                        // keeping insertion order for the reversal below.
                        linkedHashMap.put(i, eachDayList);
                    }
                    // Statistics and the list are set only when the week has at least one reading,
                    // which also keeps totalData / count from dividing by zero. The per-day lists
                    // are concatenated in the order MapReverser.reverseMap's entry set yields,
                    // each day newest first.
                    if (count > 0) {
                        //key-外层循环的次数
                        for (Map.Entry<Integer, List<DetailsRvBean>> entry : MapReverser.reverseMap(linkedHashMap).entrySet()) {
                            List<DetailsRvBean> list = entry.getValue();
                            for (int i = 0; i < list.size(); i++) {
                                detailsRvBeanList.add(list.get(i));
                            }
                        }
                        sportHeartRateBean.setHightHeartRate(highData);
                        sportHeartRateBean.setSlowHeartRate(slowData);
                        // For example, 140 readings totalling 10,500 give an average of 10500 /
                        // 140 = 75.
                        sportHeartRateBean.setAvgHeartRate(totalData / count);
                        sportHeartRateBean.setRvList(detailsRvBeanList);
                    }
                    // The week bean never gets chart axes or a latest value; an empty week
                    // delivers a bean with nothing set.
                    callback.onSuccess(sportHeartRateBean);
                }
            }
        });
    }
}
