/*
 * Bottom sheet with two scroll wheels and, for alarm times, a row of seven weekday toggles, closed
 * out by cancel and save text buttons. The constructor inflates the layout, sizes the window
 * collapsed, routes every button click to onClick, and mirrors each wheel's selection into
 * leftPosition and rightPosition. Callers fill it either through setWheelData (arbitrary lists,
 * reported to OnSelectListener) or through setTimeData (24 hours, 60 minutes and repeat days,
 * reported to OnRepeatSelectListener), the latter growing the window when the weekday row shows.
 * On save, the positions go to whichever listeners are set, and the repeat listener also gets
 * seven "0"/"1" flags read from the weekday buttons.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.ScreenUtils;
import com.mirodex.qudong.adapter.ListDataAdapter;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancelView, saveView, unitView;
    private WheelView leftWheel, rightWheel;
    private LinearLayout repeatLayout;
    private FrameLayout loopViewLayout;

    /**
     * Both start at -1 until a setter or a wheel scroll records an index. Hiding a wheel does not
     * reset its value, so an earlier position can still be reported on save.
     */
    private int leftPosition = -1;
    private int rightPosition = -1;
    /**
     * 底部弹出框高度：屏幕高度×0.33
     */
    private float collapsedRatio = 0.33f;
    /**
     * 底部弹出框高度：滚轮+重复日期×0.53
     */
    private float expandedRatio = 0.53f;

    /**
     * One flag per weekday, index 0 for Sunday through 6 for Saturday. onClick refills this same
     * array on each save and passes it to the listener directly.
     */
    private String[] repeatFlags = new String[]{"0", "0", "0", "0", "0", "0", "0"};

    /**
     * Each button's activated state is the only record of which repeat days are chosen; onClick
     * reads it when building the flags.
     */
    Button sunButton, monButton, tueButton, wedButton, thurButton, friButton, satButton;

    public BottomWheelDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogAnimation);
        initView(context);
    }

    public BottomWheelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected BottomWheelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Content is set before the view lookups so findViewById can see the inflated layout. The
     * window starts at the collapsed ratio until setTimeData picks another.
     */
    private void initView(Context context) {
        this.context = context;

        //设置dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);
        setContentView(view);

        applyBottomWindow(context, collapsedRatio);

        cancelView = findViewById(R.id.tv_bottom_dialog_cancel);
        saveView = findViewById(R.id.tv_bottom_dialog_save);
        leftWheel = findViewById(R.id.lv_bottom_dialog_left);
        rightWheel = findViewById(R.id.lv_bottom_dialog_right);
        repeatLayout = findViewById(R.id.ll_bottom_repeat);
        loopViewLayout = findViewById(R.id.fl_bottom_loop_view);
        sunButton = findViewById(R.id.btn_alarm_sun);
        monButton = findViewById(R.id.btn_alarm_mon);
        tueButton = findViewById(R.id.btn_alarm_tue);
        wedButton = findViewById(R.id.btn_alarm_wed);
        thurButton = findViewById(R.id.btn_alarm_thur);
        friButton = findViewById(R.id.btn_alarm_fri);
        satButton = findViewById(R.id.btn_alarm_sat);
        unitView = findViewById(R.id.tv_bottom_dialog_unit);

        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        // All seven day buttons share onClick, whose default branch passes them to toggleDay.
        for (Button dayButton : new Button[]{sunButton, monButton, tueButton, wedButton, thurButton, friButton, satButton}) {
            dayButton.setOnClickListener(this);
        }

        // Keeps the stored positions in step with scrolling, so save reports the item currently
        // shown rather than the initial one.
        leftWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                leftPosition = index;
            }
        });
        rightWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                rightPosition = index;
            }
        });
    }

    /**
     * 设置窗口显示样式
     */
    private void applyBottomWindow(Context context, float heightRatio) {
        // Can be called again after construction to resize the sheet. For example, on a 1920 px
        // tall screen the expanded ratio gives 0.53 × 1920 = 1017 px after truncation.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (1f * ScreenUtils.getScreenWidth(context));
        layoutParams.height = (int) ((heightRatio * ScreenUtils.getScreenHeight(context)));
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Flips the activated state of whichever day button matches the view id. Any other id matches
     * no case and changes nothing.
     */
    void toggleDay(View view) {
        switch (view.getId()) {
            case R.id.btn_alarm_sun:
                if (sunButton.isActivated()) {
                    sunButton.setActivated(false);
                } else {
                    sunButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_mon:
                if (monButton.isActivated()) {
                    monButton.setActivated(false);
                } else {
                    monButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_tue:
                if (tueButton.isActivated()) {
                    tueButton.setActivated(false);
                } else {
                    tueButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_wed:
                if (wedButton.isActivated()) {
                    wedButton.setActivated(false);
                } else {
                    wedButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_thur:
                if (thurButton.isActivated()) {
                    thurButton.setActivated(false);
                } else {
                    thurButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_fri:
                if (friButton.isActivated()) {
                    friButton.setActivated(false);
                } else {
                    friButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_sat:
                if (satButton.isActivated()) {
                    satButton.setActivated(false);
                } else {
                    satButton.setActivated(true);
                }
                break;
        }

    }

    /**
     * 设置左右滚轮数据
     */
    public void setWheelData(List<String> left, List<String> right, boolean isLoop,
                             int leftLoopPosition, int rightLoopPosition, String unit,
                             OnSelectListener listener) {
        LogUtils.log("qslpop", "==setLoopViewData==" + right);
        // The weekday row is always hidden here, but the window height is left at whatever ratio
        // was last applied.
        repeatLayout.setVisibility(View.GONE);
        loopViewLayout.setVisibility(View.VISIBLE);
        selectListener = listener;

        // A null list hides that wheel. Otherwise the start index is also stored as the position,
        // so a save without scrolling reports the preselected item.
        if (left != null) {
            leftWheel.setAdapter(new ListDataAdapter<>(left));
            leftWheel.setLabel("");
            leftWheel.setCurrentItem(leftLoopPosition);
            leftWheel.setGravity(Gravity.CENTER);
            leftWheel.setVisibility(View.VISIBLE);
            leftWheel.setCyclic(isLoop);

            leftPosition = leftLoopPosition;
        } else {
            leftWheel.setVisibility(View.GONE);
        }

        if (right != null) {
            rightWheel.setAdapter(new ListDataAdapter<>(right));
            rightWheel.setLabel("");
            rightWheel.setCurrentItem(rightLoopPosition);
            rightWheel.setGravity(Gravity.CENTER);
            rightWheel.setVisibility(View.VISIBLE);
            rightWheel.setCyclic(isLoop);

            rightPosition = rightLoopPosition;
        } else {
            rightWheel.setVisibility(View.GONE);
        }

        // A null or empty unit hides the unit label; otherwise it shows the given text.
        if (unitView != null) {
            if (TextUtils.isEmpty(unit)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText(unit);
            }
        }

    }

    public interface OnSelectListener {
        void onConfirm(int left, int right);

        void onCancel();
    }

    /**
     * Public, and also settable through setSelectListener or setWheelData. onClick notifies it
     * alongside repeatListener when both are set.
     */
    public OnSelectListener selectListener;

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public interface OnRepeatSelectListener {
        void onConfirm(int left, int right, String[] repeat);

        void onCancel();
    }

    /**
     * 闹钟重复日期
     */
    public void setRepeatDays(String repeat) {
        // A null or empty string leaves the buttons as they were, and so does any string shorter
        // than seven characters.
        if (TextUtils.isEmpty(repeat)) {
            return;
        }
        char[] days = repeat.toCharArray();
        if (days.length < 7) {
            return;
        }

        // The first seven characters map Sunday through Saturday. Only '1' activates a day, and
        // every other character clears it. For example, "0100010" activates Monday and Friday
        // only; characters past the seventh are ignored.
        String dayString = String.valueOf(days[0]);
        if (dayString.equals("1")) {
            sunButton.setActivated(true);
        } else {
            sunButton.setActivated(false);
        }
        dayString = String.valueOf(days[1]);
        if (dayString.equals("1")) {
            monButton.setActivated(true);
        } else {
            monButton.setActivated(false);
        }
        dayString = String.valueOf(days[2]);
        if (dayString.equals("1")) {
            tueButton.setActivated(true);
        } else {
            tueButton.setActivated(false);
        }
        dayString = String.valueOf(days[3]);
        if (dayString.equals("1")) {
            wedButton.setActivated(true);
        } else {
            wedButton.setActivated(false);
        }
        dayString = String.valueOf(days[4]);
        if (dayString.equals("1")) {
            thurButton.setActivated(true);
        } else {
            thurButton.setActivated(false);
        }
        dayString = String.valueOf(days[5]);
        if (dayString.equals("1")) {
            friButton.setActivated(true);
        } else {
            friButton.setActivated(false);
        }
        dayString = String.valueOf(days[6]);
        if (dayString.equals("1")) {
            satButton.setActivated(true);
        } else {
            satButton.setActivated(false);
        }
    }

    public OnRepeatSelectListener repeatListener;

    public void setRepeatListener(OnRepeatSelectListener listener) {
        repeatListener = listener;
    }

    /**
     * 设置时间数据
     */
    public void setTimeData(int hour, int minute, String repeatDays, OnRepeatSelectListener listener) {
        // Each label is BitUtils.padTwoDigits(i) followed by the localized hour or minute unit
        // string. Both wheels are non-cyclic.
        repeatListener = listener;

        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(BitUtils.padTwoDigits(i) + context.getString(R.string.bottom_dialog_unit_hour));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(BitUtils.padTwoDigits(i) + context.getString(R.string.bottom_dialog_unit_minute));
        }

        // The container is shown first. A negative hour or minute then hides it, so it stays
        // visible only when both values are zero or more.
        loopViewLayout.setVisibility(View.VISIBLE);
        if (hour >= 0) {
            leftWheel.setAdapter(new ListDataAdapter<>(hours));
            leftWheel.setLabel("");
            leftWheel.setCurrentItem(hour);
            leftWheel.setGravity(Gravity.CENTER);
            leftWheel.setCyclic(false);
            leftWheel.setVisibility(View.VISIBLE);
            leftPosition = hour;
        } else {
            loopViewLayout.setVisibility(View.GONE);
            leftWheel.setVisibility(View.GONE);
        }

        if (minute >= 0) {
            rightWheel.setAdapter(new ListDataAdapter<>(minutes));
            rightWheel.setLabel("");
            rightWheel.setCurrentItem(minute);
            rightWheel.setGravity(Gravity.CENTER);
            rightWheel.setCyclic(false);
            rightWheel.setVisibility(View.VISIBLE);
            rightPosition = minute;
        } else {
            loopViewLayout.setVisibility(View.GONE);
            rightWheel.setVisibility(View.GONE);
        }

        unitView.setVisibility(View.GONE);

        // An empty repeat string hides the weekday row and collapses the sheet. Otherwise the row
        // shows and the flags are applied. The sheet expands only if the hour wheel is visible:
        // hour -1 with "1000001" shows just the weekday row at 0.33 of the screen height.
        if (TextUtils.isEmpty(repeatDays)) {
            repeatLayout.setVisibility(View.GONE);
            applyBottomWindow(context, collapsedRatio);
        } else {
            repeatLayout.setVisibility(View.VISIBLE);
            setRepeatDays(repeatDays);

            if (hour >= 0) {
                applyBottomWindow(context, expandedRatio);
            } else {
                applyBottomWindow(context, collapsedRatio);
            }
        }

    }

    /**
     * 设置单位文字
     */
    public void setUnit(String unit) {
        // Sets the text only and leaves visibility unchanged, so a label hidden by setTimeData or
        // an empty unit stays hidden.
        if (unitView != null) {
            unitView.setText(unit);
        }
    }

    /**
     * Neither cancel nor save dismisses the dialog; closing it is left to the caller. Any click
     * other than the two text buttons goes to toggleDay.
     */
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_dialog_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                if (repeatListener != null) {
                    repeatListener.onCancel();
                }
                break;

            case R.id.tv_bottom_dialog_save:
                if (selectListener != null) {
                    selectListener.onConfirm(leftPosition, rightPosition);
                }
                if (repeatListener != null) {
                    //0001000   周日 周一 周二 ...周六
                    //对应 0~6
                    Arrays.fill(repeatFlags, "0");
                    if (sunButton.isActivated()) {
                        repeatFlags[0] = "1";
                    }
                    if (monButton.isActivated()) {
                        repeatFlags[1] = "1";
                    }
                    if (tueButton.isActivated()) {
                        repeatFlags[2] = "1";
                    }
                    if (wedButton.isActivated()) {
                        repeatFlags[3] = "1";
                    }
                    if (thurButton.isActivated()) {
                        repeatFlags[4] = "1";
                    }
                    if (friButton.isActivated()) {
                        repeatFlags[5] = "1";
                    }
                    if (satButton.isActivated()) {
                        repeatFlags[6] = "1";
                    }
                    repeatListener.onConfirm(leftPosition, rightPosition, repeatFlags);
                }
                break;
            default:
                toggleDay(v);
        }
    }

}
