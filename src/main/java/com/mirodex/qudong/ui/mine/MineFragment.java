/*
 * Drives the profile screen: it shows the Bluetooth connection status and sends taps on its rows
 * to device, about, information and settings screens or to the sleep and step pickers. initView
 * finds the views and sets this fragment as the click listener on each row. updateBindView reads
 * the application's connection state and sets the status label, so connectStatus must be set by
 * initView before it runs. The label is refreshed on every resume and when an event-bus message
 * with code 11101 or 11001 arrives. The status-bar styling is applied again on resume and whenever
 * the fragment is shown after being hidden.
 */
package com.mirodex.qudong.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;

import event.EventMessage;
import logging.LogUtils;

/**
 * One onClick serves every row, and it dispatches on the clicked view's id.
 */
public class MineFragment extends BaseToolbarFragment implements View.OnClickListener{

    TextView connectStatus;
    RelativeLayout myDeviceLayout;
    LinearLayout stepSettingLayout;
    LinearLayout sleepSettingLayout;
    LinearLayout aboutMeLayout;
    LinearLayout informationLayout;
    LinearLayout settingsLayout;
    /**
     * Created once per view in initView with the fragment's context, and used for the sleep and
     * step target dialogs.
     */
    private UserSettingsPicker picker;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_mine;
    }

    @Override
    protected void initView(View view) {
        connectStatus = view.findViewById(R.id.tv_mine_connect_status);
        myDeviceLayout = view.findViewById(R.id.rl_mine_my_device);
        stepSettingLayout = view.findViewById(R.id.ll_mine_summary_setting_step);
        sleepSettingLayout = view.findViewById(R.id.ll_mine_summary_setting_sleep);
        aboutMeLayout = view.findViewById(R.id.ll_mine_summary_about_me);
        informationLayout = view.findViewById(R.id.ll_mine_information);
        settingsLayout = view.findViewById(R.id.ll_mine_summary_settings);
        myDeviceLayout.setOnClickListener(this);
        stepSettingLayout.setOnClickListener(this);
        sleepSettingLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        // The picker needs a context, so it is built here after the views rather than at field
        // declaration.
        picker = new UserSettingsPicker(context);
    }

    @Override
    protected void onEventBusMessage(EventMessage message) {
        // A null message skips the refresh but is still passed on to super below.
        if (message != null) {
            // connection state events
            if (message.getCode() == 11101) {
                updateBindView();
            } else if (message.getCode() == 11001) {
                updateBindView();
            }
        }
        // Every message reaches the base class, including null ones and codes this method does not
        // handle.
        super.onEventBusMessage(message);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {

    }

   /**
    * Maps connection state 3 to connected, 2 to connecting, 1 to not connected, and both 0 and 4
    * to the bind title; any other value leaves the previous text in place.
    */
   private void updateBindView() {
      // Without an application instance the label keeps whatever text it already has.
      if(BTNotificationApplication.getInstance()==null)return;
       int state = BTNotificationApplication.getInstance().getConnectionState();
       LogUtils.log("qsltest","=mine=updateBindView=state="+state);
       if (state == 3) {
           connectStatus.setText(getString(R.string.device_scan_connected));
       } else if (state == 2) {
           connectStatus.setText(getString(R.string.device_scan_connecting));
       } else if (state == 1) {
           connectStatus.setText(getString(R.string.ble_not_connected));
       }else if (state == 0) {
           connectStatus.setText(getString(R.string.device_bind_title));
       }else if (state ==4){
           connectStatus.setText(getString(R.string.device_bind_title));
       }
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons with the screen's own status-bar colour, and 0.2f as the darkening
        // fallback passed to ImmersionBar.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.color_statusbar_mine)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is switched with show and hide gets no onResume, so the bar styling is
        // reapplied here when it becomes visible.
        if (!hidden) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume makes the label show the current state, even when no connection
        // event arrived while the fragment was away.
        updateBindView();
        initImmersionBar();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the cases fall through with no action.
        switch (v.getId()) {
            case R.id.rl_mine_my_device:
                // Hands the hosting activity to BtConnectManager, which opens the device screen.
                BtConnectManager.getInstance().openMyDevice(getActivity());
                break;
            case R.id.ll_mine_summary_about_me:
                // The context checks keep a tap from starting an activity or dialog when the
                // fragment has no context.
                if (context != null) {
                    context.startActivity(new Intent(context,ZXAboutActivity.class));
                }
                break;
            case R.id.ll_mine_summary_setting_sleep:
                if (context != null) {
                    // The sleep and step dialogs save the chosen target to SharedPrefs; the step
                    // dialog also posts event 11006.
                    picker.showSleepDialog();
                }
                break;
            case R.id.ll_mine_summary_setting_step:
                if (context != null) {
                    picker.showStepDialog();
                }
                break;
            case R.id.ll_mine_summary_settings:
                if (context != null) {
                    context.startActivity(new Intent(context, SettingsActivity.class));
                }
                break;
            case R.id.ll_mine_information:
                if (context != null) {
                    context.startActivity(new Intent(context, InformationSettingsActivity.class));
                }
                break;
        }
    }
}
