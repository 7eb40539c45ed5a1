/*
 * Shows step statistics for a day, week or month: the step count, a goal figure, calories,
 * distance, a bar chart scaled by the stored step target, and a list of entries. initView binds
 * the views, initData sets up the date cursors, and selectTimeType(1) opens on the day view. The
 * period buttons and arrows change timeType or a date cursor, and then loadData queries
 * StepDataManager. Each callback moves to the UI thread, sets the goal text and passes the
 * SportStepBean to showData. The chart's axis is read again from the stored step target on every
 * redraw.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.gyf.immersionbar.ImmersionBar;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.adapter.DetailsAdapter;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportStepBean;
import com.mirodex.qudong.utils.greendao.StepDataManager;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.utils.manager.BarChartHelper;
import com.mirodex.qudong.widget.UnitTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.LogUtils;


public class StepDetailsFragment extends BaseToolbarFragment {

    TextView dayButton;

    TextView weekButton;

    TextView monthButton;

    TextView barValueText;

    ImageView nextButton;

    ImageView preButton;

    TextView goalText;

    TextView calorieText;

    TextView distanceText;

    UnitTextView stepCurrentText;

    TextView stepTitleText;

    TextView noDataText;

    RecyclerView recyclerView;

    private BarChartHelper chartManager;
    private BarChart barChart;
    private DetailsAdapter adapter;




    /**
     * Active period: 1 is day, 2 is week, 3 is month. Only selectTimeType sets it, and the arrow
     * handling reads it to choose which cursor changeDate moves.
     */
    private int timeType = 1;

    private List<DetailsRvBean> detailsList = new ArrayList<>();


    /**
     * Each period has its own cursor, kept across tab switches. dayValue must split on "-" into at
     * least three parts for the day query, and only the first two parts of monthValue are used.
     */
    private String dayValue = "";
    private String weekValue = "";
    private String monthValue = "";


    private Activity activity;

    /**
     * 步数y轴数据
     */
    List<Float> yValues;
    /**
     * 步数x轴数据
     */
    String[] xValues = null;

    /**
     * Formats calories and distance after they are divided by 1000 in showData, always with two
     * decimals; for example, 1.5 is shown as "1.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");



    /**
     * One listener serves all five controls and picks the action by view id. Both arrows act on
     * the period that timeType holds when they are clicked.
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
     * Sets both the headline title and the date label for the period. The week label gets a
     * localized suffix, and the month label keeps only the first two "-"-separated parts of
     * monthValue.
     */
    private void showTimeText(int index) {
        if (index == 1) {
            stepTitleText.setText(context.getString(R.string.home_step_current_day_title));
            barValueText.setText(dayValue);
        } else if (index == 2) {
            stepTitleText.setText(context.getString(R.string.home_step_current_week_title));
            barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
        } else if (index == 3) {
            stepTitleText.setText(context.getString(R.string.home_step_current_month_title));
            String[] dateStr = monthValue.split("-");
            barValueText.setText(dateStr[0] + "-" + dateStr[1]);
        }
    }

    @SuppressLint("SetTextI18n")
    private void changeDate(int index, boolean isPre) {
        boolean isCan = true;

        if (index == 1) {
            if (isPre) {
                dayValue = DateUtils.getPreviousDay(dayValue);
                barValueText.setText(dayValue);
            } else {
                if (!DateUtils.isDifferentDay(dayValue)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                } else {
                    dayValue = DateUtils.getNextDay(dayValue);
                    barValueText.setText(dayValue);
                }
            }
        } else if (index == 2) {
            if (isPre) {
                weekValue = DateUtils.getPreviousWeek(weekValue);
                barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
            } else {
                if (!DateUtils.isPastWeek(weekValue)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                } else {
                    weekValue = DateUtils.getNextWeek(weekValue);
                    barValueText.setText(weekValue + context.getString(R.string.sport_details_current_week));
                }
            }
        } else if (index == 3) {
            if (isPre) {
                monthValue = DateUtils.getPreviousMonth(monthValue);
                String[] dateStr = monthValue.split("-");
                barValueText.setText(dateStr[0] + "-" + dateStr[1]);
            } else {
                if (!DateUtils.isPastMonth(monthValue)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    isCan = false;
                } else {
                    monthValue = DateUtils.getNextMonth(monthValue);
                    String[] dateStr = monthValue.split("-");
                    barValueText.setText(dateStr[0] + "-" + dateStr[1]);
                }
            }
        }

        // Reloads using timeType, which equals index for every call from the listener. A refused
        // forward step never gets here with isCan true.
        if (isCan) {
            loadData(timeType);
        }
    }

    /**
     * Must run before the first selectTimeType. It sets activity, which the callbacks need to
     * reach the UI thread, creates the chart helper that updateBarChart uses, and sets the cursors
     * that showTimeText and loadData read.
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

        // The state and button selection change first, then the label, then the query, so all
        // three agree on the new period.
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
     * Builds the query from the cursor of the requested period. All three callbacks post to the UI
     * thread through activity and drop the result if activity is null. The day view puts
     * getGoalPercent into goalText, while week and month put getGoalCount there; all three then
     * call showData.
     */
    private void loadData(int type) {
        // The split runs for every type, but only the day branch indexes dateStr. That branch
        // passes its first three parts to loadDaySteps as separate strings.
        String[] dateStr = dayValue.split("-");
        if (type == 1) {
            StepDataManager.getInstance().loadDaySteps(dateStr[0], dateStr[1], dateStr[2], new SuccessCallback<SportStepBean>() {
                @Override
                public void onSuccess(SportStepBean s) {
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalText.setText(s.getGoalPercent() + "");
                                showData(s);
                            }
                        });
                    }

                }
            });

        } else if (type == 2) {
            StepDataManager.getInstance().loadWeekSteps(weekValue, new SuccessCallback<SportStepBean>() {
                @Override
                public void onSuccess(SportStepBean s) {
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalText.setText(s.getGoalCount() + "");
                                showData(s);
                            }
                        });
                    }
                }
            });
        } else if (type == 3) {
            // loadMonthSteps receives the first two parts of monthValue as separate strings.
            String[] monthStr = monthValue.split("-");
            StepDataManager.getInstance().loadMonthSteps(monthStr[0], monthStr[1], new SuccessCallback<SportStepBean>() {
                @Override
                public void onSuccess(SportStepBean s) {
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalText.setText(s.getGoalCount() + "");
                                showData(s);
                            }
                        });
                    }

                }
            });
        }
    }

    private void updateBarChart() {
        // The target is read on every redraw, so a changed goal shows up on the next load. With
        // nothing stored, 10000 is passed as the first argument of setYAxisRange.
        int step_goal = SharedPrefs.getInt(context, "target_step", 10000);
        chartManager.applyBaseStyle(barChart);
        chartManager.setDescriptionEnabled(false);
        chartManager.setYAxisRange(step_goal, 0, 3);
        chartManager.showLabeledBars(xValues, yValues, null,
                Color.CYAN);
    }

    private void showData(SportStepBean s) {
        // Runs on the UI thread. The step count goes into the UnitTextView as a single string
        // built by concatenation.
        stepCurrentText.setText("" + s.getStepValue());
        // Raw values are divided by 1000 before formatting; for example, 1500 gives "1.50" and 0
        // gives "0.00".
        calorieText.setText(decimalFormat.format(s.getStepCalories() / 1000f));
        distanceText.setText(decimalFormat.format(s.getStepDistance() / 1000f));

        // The chart arrays are replaced before updateBarChart so it draws this bean's values.
        xValues = s.getxValue();
        yValues = s.getyValue();
        LogUtils.log("devtest", "==xValue==" + xValues);
        LogUtils.log("devtest", "==yValue==" + yValues);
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
        return R.layout.z_fragment_tl_step;
    }

    /**
     * Binds the views, wires the listeners and the list, then sets up state and opens on the day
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

        goalText = root.findViewById(R.id.tv_step_goal_count);

        calorieText = root.findViewById(R.id.tv_step_calorie);

        distanceText = root.findViewById(R.id.tv_step_distance);

        stepCurrentText = root.findViewById(R.id.utv_step_current);

        stepTitleText = root.findViewById(R.id.tv_step_current_title);

        noDataText = root.findViewById(R.id.tv_no_data);

        barChart = root.findViewById(R.id.chart_step);

        recyclerView = root.findViewById(R.id.rv_fragment_stl_step);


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

        initData();
        selectTimeType(1);

        // Draws the chart with the arrays held at this point; showData draws the loaded result
        // again when its callback runs.
        updateBarChart();

    }
}
