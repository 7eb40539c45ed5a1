/*
 * Fills the version text from the app's version name and closes on the title bar's back button.
 */
package com.mirodex.qudong.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.AppInfoUtils;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.wwfit.wwfit.R;

/**
 * 关于: the app's name and version.
 */
public class ZXAboutActivity extends BaseSimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_mine_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView version = findViewById(R.id.tv_about_version);
        // The version name from AppInfoUtils is placed into the mine_about_version format string.
        version.setText(getString(R.string.mine_about_version, AppInfoUtils.getVersionName(this)));
        ZTitleBarView titleBar = findViewById(R.id.titlebar_about);
        // Only back is handled; the other title-bar callbacks are left empty.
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
}
