/*
 * Reads blood-pressure records for a day, a month or a seven-day span and turns them into a
 * SportBloodPressBean. The bean holds summary values and a list of "diastolic/systolic" rows. Each
 * query does its work inside RxExecutor.execute and hands the result to the callback from there,
 * doing nothing when the callback is null. Rows come from the shared GenericDao: each query
 * filters on the stored year, month and day strings and orders by Time, newest first.
 */
package com.mirodex.qudong.utils.greendao;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.rxjava.RxExecutor;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportBloodPressBean;
import com.mirodex.qudong.bean.greendao.BloodPressBean;
import com.mirodex.qudong.bean.greendao.gen.BloodPressBeanDao;
import com.mirodex.qudong.utils.MapReverser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.generic.holder.Action;

public class BloodPressRepository {

  /**
   * Created eagerly when the class loads, so the DAO is fetched from DaoRepositories at that
   * point.
   */
  private static BloodPressRepository instance = new BloodPressRepository();
  GenericDao<BloodPressBean> dao;

  private BloodPressRepository() {
    dao = DaoRepositories.getInstance().getBloodPressRepo();
  }

  public static BloodPressRepository getInstance() {
    return instance;
  }

  public void queryDayStats(final String year, final String month, final String day,
      final SuccessCallback<SportBloodPressBean> callback) {

    RxExecutor.execute(new Action<Object>() {
      @Override public void perform() {
        if (null != callback){
          List<BloodPressBean> list;
          List<DetailsRvBean> listRv = new ArrayList<>();
          int latestDiastolic = 0;
          int latestSystolic = 0;

          list = dao.queryOrderedDesc(BloodPressBeanDao.Properties.Time,
                  BloodPressBeanDao.Properties.Year.eq(year),
                  BloodPressBeanDao.Properties.Month.eq(month),
                  BloodPressBeanDao.Properties.Day.eq(day));


          // The list is newest first, so index 0 is the latest reading. With no rows both latest
          // values stay 0, and an empty list is still delivered.
          if (list.size() > 0){
            latestDiastolic = list.get(0).getDiastolic();
            latestSystolic = list.get(0).getSystolic();
            //因为list的第一个数据是最新的，展示rv使用，所以在这里取最新的

            for (int i = 0; i < list.size(); i++){
              DetailsRvBean bean = new DetailsRvBean();
              // Each row reads diastolic then systolic, so 80 and 120 give "80/120"; the time is
              // built from hour and minute by BitUtils.formatTime.
              bean.setValue(list.get(i).getDiastolic() + "/" + list.get(i).getSystolic());
              bean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_mmhg));
              bean.setTime(BitUtils.formatTime(list.get(i).getHour(), list.get(i).getMinute()));

              listRv.add(bean);
            }
          }



          SportBloodPressBean bean = new SportBloodPressBean();
          bean.setLatestDiastolic(latestDiastolic);
          bean.setLatestSystolic(latestSystolic);
          bean.setRvList(listRv);
          callback.onSuccess(bean);
        }
      }
    });
  }

  public void queryMonthStats(final String year, final String month,
      final SuccessCallback<SportBloodPressBean> callback) {
    RxExecutor.execute(new Action<Object>() {
      @Override public void perform() {
        if (null != callback){
          List<BloodPressBean> list;
          List<DetailsRvBean> listRv = new ArrayList<>();
          int minSystolic = 0;
          int maxDiastolic = 0;

          list = dao.queryOrderedDesc(BloodPressBeanDao.Properties.Time,
                  BloodPressBeanDao.Properties.Year.eq(year),
                  BloodPressBeanDao.Properties.Month.eq(month));

          if (list.size() > 0){
            for (int i = 0; i < list.size(); i++){
              int systolic = list.get(i).getSystolic();
              int diastolic = list.get(i).getDiastolic();
              // 0 marks an unset extreme, so the first reading seeds both values; after that
              // maxDiastolic only rises and minSystolic only falls. For example, readings
              // (systolic 120, diastolic 80) then (systolic 110, diastolic 85) yield minSystolic
              // 110 and maxDiastolic 85.
              if (0 == maxDiastolic || 0 == minSystolic){
                minSystolic = systolic;
                maxDiastolic = diastolic;
              }

              if (diastolic > maxDiastolic){
                maxDiastolic = diastolic;
              }

              if (systolic < minSystolic){
                minSystolic = systolic;
              }

              DetailsRvBean bean = new DetailsRvBean();
              bean.setValue(list.get(i).getDiastolic() + "/" + list.get(i).getSystolic());
              bean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_mmhg));
              // Month rows carry the raw stored time rather than the hour:minute form used for a
              // single day.
              bean.setTime(list.get(i).getTime());

              listRv.add(bean);
            }
          }

          SportBloodPressBean bean = new SportBloodPressBean();
              bean.setHightDiastolic(maxDiastolic);
              bean.setLowSystolic(minSystolic);
              bean.setRvList(listRv);
          callback.onSuccess(bean);
        }
      }
    });
  }

  /**
   * Unlike queryDayStats, the callback is not called at all when the day has no readings.
   */
  public void queryLatestReading(final String year, final String month, final String day, final SuccessCallback<SportBloodPressBean> callback) {
    RxExecutor.execute(new Action<Object>() {
      @Override
      public void perform() {
        if (callback != null) {
          List<BloodPressBean> list;

          list = dao.queryOrderedDesc(BloodPressBeanDao.Properties.Time,
                  BloodPressBeanDao.Properties.Year.eq(year),
                  BloodPressBeanDao.Properties.Month.eq(month),
                  BloodPressBeanDao.Properties.Day.eq(day));

          if (null != list && list.size()>0){
            SportBloodPressBean bean = new SportBloodPressBean();
            bean.setLatestDiastolic(list.get(0).getDiastolic());
            bean.setLatestSystolic(list.get(0).getSystolic());

            callback.onSuccess(bean);
          }

        }
      }
    });
  }

  public void queryWeekStats(final String currentDate, final SuccessCallback<SportBloodPressBean> callback) {
    RxExecutor.execute(new Action<Object>() {
      @Override public void perform() {
        if (null != callback){
          List<BloodPressBean> list;
          List<DetailsRvBean> allDetails = new ArrayList<>();
          List<DetailsRvBean> listRv = new ArrayList<>(); //显示数据

          int maxDiastolic = 0;
          int minSystolic = 0;

          LinkedHashMap<Integer, List<DetailsRvBean>> detailMap = new LinkedHashMap<>();
          try {
            // currentDate must be in "yyyy-MM-dd" form; a parse failure is logged and the callback
            // is never called.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = DateUtils.formatDate(sdf.parse(currentDate));

            //连续查询7天的数据，以天的序号为key
            for (int j = 0; j < 7; j++) {
              // The date is normalised by DateUtils.formatDate and split into year, month and day.
              // A split with more than three parts returns without any callback.
              String[] dateArray = date.split("-");
              if (dateArray.length > 3 || dateArray.length <= 0) {
                return;
              }

              String year = dateArray[0];
              String month = dateArray[1];
              String day = dateArray[2];

              //查询该天的数据
              list = dao.queryOrderedDesc(BloodPressBeanDao.Properties.Time,
                      BloodPressBeanDao.Properties.Year.eq(year),
                      BloodPressBeanDao.Properties.Month.eq(month),
                      BloodPressBeanDao.Properties.Day.eq(day));

              // The date advances after each query, so the seven days run forward from currentDate
              // and are keyed 0 to 6.
              date = DateUtils.getNextDay(date);
              int size = list.size();

              List<DetailsRvBean> dayDetails = new ArrayList<>();

              if (size>0){
                for (int i = 0; i < size; i++){


                  int systolic = list.get(i).getSystolic();
                  int diastolic = list.get(i).getDiastolic();
                  // The extremes span all seven days and use the same seeding rule as
                  // queryMonthStats.
                  if (0 == maxDiastolic || 0 == minSystolic){
                    minSystolic = systolic;
                    maxDiastolic = diastolic;
                  }

                  if (diastolic > maxDiastolic){
                    maxDiastolic = diastolic;
                  }

                  if (systolic < minSystolic){
                    minSystolic = systolic;
                  }
                  DetailsRvBean bean = new DetailsRvBean();
                  bean.setValue(list.get(i).getDiastolic() + "/" + list.get(i).getSystolic());
                  bean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.sport_unit_mmhg));
                  bean.setTime(list.get(i).getTime());
                  allDetails.add(bean);
                  dayDetails.add(bean);
                }
              }

              // Days with no readings still get an entry holding an empty list.
              detailMap.put(j,dayDetails);
            }

            //将Map集合中的数据逆序显示
            Map<Integer, List<DetailsRvBean>> reversedMap = MapReverser.reverseMap(detailMap);
            for (Map.Entry<Integer, List<DetailsRvBean>> mapEntry : reversedMap.entrySet()) {
              List<DetailsRvBean> value = mapEntry.getValue();
              for (int i = 0; i < value.size(); i++){
                listRv.add(value.get(i));
              }
            }

            SportBloodPressBean bean = new SportBloodPressBean();
            bean.setHightDiastolic(maxDiastolic);
            bean.setLowSystolic(minSystolic);
            bean.setRvList(listRv);
            callback.onSuccess(bean);
          } catch (ParseException e) {
            Log.d("qslsteps", "=ParseException==" + e);
            e.printStackTrace();
          }
        }
      }
    });
  }
}
