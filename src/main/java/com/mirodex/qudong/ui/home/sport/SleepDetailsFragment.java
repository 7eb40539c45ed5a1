/*
 * Shows sleep statistics for a week or a month: total, deep, light and average sleep as
 * hour/minute pairs, plus a bar chart and a list of entries. initView binds the views, initData
 * sets up the three date cursors, and selectTimeType(2) starts the first query. Each user action
 * either changes the period type or moves the active date cursor, and then loadData asks
 * SleepDataManager for a SportSleepBean. Its callback hands the bean to the UI thread, where
 * showData puts it into the texts, the chart arrays and the list. Every step reads the period type
 * and the three date strings as shared state.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.adapter.DetailsAdapter;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportSleepBean;
import com.mirodex.qudong.utils.greendao.SleepDataManager;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.utils.manager.BarChartHelper;
import com.mirodex.qudong.widget.UnitTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.LogUtils;


public class SleepDetailsFragment extends BaseToolbarFragment {

    TextView dayButton;

    TextView weekButton;

    TextView monthButton;

    TextView barValueText;

    ImageView nextButton;

    ImageView preButton;

    UnitTextView deepSleepText;

    UnitTextView lightSleepText;

    UnitTextView avgSleepText;

    UnitTextView totalSleepText;

    TextView noDataText;

    RecyclerView recyclerView;

    LinearLayout controlLayout;

    private BarChartHelper chartManager;
    private BarChart barChart;
    private DetailsAdapter adapter;

    private Activity activity;


    /**
     * Active period: 1 is day, 2 is week, 3 is month. Only selectTimeType sets it, and the click
     * handler reads it to decide which date cursor changeDate moves.
     */
    private int timeType = 1;

    private List<DetailsRvBean> detailsList = new ArrayList<>();


    /**
     * Each period has its own cursor, so switching tabs keeps each period's position. dayValue and
     * monthValue start as today's date string and weekValue as the week start from DateUtils. Only
     * the first two "-"-separated parts of monthValue are ever read.
     */
    private String dayValue = "";
    private String weekValue = "";
    private String monthValue = "";

    /**
     * 睡眠y轴数据
     */
    List<Float> barValues;
    /**
     * 睡眠x轴数据
     */
    String[] xValues = null;
    /**
     * Optional chart labels. When this is non-null, updateBarChart applies them through an index
     * formatter; when it is null, plain labeled bars are drawn.
     */
    String[] yStringValues = null;



    /**
     * One listener serves all five controls and picks the action by view id. The arrows act on
     * whichever period timeType holds at that moment.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_times_day:
                    selectTimeType(1);
                    break;
                case R.id.tv_times_week:
                    selectTimeType(2);
                    break;
                case R.id.tv_times_month:
                    selectTimeType(3);
                    break;
                case R.id.iv_time_bar_next:
                    changeDate(timeType,false);
                    break;
                case R.id.iv_time_bar_pre:
                    changeDate(timeType,true);
                    break;
            }
        }
    };

    /**
     * Writes the label for the given period's cursor. The week label gets a localized suffix, and
     * the month label keeps only the first two parts.
     */
    private void showTimeText(int index) {
        if (index == 1) {
            barValueText.setText(dayValue);
        } else if (index == 2) {
            barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
        } else if (index == 3) {
            // monthValue must split into at least two "-"-separated parts, or dateStr[1] throws.
            // For example, a value "Y-M-D" is shown as "Y-M".
            String[] dateStr = monthValue.split("-");
            barValueText.setText(dateStr[0] + "-" + dateStr[1]);
        }
    }

    @SuppressLint("SetTextI18n")
    private void changeDate(int index,boolean isPre) {
        boolean isCan = true;

        if(index == 1){
            if(isPre){
                dayValue = DateUtils.getPreviousDay(dayValue);
                barValueText.setText(dayValue);
            }else{
                if(!DateUtils.isDifferentDay(dayValue)){
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                }else{
                    dayValue = DateUtils.getNextDay(dayValue);
                    barValueText.setText(dayValue);
                }
            }
        }else if(index == 2){
            if(isPre){
                weekValue = DateUtils.getPreviousWeek(weekValue);
                barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
            }else{
                if(!DateUtils.isPastWeek(weekValue)){
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                }else{
                    weekValue = DateUtils.getNextWeek(weekValue);
                    barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
                }
            }
        }else if(index == 3){
            if(isPre){
                monthValue = DateUtils.getPreviousMonth(monthValue);
                String[] dateStr = monthValue.split("-");
                barValueText.setText(dateStr[0] + "-" + dateStr[1]);
            }else{
                if(!DateUtils.isPastMonth(monthValue)){
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                }else{
                    monthValue = DateUtils.getNextMonth(monthValue);
                    String[] dateStr = monthValue.split("-");
                    barValueText.setText(dateStr[0] + "-" + dateStr[1]);
                }
            }
        }

        // Reloads using timeType, which equals index for every call made from the click handler.
        if(isCan){
            loadData(timeType);
        }
    }

    /**
     * Must run before the first selectTimeType. It sets activity, which the load callbacks need to
     * reach the UI thread. It also creates the chart helper that updateBarChart uses and sets the
     * date cursors that showTimeText reads.
     */
    private void initData() {
        activity = getActivity();
        chartManager = new BarChartHelper(barChart);
        dayValue = DateUtils.getToday();
        weekValue = DateUtils.getWeekStart(new Date());
        monthValue = DateUtils.getToday();

    }


    /*
     *type 1_日 2_周 3_月
     */
    private void selectTimeType(int type) {
        // State and button selection are updated first, so the label and the query below use the
        // new period.
        timeType = type;
        if (type == 1) {
            dayButton.setSelected(true);
            weekButton.setSelected(false);
            monthButton.setSelected(false);
        } else if (type == 2) {
            dayButton.setSelected(false);
            weekButton.setSelected(true);
            monthButton.setSelected(false);
        } else if (type == 3) {
            dayButton.setSelected(false);
            weekButton.setSelected(false);
            monthButton.setSelected(true);
        }
        showTimeText(type);
        loadData(type);
    }

    /**
     * Each callback sends showData to the UI thread through activity; if activity is null, the
     * result is dropped. Type 1 sends no request, so the texts, chart and list keep the last week
     * or month result.
     */
    private void loadData(int type) {
        String[] dateStr = dayValue.split("-");
        if (type == 1) {
            // sleep data has no daily query
        } else if (type == 2) {
            SleepDataManager.getInstance().loadWeekSleep(weekValue, new SuccessCallback<SportSleepBean>() {
                @Override
                public void onSuccess(SportSleepBean s) {
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showData(s);
                            }
                        });
                    }
                }
            });
        } else if (type == 3) {

            // loadMonthSleep receives the first two parts of monthValue as separate strings.
            String[] monthStr = monthValue.split("-");
            SleepDataManager.getInstance().loadMonthSleep(monthStr[0], monthStr[1], new SuccessCallback<SportSleepBean>() {
                @Override
                public void onSuccess(SportSleepBean s) {
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showData(s);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Redraws from xValues, barValues and yStringValues as they currently stand. showData calls it
     * after each load, and initView calls it once at the end.
     */
    private void updateBarChart() {
        // The sleep target read here only feeds the log line. The axis range set below uses fixed
        // numbers and does not depend on it.
        LogUtils.log("devtest","===updateBarChart="+SharedPrefs.getInt(context, "target_sleep", 8));
        chartManager.applyBaseStyle(barChart);
        chartManager.setDescriptionEnabled(false);
        chartManager.setYAxisRange(12, 0, 12);
        if (yStringValues == null) {
            chartManager.showLabeledBars(xValues, barValues, null,
                    Color.CYAN);
        } else {
            // IndexAxisValueFormatter maps axis value i to yStringValues[i] and returns an empty
            // label for indexes outside the array.
            IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(yStringValues);
            chartManager.showLabeledBarsFormatted(xValues, barValues, null,
                    Color.CYAN, formatter);
        }
    }

    /**
     * Runs on the UI thread. Each UnitTextView gets the hour and minute fields as two strings
     * built by concatenation; for example, 7 and 30 become "7" and "30".
     */
    private void showData(SportSleepBean s) {
        totalSleepText.setText(s.getTotalSleepHour() + "", s.getTotalSleepMinute() + "");
        deepSleepText.setText(s.getDeepSleepHour() + "", s.getDeepSleepMinute() + "");
        lightSleepText.setText(s.getLightSleepHour() + "", s.getLightSleepMinute() + "");
        avgSleepText.setText(s.getAvgSleepHour() + "", s.getAvgSleepMinute() + "");

        // The chart arrays are replaced before updateBarChart so that it draws this bean's data.
        xValues = s.getxValue();
        barValues = s.getyValue();
        yStringValues = s.getyStringValue();
        updateBarChart();

        // detailsList is the list given to the adapter in initView, so it is cleared and refilled
        // in place. A null or empty list from the bean hides the RecyclerView and shows the
        // no-data text instead.
        detailsList.clear();
        if (s.getRvList() == null || s.getRvList().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            for (DetailsRvBean day : s.getRvList()) {
                detailsList.add(day);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.color_statusbar_home)
                .init();
    }

    /**
     * Applies the status bar style again each time the fragment goes from hidden to shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    @Override
    protected void lazyLoad(boolean isFirstLoad) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_tl_sleep;
    }

    /**
     * Binds the views, wires the listeners and the list, then sets up state and opens on the week
     * view. The adapter and views must exist before selectTimeType, because its load callback
     * calls showData.
     */
    @Override
    protected void initView(View root) {

        dayButton = root.findViewById(R.id.tv_times_day);

        weekButton = root.findViewById(R.id.tv_times_week);

        monthButton = root.findViewById(R.id.tv_times_month);

        barValueText = root.findViewById(R.id.tv_times_bar_value);

        nextButton = root.findViewById(R.id.iv_time_bar_next);

        preButton = root.findViewById(R.id.iv_time_bar_pre);

        deepSleepText = root.findViewById(R.id.utv_sleep_deep);

        lightSleepText = root.findViewById(R.id.utv_sleep_light);

        avgSleepText = root.findViewById(R.id.utv_sleep_avg);

        totalSleepText = root.findViewById(R.id.utv_sleep_total);

        noDataText = root.findViewById(R.id.tv_no_data);

        controlLayout = root.findViewById(R.id.ll_times_control_day);

        barChart = root.findViewById(R.id.chart_sleep);

        recyclerView = root.findViewById(R.id.rv_fragment_stl_sleep);



        dayButton.setOnClickListener(onClickListener);
        weekButton.setOnClickListener(onClickListener);
        monthButton.setOnClickListener(onClickListener);
        nextButton.setOnClickListener(onClickListener);
        preButton.setOnClickListener(onClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider));
        recyclerView.addItemDecoration(divider);
        adapter = new DetailsAdapter(detailsList, context, 4);
        recyclerView.setAdapter(adapter);

        controlLayout.setVisibility(View.GONE);

        initData();
        selectTimeType(2);

        // Draws the chart with the arrays held at this point; showData draws the loaded result
        // again when its callback runs.
        updateBarChart();
    }
}
