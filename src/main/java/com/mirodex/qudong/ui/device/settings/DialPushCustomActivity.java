package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.wwfit.wwfit.R;

/**
 * 自定义表盘
 * The custom watch face the watch offers in its device info (item 20): digital or analog, its
 * style and, for a digital face, where the time sits. The choices come from the lists that
 * BleDataReceiver keeps (one character a choice) and are kept under dial_custom_type (0 digital,
 * 1 analog), dial_custom_style and dial_custom_position, as indexes into those lists.
 */
public class DialPushCustomActivity extends BaseSimpleActivity {
    ZTitleBarView titleBar;
    RadioGroup typeGroup;
    RadioGroup styleGroup;
    RadioGroup positionGroup;
    View positionLayout;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_dial_custom;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.titlebar_dial_custom);
        typeGroup = findViewById(R.id.rg_dial_custom_type);
        styleGroup = findViewById(R.id.rg_dial_custom_style);
        positionGroup = findViewById(R.id.rg_dial_custom_position);
        positionLayout = findViewById(R.id.ll_dial_custom_position);
        titleBar.setLeftTitleText(getString(R.string.device_dial_push_custom));
        titleBar.setRightTextVisibility(false);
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
        fillGroup(typeGroup, new String[]{getString(R.string.device_dial_custom_digital), getString(R.string.device_dial_custom_analog)}, "dial_custom_type");
        showChoices();
    }

    /** The style list of the chosen kind, and the time positions for a digital face. */
    private void showChoices() {
        boolean digital = SharedPrefs.getInt(context, "dial_custom_type", 0) == 0;
        String styles = SharedPrefs.getString(context, digital ? "dial_custom_digital_arr" : "dial_custom_analog_arr", "");
        fillGroup(styleGroup, choices(styles), "dial_custom_style");
        String positions = SharedPrefs.getString(context, "dial_custom_position_arr", "");
        fillGroup(positionGroup, choices(positions), "dial_custom_position");
        positionLayout.setVisibility(digital ? View.VISIBLE : View.GONE);
    }

    /** One choice a character: "123" gives "1", "2", "3". */
    private static String[] choices(String list) {
        return list.isEmpty() ? new String[0] : list.split("");
    }

    /** One button a label; the saved index is checked, and a new check is saved. */
    private void fillGroup(RadioGroup group, String[] items, final String key) {
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        int checked = SharedPrefs.getInt(context, key, 0);
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(items[i]);
            button.setTag(i);
            group.addView(button);
            if (i == checked) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                SharedPrefs.putInt(context, key, (Integer) radioGroup.findViewById(checkedId).getTag());
                if (radioGroup == typeGroup) {
                    SharedPrefs.putInt(context, "dial_custom_style", 0);
                    SharedPrefs.putInt(context, "dial_custom_position", 0);
                    showChoices();
                }
            }
        });
    }
}
