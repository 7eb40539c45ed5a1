/*
 * Shows blood-pressure statistics for one day, week or month, with tabs to pick the period and
 * arrows to step backward or forward through it. Tab clicks go through choosePeriod and arrow
 * clicks go through shiftDate. Both end in loadData, which queries BloodPressRepository for the
 * active cursor string and, on the UI thread, fills the summary texts and the details list. Each
 * period keeps its own cursor (dayDate, weekDate, monthDate), so switching tabs returns to the
 * position that period was left at. initDates must run before the first choosePeriod, because
 * loadData splits the cursors and its callbacks post through hostActivity.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.common.utils.DateUtils;
import com.mirodex.qudong.adapter.DetailsAdapter;
import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SportBloodPressBean;
import com.mirodex.qudong.utils.greendao.BloodPressRepository;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.widget.UnitTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动变化-血压
 */
public class BloodPressFragment extends BaseToolbarFragment{

    /**
     * Bound by findViewById in initView; every method that touches these is reached from initView
     * or from the click listener it registers.
     */
    TextView dayTab;
    TextView weekTab;
    TextView monthTab;
    TextView timeBarValue;
    ImageView nextButton;
    ImageView previousButton;
    LinearLayout dayLayout;
    LinearLayout weekLayout;
    TextView systolicText;
    TextView diastolicText;
    /**
     * Filled by week and month loads, while day loads write systolicText and diastolicText
     * instead.
     */
    UnitTextView lowDiastolicView;
    UnitTextView lowSystolicView;
    TextView noDataView;
    RecyclerView bloodPressRecycler;

    /**
     * Set in initDates; each load callback posts its view updates through it and drops the result
     * when it is null.
     */
    private Activity hostActivity;
    /**
     * Selected range: 1 is day, 2 is week and 3 is month. choosePeriod sets it, and shiftDate,
     * updateTimeText and loadData branch on it; any other value matches no branch, so nothing
     * moves, redraws or loads.
     */
    private int period = 1;
    private DetailsAdapter detailsAdapter;
    /**
     * Handed to DetailsAdapter in initView; loads clear and refill this instance in place rather
     * than assigning a new list, then notify the adapter.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();
    /**
     * All three start empty and are filled by initDates. dayDate and monthDate both start from
     * DateUtils.getToday(), and weekDate starts from getWeekStart for the current moment.
     */
    private String dayDate = "", weekDate = "", monthDate = "";// 这三个是当前日期，用于加载数据

    /**
     * Applies dark status-bar icons and the home status-bar colour through ImmersionBar after the
     * base class setup.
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
     * Re-applies the status-bar style each time the fragment is shown again after a hide, so the
     * style holds whenever it becomes visible.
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
        return R.layout.z_fragment_tl_press;
    }

    /**
     * Binds the views and routes all five clickable controls to one listener. It then sets up a
     * vertical list with a custom divider, seeds the date cursors and opens the day tab, which
     * triggers the first load.
     */
    @Override
    protected void initView(View root) {
        dayTab = root.findViewById(R.id.tv_times_day);
        weekTab = root.findViewById(R.id.tv_times_week);
        monthTab = root.findViewById(R.id.tv_times_month);
        timeBarValue = root.findViewById(R.id.tv_times_bar_value);
        nextButton = root.findViewById(R.id.iv_time_bar_next);
        previousButton = root.findViewById(R.id.iv_time_bar_pre);
        dayLayout = root.findViewById(R.id.ll_details_bloodpress_day);
        weekLayout = root.findViewById(R.id.ll_details_bloodpress_week);
        systolicText = root.findViewById(R.id.tv_details_press_systolic);
        diastolicText = root.findViewById(R.id.tv_details_press_diastolic);
        lowDiastolicView = root.findViewById(R.id.utv_press_low_diastolic);
        lowSystolicView = root.findViewById(R.id.utv_press_low_systolic);
        noDataView = root.findViewById(R.id.tv_no_data);
        bloodPressRecycler = root.findViewById(R.id.rv_fragment_stl_bloodpress);
        dayTab.setOnClickListener(clickListener);
        weekTab.setOnClickListener(clickListener);
        monthTab.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        bloodPressRecycler.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context,  R.drawable.inset_device_rv_divider);
        divider.setDrawable(dividerDrawable);
        bloodPressRecycler.addItemDecoration(divider);
        // The adapter must be attached before choosePeriod below, because the first load's
        // callback notifies it.
        detailsAdapter = new DetailsAdapter(detailsList,context,3);
        bloodPressRecycler.setAdapter(detailsAdapter);
        // initDates must run before choosePeriod: with an empty cursor, split("-") yields a single
        // part, and the indexing in loadData and updateTimeText would throw.
        initDates();
        choosePeriod(1);
    }

    /**
     * Captures the host activity and resets the three cursors to the current day, week start and
     * day. The month view later uses only the first two hyphen-separated parts of monthDate.
     */
    private void initDates() {
        hostActivity = getActivity();
        dayDate = DateUtils.getToday();
        weekDate = DateUtils.getWeekStart(new Date());
        monthDate = DateUtils.getToday();
    }

    /**
     * Moves the given period's cursor one step and rewrites the time bar, then reloads. Stepping
     * back is never refused. Stepping forward happens only when the matching DateUtils check
     * passes; otherwise a toast shows, the cursor and bar stay as they were, and needLoad turns
     * false, so no query runs.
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
                // The week bar shows the cursor followed by a localized suffix string.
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
                // The cursor keeps a full hyphenated date, but the bar shows only its first two
                // parts joined by a hyphen.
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
        // Uses this.period; on every call from the click listener it equals the period argument.
        if(needLoad) {
            loadData(this.period);
        }
    }

    /**
     * Redraws the time bar from the stored cursor without moving it. It uses the same formats as
     * shiftDate, so switching tabs shows exactly what stepping would have shown.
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
     * An instance field initializer, so it already exists when initView registers it. It
     * dispatches on the clicked view's id, and ids outside the five cases do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_times_day:
                    choosePeriod(1);  // 更新选中状态并刷新UI
                    break;
                case R.id.tv_times_week:
                    choosePeriod(2);  // 更新选中状态并刷新UI
                    break;
                case R.id.tv_times_month:
                    choosePeriod(3);  // 更新选中状态并刷新UI
                    break;
                case R.id.iv_time_bar_next:
                    shiftDate(period, false);  // 加载下一个时间段
                    break;
                case R.id.iv_time_bar_pre:
                    shiftDate(period, true);  // 加载上一个时间段
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets the three tab backgrounds and marks only the chosen tab as selected. It shows
     * dayLayout for day and weekLayout for both week and month. The cursor is not touched, so the
     * chosen tab reopens at its last stepped position before the time bar is rewritten and data
     * reloads.
     */
    private void choosePeriod(int period) {
        dayTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_day_press));
        weekTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_week_press));
        monthTab.setBackground(context.getResources().getDrawable(R.drawable.selector_date_bg_month_press));
        this.period = period;
        if (period == 1) {
            dayTab.setSelected(true);
            weekTab.setSelected(false);
            monthTab.setSelected(false);
            dayLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        } else if (period == 2) {
            dayTab.setSelected(false);
            weekTab.setSelected(true);
            monthTab.setSelected(false);
            dayLayout.setVisibility(View.GONE);
            weekLayout.setVisibility(View.VISIBLE);
        } else if (period == 3) {
            dayTab.setSelected(false);
            weekTab.setSelected(false);
            monthTab.setSelected(true);
            dayLayout.setVisibility(View.GONE);
            weekLayout.setVisibility(View.VISIBLE);
        }
        updateTimeText(period);
        loadData(period);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {

    }

    /**
     * Queries the repository for the active period. Day passes the three hyphen-separated parts of
     * dayDate, week passes weekDate whole, and month passes the first two parts of monthDate. Each
     * callback checks hostActivity, then on the UI thread writes the summary values and refills
     * the list. A null or empty row list hides the recycler and shows noDataView.
     */
    @SuppressLint("SetTextI18n")
    private void loadData(int period){
        String[] str = dayDate.split("-");
        if (period == 1){
            BloodPressRepository.getInstance().queryDayStats(str[0], str[1], str[2], new SuccessCallback<SportBloodPressBean>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(SportBloodPressBean data) {
                    if (hostActivity != null){
                        // Views may be changed only on the main thread, so the result is posted
                        // there before any view is touched.
                        hostActivity.runOnUiThread(() -> {
                            diastolicText.setText(data.getLatestDiastolic() + "");
                            systolicText.setText(data.getLatestSystolic() + "");

                            // Cleared before the emptiness check, so the backing list holds no
                            // rows from an earlier period when the result is empty.
                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                // A single full refresh after all rows are added, rather than a
                                // notification per insert.
                                detailsAdapter.notifyDataSetChanged();
                                bloodPressRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                bloodPressRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        } else if (period == 2){
            BloodPressRepository.getInstance().queryWeekStats(weekDate, new SuccessCallback<SportBloodPressBean>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(SportBloodPressBean data) {
                    if (hostActivity != null){
                        hostActivity.runOnUiThread(() -> {
                            lowDiastolicView.setText(data.getHightDiastolic() + "");
                            lowSystolicView.setText(data.getLowSystolic() + "");

                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                bloodPressRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                bloodPressRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        } else if (period == 3){
            // The month query needs only the first two hyphen-separated parts of the cursor; any
            // day part is ignored.
            String[] monthStr = monthDate.split("-");
            BloodPressRepository.getInstance().queryMonthStats(monthStr[0], monthStr[1], new SuccessCallback<SportBloodPressBean>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(SportBloodPressBean data) {
                    if (hostActivity != null){
                        hostActivity.runOnUiThread(() -> {
                            lowDiastolicView.setText(data.getHightDiastolic() + "");
                            lowSystolicView.setText(data.getLowSystolic() + "");

                            detailsList.clear();
                            if (data.getRvList() != null && data.getRvList().size() > 0){
                                for (DetailsRvBean bean : data.getRvList()){
                                    detailsList.add(bean);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                bloodPressRecycler.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                bloodPressRecycler.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        }

    }
}
