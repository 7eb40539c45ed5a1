/*
 * Shows the stored height, weight and sex as three rows and opens the matching UserSettingsPicker
 * dialog when a row is tapped. The activity takes event-bus messages, and when message 11040
 * arrives it rereads all three values from SharedPrefs into the rows. The title bar's back button
 * closes it.
 */
package com.mirodex.qudong.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.wwfit.wwfit.R;

import event.EventMessage;

/**
 * 个人信息: height, weight and sex, each edited with its picker; the pickers post 11040 once they
 * have stored a value.
 */
public class InformationSettingsActivity extends BaseSimpleActivity implements View.OnClickListener {
    private UserSettingsPicker picker;
    private ZItemView heightView;
    private ZItemView weightView;
    private ZItemView sexView;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_mine_information;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = new UserSettingsPicker(context);
        heightView = findViewById(R.id.ztiem_information_height);
        weightView = findViewById(R.id.ztiem_information_weight);
        sexView = findViewById(R.id.ztiem_information_sex);
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        ZTitleBarView titleBar = findViewById(R.id.titlebar_information);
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
        // Rows are filled once at start; later changes arrive through the 11040 message.
        refreshViews();
    }

    /**
     * Weight reads the key "user_weight" with 50 as the default, so with nothing stored the row
     * shows "50kg". Sex picks entry 0 of array_sex when isUserSex is true and entry 1 otherwise.
     */
    private void refreshViews() {
        heightView.setRightTitle(SharedPrefs.getUserHeight(context) + "cm");
        weightView.setRightTitle(SharedPrefs.getInt(context, "user_weight", 50) + "kg");
        sexView.setRightTitle(getResources().getStringArray(R.array.array_sex)[SharedPrefs.isUserSex(context) ? 0 : 1]);
    }

    @Override
    protected void onEventBusMessage(EventMessage message) {
        if (message != null && message.getCode() == 11040) {
            refreshViews();
        }
        // The base class still handles every message, 11040 included, after the refresh.
        super.onEventBusMessage(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ztiem_information_height) {
            picker.showHeightDialog();
        } else if (v.getId() == R.id.ztiem_information_weight) {
            picker.showWeightDialog();
        } else if (v.getId() == R.id.ztiem_information_sex) {
            picker.showSexDialog();
        }
    }
}
