/*
 * Reads stored temperature rows through a generic DAO and turns them into SportTemperatureBean
 * results for a day, a month, a seven-day span, or only the latest value. Each public query hands
 * its work to RxExecutor as an Action, and perform returns results only through the
 * SuccessCallback, doing nothing when the callback is null. The day, month and week queries share
 * the same banding of each reading into a localized tip string and a value string with the unit
 * appended, and from these they build DetailsRvBean rows for a list. The month and week queries
 * also track the highest reading and count the readings above 37.
 */
package com.mirodex.qudong.utils.greendao;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportTemperatureBean;
import com.mirodex.qudong.bean.greendao.TemperatureBean;
import com.mirodex.qudong.bean.greendao.gen.TemperatureBeanDao.Properties;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.generic.holder.Action;

public class TemperatureRepository {

    /**
     * Created eagerly when the class loads. The constructor fetches the DAO at that moment, so
     * DaoRepositories must already be usable when this class is first touched.
     */
    private static TemperatureRepository INSTANCE = new TemperatureRepository();
    /**
     * Shared by every query. All reads filter on the Year, Month and Day string columns and order
     * by Time.
     */
    GenericDao<TemperatureBean> dao;

    public static TemperatureRepository getInstance() {
        return INSTANCE;
    }

    private TemperatureRepository() {

        dao = DaoRepositories.getInstance().getTemperatureRepo();
    }


    public void queryDayTemperatures(final String year, final String month, final String day, final SuccessCallback<SportTemperatureBean> callback) {

        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                // A null callback skips the query entirely, since the result would have nowhere to
                // go.
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    // Stays 0 when the day has no rows, so the callback still fires with an empty
                    // list and a latest temperature of 0.
                    double lateTemperature = 0;
                    // Rows come back ordered descending on Time, so index 0 is taken as the latest
                    // reading of the day.
                    List<TemperatureBean> beanList = dao.queryOrderedDesc(Properties.Time, Properties.Year.eq(year),
                            Properties.Month.eq(month), Properties.Day.eq(day));
                    int size = beanList.size();
                    if (size > 0) {
                        // Double.parseDouble throws NumberFormatException on a non-numeric stored
                        // string, which leaves perform before the callback is reached.
                        lateTemperature = Double.parseDouble(beanList.get(0).getTemperature());
                        String temperatureSummary = "";
                        for (int i = 0; i < size; i++) {
                            double tempNumber = Double.parseDouble(beanList.get(i).getTemperature());
                            // Bands are: below 36 low; 36 to 37 inclusive normal; above 37 up to
                            // 38 slight; above 38 up to 39 medium; above 39 high. For example,
                            // 37.5 fails the first two tests and gets the slight tip.
                            if (tempNumber < 36) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_low);
                            } else if (tempNumber <= 37) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_normal);
                            } else if (tempNumber <= 38) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_slight);
                            } else if (tempNumber <= 39) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_medium);
                            } else {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_hight);
                            }
                            DetailsRvBean bean = new DetailsRvBean();
                            // The value is the double's default string plus the unit text, so a
                            // stored "37" is shown as 37.0 followed by the unit.
                            bean.setValue(tempNumber + BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_temperature));
                            bean.setValueSummary(temperatureSummary);
                            // Day rows format the separate hour and minute fields, unlike the
                            // month and week queries, which show the stored Time string.
                            bean.setTime(BitUtils.formatTime(beanList.get(i).getHour(), beanList.get(i).getMinute()));
                            rvList.add(bean);
                        }
                    }
                    SportTemperatureBean sportTemperatureBean = new SportTemperatureBean();
                    sportTemperatureBean.setLateTemperature(lateTemperature);
                    sportTemperatureBean.setRvList(rvList);
                    callback.onSuccess(sportTemperatureBean);
                }
            }
        });
    }


    public void queryMonthTemperatures(final String year, final String month, final SuccessCallback<SportTemperatureBean> callback) {
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    // Starts at 0, so an empty month reports 0 as its highest, and any positive
                    // reading replaces it.
                    double highestTemperature = 0;
                    int feverCount = 0;


                    List<TemperatureBean> beanList = dao.queryOrderedDesc(Properties.Time, Properties.Year.eq(year), Properties.Month.eq(month));
                    int size = beanList.size();
                    if (size > 0) {
                        String temperatureSummary = "";
                        for (int i = 0; i < size; i++) {
                            double tempNumber = Double.parseDouble(beanList.get(i).getTemperature());
                            if (tempNumber > highestTemperature) {
                                highestTemperature = tempNumber;
                            }
                            // A fever is strictly above 37, the top of the normal band. So 37.0
                            // counts as normal and not as a fever, while 37.1 counts.
                            if (tempNumber > 37) {
                                feverCount++;
                            }
                            if (tempNumber < 36) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_low);
                            } else if (tempNumber <= 37) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_normal);
                            } else if (tempNumber <= 38) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_slight);
                            } else if (tempNumber <= 39) {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_medium);
                            } else {
                                temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_hight);
                            }
                            // The stored Time string is shown unchanged as the row's time.
                            String time = beanList.get(i).getTime();
                            DetailsRvBean bean = new DetailsRvBean();
                            bean.setValue(tempNumber + BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_temperature));
                            bean.setValueSummary(temperatureSummary);
                            bean.setTime(time);
                            rvList.add(bean);
                        }
                    }
                    SportTemperatureBean sportTemperatureBean = new SportTemperatureBean();
                    sportTemperatureBean.setRvList(rvList);
                    sportTemperatureBean.setFeverCount(feverCount);
                    sportTemperatureBean.setHighestTemperature(highestTemperature);
                    callback.onSuccess(sportTemperatureBean);
                }
            }
        });
    }

    public void queryLatestTemperature(final String year, final String month, final String day, final SuccessCallback<SportTemperatureBean> callback) {

        RxExecutor.execute(new Action<Object>() {
            @Override
            public void perform() {
                if (callback!=null){
                    List<TemperatureBean> temperatureBeanList = dao.queryOrderedDesc(Properties.Time, Properties.Year.eq(year),
                            Properties.Month.eq(month), Properties.Day.eq(day));
                    // Unlike the other queries, an empty day delivers nothing, because the
                    // callback is not called at all when no rows match.
                    if (temperatureBeanList!=null && temperatureBeanList.size()>0){
                        SportTemperatureBean sportTemperatureBean = new SportTemperatureBean();
                        // Only the latest value is set. The list, highest and fever fields of the
                        // bean are left at their defaults.
                        sportTemperatureBean.setLateTemperature(Double.parseDouble(temperatureBeanList.get(0).getTemperature()));
                        callback.onSuccess(sportTemperatureBean);
                    }
                }
            }
        });

    }

    /**
     * The date must be in yyyy-MM-dd form. It is the first of the seven consecutive days that are
     * queried.
     */
    public void queryWeekTemperatures(final String date, final SuccessCallback<SportTemperatureBean> callback) {
        RxExecutor.execute(new Action<Object>() {

            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    List<DetailsRvBean> rvListTemp = new ArrayList<>();
                    double highestTemperature = 0;
                    int feverCount = 0;

                    SimpleDateFormat simpleDateFormat = null;

                    String tempTime = null;


                    // Keys 0 to 6 are day offsets from the start date, and the LinkedHashMap keeps
                    // them in insertion order.
                    LinkedHashMap<Integer, List<DetailsRvBean>> map = new LinkedHashMap<>();
                    try {
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        // A date that does not parse is logged, and the method returns without
                        // calling the callback.
                        Date startDate = simpleDateFormat.parse(date);
                        // tempTime is the cursor day. Each pass splits it on "-" into the year,
                        // month and day used as query filters.
                        tempTime = DateUtils.formatDate(startDate);
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }

                    String temperatureSummary = "";
                    for (int tabPosition = 0; tabPosition < 7; tabPosition++) {
                        List<DetailsRvBean> arrayListItem = new ArrayList<>();
                        String[] dateSplit = tempTime.split("-");

                        // More than three parts ends the whole query without a callback,
                        // discarding any days already gathered.
                        if (dateSplit.length > 3 || dateSplit.length <= 0) {
                            return;
                        }
                        List<TemperatureBean> beanList = dao.queryOrderedDesc(Properties.Time, Properties.Year.eq(dateSplit[0]), Properties.Month.eq(dateSplit[1]), Properties.Day.eq(dateSplit[2]));
                        // The cursor advances right after use, so the seven passes cover the start
                        // day and the six days after it.
                        tempTime = DateUtils.getNextDay(tempTime);

                        int size = beanList.size();
                        // The highest value and the fever count accumulate across all seven days,
                        // not per day.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                double tempNumber = Double.parseDouble(beanList.get(i).getTemperature());
                                if (tempNumber > highestTemperature) {
                                    highestTemperature = tempNumber;
                                }
                                if (tempNumber > 37) {
                                    feverCount++;
                                }
                                if (tempNumber < 36) {
                                    temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_low);
                                } else if (tempNumber <= 37) {
                                    temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_normal);
                                } else if (tempNumber <= 38) {
                                    temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_slight);
                                } else if (tempNumber <= 39) {
                                    temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_medium);
                                } else {
                                    temperatureSummary = BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_details_temperature_tip_hot_hight);
                                }

                                String time = beanList.get(i).getTime();
                                DetailsRvBean bean = new DetailsRvBean();
                                bean.setValue(tempNumber + BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_temperature));
                                bean.setValueSummary(temperatureSummary);
                                bean.setTime(time);
                                rvListTemp.add(bean);
                                // Each row also goes into this day's own list, which becomes the
                                // map value for this offset. A day with no rows still gets an
                                // empty list.
                                arrayListItem.add(bean);
                            }
                        }
                        map.put(tabPosition, arrayListItem);
                    }
                    // The flat result list is filled from MapReverser's map in its iteration
                    // order, one day at a time, and each day keeps its descending Time order.
                    Map<Integer, List<DetailsRvBean>> reverseMap = MapReverser.reverseMap(map);
                    for (Map.Entry<Integer, List<DetailsRvBean>> entry : reverseMap.entrySet()) {
                        List<DetailsRvBean> beanList = entry.getValue();
                        for (int i = 0; i < beanList.size(); i++) {
                            rvList.add(beanList.get(i));
                        }
                    }
                    SportTemperatureBean sportTemperatureBean = new SportTemperatureBean();
                    sportTemperatureBean.setRvList(rvList);
                    sportTemperatureBean.setFeverCount(feverCount);
                    sportTemperatureBean.setHighestTemperature(highestTemperature);
                    callback.onSuccess(sportTemperatureBean);
                }
            }
        });
    }

}
