/*
 * Shows immunity statistics for one day, week or month as a bar chart plus a details list, with
 * tabs to choose the period and arrows to step through it. Tab clicks reach loadData through
 * choosePeriod, and arrow clicks reach it through shiftDate. loadData asks ImmunityDataLoader for
 * the active cursor. Its callback stores the chart labels and values in xValues and yValues,
 * redraws through setupChart and refills the list on the UI thread. Each period keeps its own
 * cursor string, and initDates must run before choosePeriod and setupChart because it creates
 * chartManager and sets hostActivity and the cursors.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.mirodex.qudong.adapter.DetailsAdapter;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportImmunityBean;
import com.mirodex.qudong.utils.greendao.ImmunityDataLoader;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.utils.manager.BarChartHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动变化-免疫力
 */
public class ImmunityFragment extends BaseToolbarFragment{

    /**
     * Bound by findViewById in initView before any listener or load can touch them.
     */
    TextView dayTab;
    TextView weekTab;
    TextView monthTab;
    TextView timeBarValue;
    ImageView nextButton;
    ImageView previousButton;
    TextView noDataView;
    RecyclerView immunityRecycler;
    /**
     * Must be bound before initDates, which wraps it in chartManager.
     */
    BarChart barChart;

    /**
     * Created in initDates around barChart, and used by setupChart on every redraw.
     */
    private BarChartHelper chartManager;
    /**
     * Set in initDates; load callbacks post through it and skip the update when it is null.
     */
    private Activity hostActivity;
    /**
     * 1 is day, 2 is week and 3 is month. choosePeriod sets it, and the shift, text and load
     * methods branch on it; other values match no branch.
     */
    private int period = 1;
    private DetailsAdapter detailsAdapter;
    /**
     * Handed to DetailsAdapter in initView; each load clears and refills this same instance, then
     * notifies the adapter.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();
    /**
     * Empty until initDates fills them. dayDate and monthDate both start from today's value, and
     * weekDate starts from the week start for the current moment.
     */
    private String dayDate = "", weekDate = "", monthDate = "";

    /**
     * Chart data from the latest load. Both are null until a load callback assigns them from the
     * result bean, and each load replaces them before setupChart reads them.
     */
    String[] xValues = null;
    List<Float> yValues;

    /**
     * Applies dark status-bar icons and the home status-bar colour through ImmersionBar after the
     * base setup.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.color_statusbar_home)
                .init();
    }

    /**
     * Re-applies the status-bar style each time the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            initImmersionBar();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_tl_immunity;
    }

    /**
     * Binds the views, routes the five clickable controls to one listener, and sets up the divided
     * vertical list and its adapter. It then seeds the cursors, opens the day tab and draws the
     * chart once.
     */
    @Override
    protected void initView(View root) {
        dayTab = root.findViewById(R.id.tv_times_day);
        weekTab = root.findViewById(R.id.tv_times_week);
        monthTab = root.findViewById(R.id.tv_times_month);
        timeBarValue = root.findViewById(R.id.tv_times_bar_value);
        nextButton = root.findViewById(R.id.iv_time_bar_next);
        previousButton = root.findViewById(R.id.iv_time_bar_pre);
        noDataView = root.findViewById(R.id.tv_no_data);
        barChart = root.findViewById(R.id.chart_immunity);
        immunityRecycler = root.findViewById(R.id.rv_fragment_stl_immunity);
        dayTab.setOnClickListener(mOnClickListener);
        weekTab.setOnClickListener(mOnClickListener);
        monthTab.setOnClickListener(mOnClickListener);
        nextButton.setOnClickListener(mOnClickListener);
        previousButton.setOnClickListener(mOnClickListener);
        immunityRecycler.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context,  R.drawable.inset_device_rv_divider);
        divider.setDrawable(dividerDrawable);
        immunityRecycler.addItemDecoration(divider);
        // Attached before choosePeriod, because the first load's callback notifies this adapter.
        detailsAdapter = new DetailsAdapter(detailsList,context, 4);
        immunityRecycler.setAdapter(detailsAdapter);

        // This order is required. initDates creates chartManager and the cursors that
        // choosePeriod's load and the setupChart call rely on.
        initDates();
        choosePeriod(1);
        // Draws with whatever xValues and yValues hold at this moment, which is null unless the
        // first callback has already run; each load callback redraws with its data.
        setupChart();
    }

    /**
     * Captures the host activity and builds chartManager around the bound chart, then resets the
     * three cursors.
     */
    private void initDates() {
        hostActivity = getActivity();
        chartManager = new BarChartHelper(barChart);
        dayDate = DateUtils.getToday();
        weekDate = DateUtils.getWeekStart(new Date());
        monthDate = DateUtils.getToday();
    }

    /**
     * Moves the given period's cursor one step and rewrites the time bar, then reloads. Stepping
     * back is always applied. Stepping forward happens only when the DateUtils check for that
     * period passes; otherwise a toast shows and needLoad stays false, leaving the cursor, bar,
     * chart and list unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void shiftDate(int period, boolean isPrevious) {
        boolean needLoad = true;
        if (period == 1) {
            if (isPrevious) {
                dayDate = DateUtils.getPreviousDay(dayDate);
                timeBarValue.setText(dayDate);
            } else {
                if (DateUtils.isDifferentDay(dayDate)) {
                    dayDate = DateUtils.getNextDay(dayDate);
                    timeBarValue.setText(dayDate);
                } else {
                    needLoad = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (period == 2) {
            if (isPrevious) {
                weekDate = DateUtils.getPreviousWeek(weekDate);
                timeBarValue.setText(weekDate + context.getString(R.string.sport_details_current_week));
            } else {
                if (DateUtils.isPastWeek(weekDate)) {
                    weekDate = DateUtils.getNextWeek(weekDate);
                    timeBarValue.setText(weekDate + context.getString(R.string.sport_details_current_week));
                } else {
                    needLoad = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (period == 3) {
            if (isPrevious) {
                monthDate = DateUtils.getPreviousMonth(monthDate);
                // The bar shows only the first two hyphen-separated parts of the full month
                // cursor.
                String[] split = monthDate.split("-");
                timeBarValue.setText(split[0] + "-" + split[1]);
            } else {
                if (DateUtils.isPastMonth(monthDate)) {
                    monthDate = DateUtils.getNextMonth(monthDate);
                    String[] split = monthDate.split("-");
                    timeBarValue.setText(split[0] + "-" + split[1]);
                } else {
                    needLoad = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if(needLoad) {
            loadData(this.period);
        }
    }

    /**
     * Rewrites the time bar from the stored cursor without moving it. It uses the same formats as
     * shiftDate: the day cursor as is, the week cursor plus a localized suffix, or the month's
     * first two parts.
     */
    private void updateTimeText(int period) {
        if (period == 1){
            timeBarValue.setText(dayDate);
        } else if (period == 2){
            timeBarValue.setText(weekDate + context.getString(R.string.sport_details_current_week));
        } else if (period == 3){
            String[] split = monthDate.split("-");
            timeBarValue.setText(split[0] + "-" + split[1]);
        }
    }

    /**
     * Resets the tab backgrounds and marks only the chosen tab as selected. The same chart and
     * list serve all three periods, so no layout is toggled. The cursor is left as is, so each tab
     * resumes where it was last stepped.
     */
    private void choosePeriod(int period) {
        dayTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_day_immunity));
        weekTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_week_immunity));
        monthTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_month_immunity));
        this.period = period;
        if (period == 1) {
            dayTab.setSelected(true);
            weekTab.setSelected(false);
            monthTab.setSelected(false);
        } else if (period == 2) {
            dayTab.setSelected(false);
            weekTab.setSelected(true);
            monthTab.setSelected(false);
        } else if (period == 3) {
            dayTab.setSelected(false);
            weekTab.setSelected(false);
            monthTab.setSelected(true);
        }
        updateTimeText(period);
        loadData(period);
    }

    /**
     * A field initializer, so it exists before initView registers it. It dispatches on the clicked
     * view's id, and unmatched ids do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_times_day:
                    choosePeriod(1);
                    break;
                case R.id.tv_times_week:
                    choosePeriod(2);
                    break;
                case R.id.tv_times_month:
                    choosePeriod(3);
                    break;
                case R.id.iv_time_bar_next:
                    shiftDate(period, false);
                    break;
                case R.id.iv_time_bar_pre:
                    shiftDate(period, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {

    }

    // 加载数据
    private void loadData(int period){
        // Day loads pass the three hyphen-separated parts of dayDate, week loads pass weekDate
        // whole, and month loads pass the first two parts of monthDate. Every callback checks
        // hostActivity and then works on the UI thread, because views may be changed only there.
        String[] str = dayDate.split("-");
        if (period == 1){
            ImmunityDataLoader.getInstance().loadDayImmunity(str[0], str[1], str[2], new SuccessCallback<SportImmunityBean>() {
                @Override
                public void onSuccess(SportImmunityBean data) {
                    if (hostActivity != null){
                        hostActivity.runOnUiThread(() -> {
                            // Stored in fields instead of being passed along, because setupChart
                            // is also called from initView and reads these same fields.
                            xValues = data.getxValue();
                            yValues = data.getyValue();
                            setupChart();
                            // Cleared before the emptiness check, so an empty result leaves no
                            // earlier rows behind. A null or empty row list hides the recycler and
                            // shows noDataView.
                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                immunityRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                immunityRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        } else if (period == 2){
            ImmunityDataLoader.getInstance().loadWeekImmunity(weekDate, new SuccessCallback<SportImmunityBean>() {
                @Override
                public void onSuccess(SportImmunityBean data) {
                    if (hostActivity != null){
                        hostActivity.runOnUiThread(() -> {
                            xValues = data.getxValue();
                            yValues = data.getyValue();
                            setupChart();
                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                immunityRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                immunityRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        } else if (period == 3){
            // Only the first two hyphen-separated parts of the month cursor go to the loader.
            String[] monthStr = monthDate.split("-");
            ImmunityDataLoader.getInstance().loadMonthImmunity(monthStr[0], monthStr[1], new SuccessCallback<SportImmunityBean>() {
                @Override
                public void onSuccess(SportImmunityBean data) {
                    if (hostActivity != null){
                        hostActivity.runOnUiThread(() -> {
                            xValues = data.getxValue();
                            yValues = data.getyValue();
                            setupChart();

                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                immunityRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                immunityRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        }
    }

    // 设置柱状图
    private void setupChart() {
        // 应用基础样式
        chartManager.applyBaseStyle(barChart);

        // 设置描述
        chartManager.setDescriptionEnabled(false);

        // 设置Y轴范围（0-100）
        chartManager.setYAxisRange(100f, 0f, 5);

        // Runs after every load as well as from initView, so the base style, hidden description
        // and Y range above are reapplied before each redraw. The bars are drawn in cyan from the
        // stored xValues and yValues.
        chartManager.showLabeledBars(
                xValues,
                yValues,
                null,
                Color.CYAN);
    }
}
