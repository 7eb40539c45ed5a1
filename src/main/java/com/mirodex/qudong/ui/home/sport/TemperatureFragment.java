/*
 * Shows body-temperature readings for one day, week or month, chosen with three tabs and stepped
 * with previous and next arrows. Each range keeps its own date string, so switching tabs returns
 * to where that range was left. Every tab change or step relabels the time bar and calls loadData.
 * loadData asks TemperatureRepository for the range and gets the result through a callback, which
 * hands it to showData on the UI thread. showData fills the summary views of the current range and
 * refills the list that the adapter shares.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.mirodex.qudong.bean.SportTemperatureBean;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.utils.greendao.TemperatureRepository;
import com.mirodex.qudong.widget.UnitTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动变化-体温: the latest temperature of a day, or the highest temperature and the count of
 * readings above 37 of a week or month, with the readings as a list (no chart).
 */
public class TemperatureFragment extends BaseToolbarFragment {

    TextView dayTab;
    TextView weekTab;
    TextView monthTab;
    TextView timeBarValue;
    ImageView nextButton;
    ImageView previousButton;
    /**
     * dayLayout shows the latest reading for the day range; week and month share weekLayout.
     */
    LinearLayout dayLayout;
    LinearLayout weekLayout;
    UnitTextView latestView;
    UnitTextView highestView;
    UnitTextView feverCountView;
    TextView noDataView;
    RecyclerView temperatureRecycler;

    /**
     * Taken in initView. The query callback posts to this activity's UI thread and drops the
     * result while it is null.
     */
    private Activity activity;
    /**
     * Selected range: 1 is day, 2 is week, 3 is month.
     */
    private int period = 1;
    private DetailsAdapter detailsAdapter;
    /**
     * The same list object is handed to detailsAdapter, so showData changes it in place and
     * notifies the adapter instead of replacing it.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();
    /**
     * dayDate and monthDate start at today and weekDate at the start of the current week. loadData
     * and updateTimeText split dayDate and monthDate on '-' and use the first three and the first
     * two fields.
     */
    private String dayDate = "", weekDate = "", monthDate = "";

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.color_statusbar_home)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the status-bar style each time the fragment is shown again after being hidden.
        if (!hidden) {
            initImmersionBar();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_tl_temperature;
    }

    @Override
    protected void initView(View root) {
        dayTab = root.findViewById(R.id.tv_times_day);
        weekTab = root.findViewById(R.id.tv_times_week);
        monthTab = root.findViewById(R.id.tv_times_month);
        timeBarValue = root.findViewById(R.id.tv_times_bar_value);
        nextButton = root.findViewById(R.id.iv_time_bar_next);
        previousButton = root.findViewById(R.id.iv_time_bar_pre);
        dayLayout = root.findViewById(R.id.ll_details_temperature_day);
        weekLayout = root.findViewById(R.id.ll_details_temperature_week);
        latestView = root.findViewById(R.id.utv_temperature_latest);
        highestView = root.findViewById(R.id.utv_temperature_highest);
        feverCountView = root.findViewById(R.id.utv_temperature_fever_count);
        noDataView = root.findViewById(R.id.tv_no_data);
        temperatureRecycler = root.findViewById(R.id.rv_fragment_stl_temperature);
        dayTab.setOnClickListener(clickListener);
        weekTab.setOnClickListener(clickListener);
        monthTab.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        // A vertical list, with an inset drawable as the divider between rows.
        temperatureRecycler.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider));
        temperatureRecycler.addItemDecoration(divider);
        detailsAdapter = new DetailsAdapter(detailsList, context, 5);
        temperatureRecycler.setAdapter(detailsAdapter);
        activity = getActivity();
        // The three dates must be set before choosePeriod(1), because it labels the time bar and
        // queries from them.
        dayDate = DateUtils.getToday();
        weekDate = DateUtils.getWeekStart(new Date());
        monthDate = DateUtils.getToday();
        choosePeriod(1);
    }

    /**
     * One listener serves the three tabs and both arrows and dispatches on the clicked view's id.
     * The previous arrow calls shiftDate(true) and the next arrow calls shiftDate(false).
     */
    @SuppressLint("NonConstantResourceId")
    View.OnClickListener clickListener = new View.OnClickListener() {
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
                    shiftDate(false);
                    break;
                case R.id.iv_time_bar_pre:
                    shiftDate(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Moves the selected range's date one step back or forward and reloads; a step past the
     * current day, week or month is refused with a toast.
     */
    private void shiftDate(boolean isPrevious) {
        // canGoNext comes from the DateUtils check that matches the range: isDifferentDay for a
        // day, isPastWeek for a week, isPastMonth for a month. It is only consulted for forward
        // steps, so a step back is never refused.
        boolean canGoNext = period == 1 ? DateUtils.isDifferentDay(dayDate)
                : period == 2 ? DateUtils.isPastWeek(weekDate) : DateUtils.isPastMonth(monthDate);
        if (!isPrevious && !canGoNext) {
            Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the current range's date moves; the other two keep their positions for when their
        // tab is chosen.
        if (period == 1) {
            dayDate = isPrevious ? DateUtils.getPreviousDay(dayDate) : DateUtils.getNextDay(dayDate);
        } else if (period == 2) {
            weekDate = isPrevious ? DateUtils.getPreviousWeek(weekDate) : DateUtils.getNextWeek(weekDate);
        } else {
            monthDate = isPrevious ? DateUtils.getPreviousMonth(monthDate) : DateUtils.getNextMonth(monthDate);
        }
        // The label is updated before reloading, and both read the date just changed.
        updateTimeText();
        loadData();
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeText() {
        if (period == 1) {
            timeBarValue.setText(dayDate);
        } else if (period == 2) {
            // The week label is the week's start date followed by a localized suffix string.
            timeBarValue.setText(weekDate + context.getString(R.string.sport_details_current_week));
        } else {
            // Keeps only the first two '-' fields of monthDate, so a YYYY-MM-DD value shows as
            // YYYY-MM and its day is ignored.
            String[] split = monthDate.split("-");
            timeBarValue.setText(split[0] + "-" + split[1]);
        }
    }

    private void choosePeriod(int period) {
        this.period = period;
        // Exactly one tab is marked selected. Day shows dayLayout, while week and month both show
        // weekLayout.
        dayTab.setSelected(period == 1);
        weekTab.setSelected(period == 2);
        monthTab.setSelected(period == 3);
        dayLayout.setVisibility(period == 1 ? View.VISIBLE : View.GONE);
        weekLayout.setVisibility(period == 1 ? View.GONE : View.VISIBLE);
        updateTimeText();
        loadData();
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
    }

    private void loadData() {
        // The repository reports through this callback, and the result is moved to the UI thread
        // before showData touches any views.
        SuccessCallback<SportTemperatureBean> callback = new SuccessCallback<SportTemperatureBean>() {
            @Override
            public void onSuccess(SportTemperatureBean data) {
                if (activity != null) {
                    activity.runOnUiThread(() -> showData(data));
                }
            }
        };
        if (period == 1) {
            // dayDate's three '-' fields go to the day query separately. The week query takes
            // weekDate whole, and the month query takes monthDate's first two fields.
            String[] str = dayDate.split("-");
            TemperatureRepository.getInstance().queryDayTemperatures(str[0], str[1], str[2], callback);
        } else if (period == 2) {
            TemperatureRepository.getInstance().queryWeekTemperatures(weekDate, callback);
        } else {
            String[] monthStr = monthDate.split("-");
            TemperatureRepository.getInstance().queryMonthTemperatures(monthStr[0], monthStr[1], callback);
        }
    }

    /**
     * Must run on the UI thread. The day result fills the latest reading; week and month fill the
     * highest reading and the fever count.
     */
    private void showData(SportTemperatureBean data) {
        if (period == 1) {
            // The numbers are turned into text by concatenating an empty string.
            latestView.setText(data.getLateTemperature() + "");
        } else {
            highestView.setText(data.getHighestTemperature() + "");
            feverCountView.setText(data.getFeverCount() + "");
        }
        // Old rows are cleared first, so an empty or null result leaves no stale rows. In that
        // case the list is hidden and the no-data text is shown instead.
        detailsList.clear();
        if (data.getRvList() != null && data.getRvList().size() > 0) {
            detailsList.addAll(data.getRvList());
            detailsAdapter.notifyDataSetChanged();
            temperatureRecycler.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            temperatureRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
