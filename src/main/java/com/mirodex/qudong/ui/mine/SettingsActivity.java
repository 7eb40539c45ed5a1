/*
 * A menu screen with three rows. The unbind and notification-access rows each open a dialog from
 * the shared DialogHelper with this activity as host. The weather row starts YWSettingActivity.
 * The title bar's back button finishes the screen, and its right button and switch do nothing.
 */
package com.mirodex.qudong.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrarel.app.yahooweather.YWSettingActivity;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.DialogHelper;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.wwfit.wwfit.R;

/**
 * 设置: unbinding the watch, the notification access the watch's notifications need, and the
 * weather settings.
 */
public class SettingsActivity extends BaseSimpleActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_mine_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ztiem_settings_unbind).setOnClickListener(this);
        findViewById(R.id.ztiem_settings_notification).setOnClickListener(this);
        findViewById(R.id.ztiem_settings_weather).setOnClickListener(this);
        ZTitleBarView titleBar = findViewById(R.id.titlebar_settings);
        // Only the back callback acts; the right-button and switch callbacks are required by the
        // interface but left empty.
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
    }

    /**
     * Dispatches on the clicked view's id; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ztiem_settings_unbind) {
            DialogHelper.getInstance().showUnbindDeviceDialog(this);
        } else if (v.getId() == R.id.ztiem_settings_notification) {
            DialogHelper.getInstance().showNotificationListenerDialog(this);
        } else if (v.getId() == R.id.ztiem_settings_weather) {
            startActivity(new Intent(this, YWSettingActivity.class));
        }
    }
}
