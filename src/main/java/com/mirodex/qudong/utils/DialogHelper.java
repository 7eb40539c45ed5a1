/*
 * Builds and shows confirmation dialogs that send the user to system settings screens
 * (accessibility, location, notification access, overlay, app permissions), to the device scan
 * screen, or to a caller-supplied action. Every show method follows one pattern: create a
 * CustomDialog on the given Activity, optionally set button labels, set title, body and a
 * ButtonListener, then show it. In each dialog, both buttons dismiss it before doing anything
 * else. The unbind dialog's confirm path is the only one that changes app state: it clears the
 * stored device, disconnects and broadcasts an event. The shared instance holds no state, so the
 * methods can be called in any order.
 */
package com.mirodex.qudong.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.ActivityUtils;
import com.mirodex.common.utils.PermissionUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

public class DialogHelper {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static DialogHelper instance;

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static DialogHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new DialogHelper();

        return instance;
    }

    /**
     * 告诉用户授权辅助功能权限
     * @param activity
     */
    public void showAccessibilityDialog(final Activity activity) {
        // The dialog is a local variable captured by the anonymous listener, so each call builds a
        // fresh dialog and no dialog is kept after it closes.
        CustomDialog customDialog = new CustomDialog(activity);
        // Labels are passed cancel first, then confirm; dialogs that skip this call use
        // CustomDialog's own default labels.
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.ok));
        customDialog.setContent(activity.getString(R.string.sweet_warn), activity.getString(R.string.accessibility_message_to_open), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Dismissing first means the dialog is already closed when the user comes back
                // from the settings screen.
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Opens the system accessibility settings through
                // ActivityUtils.startActivitySafely, not a direct startActivity call.
                ActivityUtils.startActivitySafely(activity,intent);
            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 告诉用户开启GPS
     *
     * @param activity
     */
    public void showLocationDialog(final Activity activity) {

        CustomDialog customDialog = new CustomDialog(activity);
        // No setButtonTexts call here, so the buttons keep CustomDialog's default labels.
        customDialog.setContent(activity.getString(R.string.gps_tip_title), activity.getString(R.string.gps_tip_title), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Opens the system location source settings with a plain startActivity call on the
                // activity.
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 通知用户绑定手环
     *
     * @param activity
     */
    public void showBindDeviceDialog(final Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        // The confirm button uses the device_bound label and opens BleScanActivity, so the user
        // can start pairing a band from this prompt.
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.device_bound));
        customDialog.setContent(activity.getString(R.string.sweet_warn), activity.getString(R.string.device_not_yet_bound), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                activity.startActivity(new Intent(activity, BleScanActivity.class));

            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 提示打开通知读取服务
     *
     * @param activity
     */
    public void showNotificationListenerDialog(final Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.ok));
        customDialog.setContent(activity.getString(R.string.notificationlistener_prompt_title), activity.getString(R.string.notificationlistener_prompt_content), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // PermissionUtils chooses and launches the notification listener settings screen.
                PermissionUtils.openNotificationListenerSettings(activity);

            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }


    /**
     * 提示赋予浮动窗获取的权限
     *
     * @param activity
     */
    public void showOverlayPermissionDialog(final Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.ok));
        customDialog.setContent(activity.getString(R.string.sweet_warn), activity.getString(R.string.permission_float_window_title), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Any exception from building or launching the overlay settings intent is caught
                // and printed. The dialog is already dismissed at that point, so the user gets no
                // further feedback.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    ActivityUtils.startActivitySafely(activity, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 提示用户剩下的权限设置步骤
     *
     * @param activity
     */
    public void showPermissionAlertDialog(final Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        // Uses the default button labels; confirm hands off to PermissionUtils to open this app's
        // permission settings.
        customDialog.setContent(activity.getString(R.string.permision_alert_title), activity.getString(R.string.permision_alert_content), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                PermissionUtils.openAppPermissionSettings(activity);

            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 提示用户将手环解除绑定
     *
     * @param activity
     */
    public void showUnbindDeviceDialog(final Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.ok));
        customDialog.setContent(activity.getString(R.string.sweet_warn), activity.getString(R.string.device_scan_issure_unbind_device), new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Only the id field is set on a new bean from AppConstants.deviceId before it is
                // passed to the device repository's delete.
                DeviceInfoBean infoBean = new DeviceInfoBean();
                infoBean.setId(AppConstants.deviceId);
                DaoRepositories.getInstance().getDeviceInfoRepo().delete(infoBean);
                // The stored UUID, MACNAME and MAC entries under "USER" are overwritten with empty
                // strings rather than removed.
                PrefUtils.putString(activity, "USER", "UUID", "");
                PrefUtils.putString(activity, "USER", "MACNAME", "");
                PrefUtils.putString(activity, "USER", "MAC", "");
                // The order is disconnect, then set the application's connection state to 0, then
                // flag the device as unbound. The event is posted last, so subscribers that read
                // these values when they receive it see the unbound state.
                WearableManager.getInstance().disconnect();
                BTNotificationApplication.getInstance().setConnectionState(0);
                PrefUtils.setDeviceUnbound(activity, true);
                // Event code 11005 is what other components subscribe to after an unbind; it
                // carries no payload besides the code.
                EventBus.getDefault().post(new EventMessage<>(11005));
                // A short toast confirms the unbind after all the cleanup steps have run.
                Toast.makeText(activity, R.string.device_scan_unbind_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * 停止运动前的确认提示
     */
    public void showStopRunDialog(final Activity activity,String text,final ConfirmCallback callback) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setButtonTexts(activity.getString(R.string.cancel), activity.getString(R.string.ok));
        customDialog.setContent(activity.getString(R.string.home_gps_run_stop_dailog_title), text, new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // The stop action belongs to the caller; this helper only asks for confirmation.
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Single-method hook that showStopRunDialog calls when the user confirms.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
