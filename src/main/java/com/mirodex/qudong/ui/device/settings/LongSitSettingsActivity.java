/*
 * Shows the long-sit reminder settings (on/off switch, interval, start time, end time, repeat
 * days) and keeps each value in SharedPrefs. Tapping a row sets pickerMode in onClick, and
 * showPicker then opens the matching UserSettingsPicker dialog. The start, end and repeat
 * callbacks write the chosen value back to SharedPrefs and update the rows, and refreshViews
 * re-reads every value. Changes are only stored while the page is open; sendSettingsCommand sends
 * them all to the device over BleManager once, when the activity is destroyed.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

import event.EventMessage;

/**
 * 久坐提醒设置页面.
 */
public class LongSitSettingsActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Set by onClick just before each showPicker call; values 1 to 4 select the interval, start,
     * end or repeat dialog. A click id outside the switch keeps the previous mode.
     */
    private int pickerMode = 1;//1间隔 2开始 3结束 4重复
    private UserSettingsPicker timePicker;

    ZTitleBarView titleBar;
    ZItemView switchView;
    ZItemView intervalView;
    ZItemView startTimeView;
    ZItemView endTimeView;
    ZItemView repeatView;

    /**
     * Runs from onCreate and again on event 11043. A rerun rebinds the views, registers the
     * listeners again, replaces timePicker with a new instance and refreshes the rows from
     * SharedPrefs.
     */
    private void initViews() {
        titleBar = findViewById(R.id.titlebar_long_sit);
        switchView = findViewById(R.id.ztiem_device_longsit_switch);
        intervalView = findViewById(R.id.ztiem_device_longsit_interval);
        startTimeView = findViewById(R.id.ztiem_device_longsit_starttime);
        endTimeView = findViewById(R.id.ztiem_device_longsit_endtime);
        repeatView = findViewById(R.id.ztiem_device_longsit_repeattime);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        repeatView.setOnClickListener(this);
        intervalView.setOnClickListener(this);
        timePicker = new UserSettingsPicker(context);
        switchView.setOnCheckedChangeListener(new ZItemView.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChanged(ZItemView v, boolean isOpen) {
                // The switch state is stored at once, but the device only receives it with the
                // other values in sendSettingsCommand.
                SharedPrefs.setLongSitOpen(context, isOpen);
            }
        });
        titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSwitchChanged(boolean isChecked) {

            }
        });
        refreshViews();
    }


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_long_sit;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void onEventBusMessage(EventMessage message) {
        // Code 11043 rebuilds the page from storage; the base handler still receives every message
        // afterwards.
        if (message != null && message.getCode() == 11043) {
            initViews();
        }
        super.onEventBusMessage(message);
    }

    /**
     * Builds "open|interval|start|end|repeat" from the stored values, with the open flag as "1" or
     * "0". The repeat string is reversed before BitUtils.parseBinaryString, so a stored "1100000"
     * is parsed as "0000011".
     */
    private void sendSettingsCommand() {
        StringBuffer sb = new StringBuffer();
        sb.append(SharedPrefs.getLongSitRepeat(context));
        String params = (SharedPrefs.isLongSitOpen(context) ? "1" : "0") + "|" +
                        SharedPrefs.getLongSitInterval(context) + "|" +
                        SharedPrefs.getLongSitStartTime(context) + "|" +
                        SharedPrefs.getLongSitEndTime(context) + "|" + BitUtils.parseBinaryString(sb.reverse().toString());
        // Called only from onDestroy, so every edit made on this page reaches the device in this
        // single command.
        BleManager.getInstance().sendCommand("07,2,", params);
    }

    private void showPicker() {
        if (pickerMode == 1) {
            // Neither stores a value nor calls refreshViews in this activity.
            timePicker.showActivityTimeDialog();
        } else if (pickerMode == 2) {
            // The stored start time is split on ':' into hour and minute, for example "08:30"
            // gives 8 and 30. An empty value opens the dialog at 0:00, and a value without ':'
            // makes split[1] throw.
            int hour = 0, min = 0;
            String longSitStart = SharedPrefs.getLongSitStartTime(context);
            if (!TextUtils.isEmpty(longSitStart)) {
                String[] split = longSitStart.split(":");
                hour = Integer.parseInt(split[0]);
                min = Integer.parseInt(split[1]);
            }
            // Only the chosen hour and minute are used; the callback's weekday array is ignored.
            // The time is formatted by BitUtils.formatTime before being stored and shown.
            timePicker.showMultiSelectDialog(hour, min, "", new UserSettingsPicker.MultiSelectCallback() {
                @Override
                public void onSelected(int hour, int min, String[] weekdaysEn) {
                    SharedPrefs.setLongSitStartTime(context, BitUtils.formatTime(hour, min));
                    refreshViews();
                }
            });
        } else if (pickerMode == 3) {
            // Same parsing as the start time, applied to the stored end time.
            int hour = 0, min = 0;
            String longSitEnd = SharedPrefs.getLongSitEndTime(context);
            if (!TextUtils.isEmpty(longSitEnd)) {
                String[] split = longSitEnd.split(":");
                hour = Integer.parseInt(split[0]);
                min = Integer.parseInt(split[1]);
            }
            timePicker.showMultiSelectDialog(hour, min, "", new UserSettingsPicker.MultiSelectCallback() {
                @Override
                public void onSelected(int hour, int min, String[] weekdaysEn) {
                    SharedPrefs.setLongSitEndTime(context, BitUtils.formatTime(hour, min));
                    refreshViews();
                }
            });
        } else if (pickerMode == 4) {
            // Opened with -1 for hour and minute and with the stored repeat string. The callback
            // joins the returned entries in order, so {"1","0","1"} becomes "101", stores that,
            // and updates only the repeat label.
            timePicker.showMultiSelectDialog(-1, -1, SharedPrefs.getLongSitRepeat(context), new UserSettingsPicker.MultiSelectCallback() {
                @Override
                public void onSelected(int index1, int index2, String[] data) {
                    StringBuffer sb = new StringBuffer();
                    for (String day : data) {
                        sb.append(day);
                    }
                    SharedPrefs.setLongSitRepeat(context, sb.toString());
                    repeatView.setRightTitle(BitUtils.getRepeatDaysLabel(context, sb.toString()));
                }
            });
        }
    }

    /**
     * Every row is filled from SharedPrefs, so what is shown always matches what
     * sendSettingsCommand will send. The interval gets the minute unit string appended.
     */
    private void refreshViews() {
        startTimeView.setRightTitle(SharedPrefs.getLongSitStartTime(context));
        endTimeView.setRightTitle(SharedPrefs.getLongSitEndTime(context));
        repeatView.setRightTitle(BitUtils.getRepeatDaysLabel(context, SharedPrefs.getLongSitRepeat(context)));
        intervalView.setRightTitle(SharedPrefs.getLongSitInterval(context) + context.getString(R.string.sport_details_unit_minute));
        switchView.setRightSwitchChecked(SharedPrefs.isLongSitOpen(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ztiem_device_longsit_endtime:
                pickerMode = 3;
                break;
            case R.id.ztiem_device_longsit_interval:
                pickerMode = 1;
                break;
            case R.id.ztiem_device_longsit_repeattime:
                pickerMode = 4;
                break;
            case R.id.ztiem_device_longsit_starttime:
                pickerMode = 2;
                break;
        }
        // Runs for any clicked view; the four rows registered in initViews each set a mode first.
        showPicker();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();


    }

    @Override
    protected void onDestroy() {
        // Leaving the page in any way that destroys the activity sends the stored values; no
        // command is sent while the page is open.
        sendSettingsCommand();
        super.onDestroy();
    }


}
