/*
 * Shows bottom wheel dialogs for user settings: heart-rate interval, height, long-sit interval,
 * sex, sleep target, step target, weight, and a times/days picker. Each single-list method builds
 * option strings, finds the start index from SharedPrefs, and goes through showOptionsDialog,
 * which closes the dialog on confirm or cancel and passes the chosen indexes to a SizeListener. On
 * confirm the listener saves the choice to SharedPrefs; some also post an EventMessage (11040 for
 * height, sex and weight, 11043 for long sit, 11006 for steps) or send the heart-rate interval
 * through BleManager. Those methods do nothing when the stored context is null.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;

import app.callbacks.SizeListener;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.widget.BottomWheelDialog;

import event.EventMessage;
import logging.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserSettingsPicker {


    private TypedArray typedArray;
    private  Context context;

    /**
     * The context given here is used by every show method, and a null one turns most of them into
     * no-ops.
     */
    public UserSettingsPicker(Context context) {

        this.context = context;
    }

    /**
     数据选择
     */
    public void showOptionsDialog(final Context context, final List<String> leftArrays, final List<String> rightArrays, boolean linkage, final  int leftIntitialIndex, final int rightInitialIndex, final String unit, final SizeListener listener) {

        // Each call makes its own dialog, so dialogs share nothing but the listener's effects.
        final BottomWheelDialog wheelDialog = new BottomWheelDialog(context,R.style.BottomPopDialog);

        // rightArrays is null for every single-column picker in this class, and the indexes are
        // passed to the dialog as given.
        wheelDialog.setWheelData(leftArrays, rightArrays, false, leftIntitialIndex, rightInitialIndex, unit, new BottomWheelDialog.OnSelectListener() {


            @Override
            public void onConfirm(int leftIndex, int rightIndex) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }

                // With a null listener, confirming just closes the dialog.
                if (listener != null) {
                    listener.onSizeChanged(leftIndex, rightIndex);
                }
            }

            @Override
            public void onCancel() {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
            }
        });

        //对话框消失时清空typedArray
        wheelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                typedArray = null;
            }
        });

        //显示对话框
        wheelDialog.show();
    }

    /**
     * 心律 设置
     */
    public void showHeartRateDialog() {
        if (this.context != null) {

            //查找索引
            final List<String> options = new ArrayList<>();
            // Labels are copied into a list before the TypedArray is recycled, since it can't be
            // read after recycle.
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.device_list_heart_rate_array);
            for (int i = 0; i < typedArray.length(); i++) {
                options.add(typedArray.getString(i));
            }
            typedArray.recycle();
            // Unlike height and weight, the start index here is the stored index itself, or 170
            // when none is stored.
            final int defaultIndex = SharedPrefs.getInt(context, "device_heart_rate_index", 170);
            showOptionsDialog(context, options, null, false, defaultIndex, 0, null, new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    // Negative indexes are ignored, and an accepted index is saved before the
                    // interval is worked out.
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        //更新索引值
                        SharedPrefs.putInt(context, "device_heart_rate_index", leftIndex);
                        // The index maps to an interval as 0→0, 1→15, 2→30, 3→60, and any other
                        // index keeps 0; picking index 2 stores 30 and sends 30 to the device.
                        int heartRate = 0;
                        if (leftIndex == 0) {
                            heartRate = 0;
                        } else if (leftIndex == 1) {
                            heartRate = 15;
                        } else if (leftIndex == 2) {
                            heartRate = 30;
                        } else if (leftIndex == 3) {
                            heartRate = 60;
                        }
                        SharedPrefs.setHeartRateInterval(context, heartRate);
                        //发送到设备 蓝牙
                        BleManager.getInstance().sendHeartRateInterval(heartRate);
                    }
                }
            });
        }

    }

    /**
     * 身高设置
     */
    public void showHeightDialog() {
        if (this.context != null) {
            final List<String> options = new ArrayList<>();
            // The labels run from 50 to 229, 180 of them, so index i means height 50+i; 170 sits
            // at index 120.
            for (int i = 50; i <=229; i++) {
                options.add(i + "");
            }
            final int defaultIndex = SharedPrefs.getInt(context, "user_hight_index", 170);
            final int defaultHeight = SharedPrefs.getInt(context, "user_hight", 170);
            // The start index comes from the stored height, not the stored index: the default 170
            // gives index 120, and a height outside 50–229 gives -1.
            final int optionsIndex = options.indexOf(defaultHeight + "");
            showOptionsDialog(context, options, null, false, optionsIndex, 0, "cm", new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        SharedPrefs.putInt(context, "user_hight_index", leftIndex);
                        LogUtils.log("qslkey","==showHeightDialog=="+Integer.parseInt(options.get(leftIndex)));
                        // Both the index and the parsed height are stored, and the event is posted
                        // after both are saved.
                        SharedPrefs.putInt(context, "user_hight", Integer.parseInt(options.get(leftIndex)));
                        EventBus.getDefault().post(new EventMessage(11040));
                    }
                }
            });
        }
    }

    /**
     * 久坐时间设置
     */
    public void showActivityTimeDialog() {
        if (this.context != null) {
            int defaultTime = SharedPrefs.getLongSitInterval(context);
            final List<String> options = new ArrayList<>();
            // Labels run from 30 to 300 in steps of 30, ten of them, so a stored 90 matches index
            // 2; a value not in the list gives -1.
            for (int i = 30; i <= 300; i += 30) {
                options.add(i + "");
            }
            int optionsIndex = options.indexOf(defaultTime + "");
            showOptionsDialog(context, options, null, false, optionsIndex, 0, null, new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        // The stored interval is the label's number, so index 3 stores 120.
                        SharedPrefs.setLongSitInterval(context, Integer.parseInt(options.get(leftIndex)));
                        EventBus.getDefault().post(new EventMessage(11043));
                    }
                }
            });
        }
    }

    /**
     * 性别设置 要从strings 里面获取string
     */
    public void showSexDialog() {
        if (this.context != null) {
            final List<String> options = new ArrayList<>();
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.array_sex);
            for (int i = 0; i < typedArray.length(); i++) {
                options.add(typedArray.getString(i));
            }
            typedArray.recycle();
            // A true isUserSex starts at index 0 and a false one at index 1; on confirm, index 0
            // stores true and any other index stores false, with no range check.
            int optionsIndex = SharedPrefs.isUserSex(context) ? 0 : 1;
            showOptionsDialog(context, options, null, false, optionsIndex, 0, "", new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    SharedPrefs.putInt(context, "user_sex_index", leftIndex);
                    SharedPrefs.setUserSex(context, leftIndex == 0);
                    EventBus.getDefault().post(new EventMessage(11040));
                }
            });
        }
    }

    /**
     * 睡眠设置
     */
    public void showSleepDialog() {
        if (this.context != null) {
            //匹配默认时间
            final List<String> options = new ArrayList<>();
            // Values are read by index, with 8 as the default when the entry is not an integer,
            // before the array is recycled; the listener picks the chosen value from them.
            final TypedArray typedArray = context.getResources().obtainTypedArray(R.array.target_sleep_array);
            LogUtils.log("qslkey","showSleepDialog=leftIndex===="+typedArray.length());
            // sleepValues runs parallel to the labels, so the listener stores the resource's
            // integer and not the label text.
            final int[] sleepValues = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                options.add(typedArray.getString(i));
                sleepValues[i] = typedArray.getInteger(i, 8);
            }
            typedArray.recycle();
            final int defaultIndex = SharedPrefs.getInt(context, "target_sleep_index", 8);
            int sleepTaget = SharedPrefs.getInt(context, "target_sleep", 8);
            // A label matches only when it equals the stored target's decimal text, such as "8"
            // for the default; otherwise the start index is -1.
            final int sleepindex = options.indexOf(sleepTaget + "");
            LogUtils.log("qslkey","showSleepDialog=sleepindex=="+sleepindex+"=sleepTaget="+sleepTaget);
            showOptionsDialog(context, options, null, false, sleepindex, 0, context.getString(R.string.sport_details_sleep_unit_hour), new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        //更新索引
                        SharedPrefs.putInt(context, "target_sleep_index", leftIndex);
                        LogUtils.log("qslkey","=leftIndex=="+leftIndex+"=="+sleepValues.length);
                        LogUtils.log("qslkey","==value="+(sleepValues[leftIndex]));
                        //更新值
                        SharedPrefs.putInt(context, "target_sleep", sleepValues[leftIndex]);
                    }
                }
            });
        }
    }

    /**
     * 步数设置
     */
    public void showStepDialog() {
        if (this.context != null) {
            //匹配默认步数
            final List<String> options = new ArrayList<>();
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.target_step_array);
            // Parallel to the labels; an entry that can't be read as an integer becomes 10000.
            final int[] stepValues = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                options.add(typedArray.getString(i));
                stepValues[i] = typedArray.getInteger(i, 10000);
            }
            typedArray.recycle();
            final int defaultIndex = SharedPrefs.getInt(context, "target_step_index", 10000);
            int defaultTarget = SharedPrefs.getInt(context, "target_step", 10000);
            // The start index is the label equal to the stored target's text, "10000" by default,
            // or -1 if none matches.
            final int optionsIndex = options.indexOf(defaultTarget + "");
            showOptionsDialog(context, options, null, false, optionsIndex, 0, context.getString(R.string.sport_details_unit_step), new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        //更新索引
                        SharedPrefs.putInt(context, "target_step_index", leftIndex);
                        //更新值
                        SharedPrefs.putInt(context, "target_step", stepValues[leftIndex]);
                        // Posted after both the index and the value are saved, so a receiver can
                        // read the new target.
                        EventBus.getDefault().post(new EventMessage(11006));
                    }
                }
            });
        }
    }

    /**
     * Shows a two-wheel dialog set up from times, days and text; on confirm it closes and passes
     * both indexes and the dialog's text array to the callback.
     */
    public void showMultiSelectDialog(final int times, int days, String text, final MultiSelectCallback callback) {

        final BottomWheelDialog wheelDialog = new BottomWheelDialog(context,R.style.BottomPopDialog);
        wheelDialog.setTimeData(times, days, text, new BottomWheelDialog.OnRepeatSelectListener() {
            @Override
            public void onConfirm(int firstIndex, int secondIndex, String[] textArray) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                if (callback != null) {
                    callback.onSelected(firstIndex, secondIndex, textArray);
                }
            }

            @Override
            public void onCancel() {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
            }
        });
        wheelDialog.show();
    }

    /** 体重选择的 设置*/
    public void showWeightDialog() {
        if (this.context != null) {
            final List<String> options = new ArrayList<>();
            // Labels run from 30 to 229, 200 of them, so index i means weight 30+i.
            for (int i = 30; i <= 229; i++) {
                options.add(i + "");
            }
            final int defaultIndex = SharedPrefs.getInt(context, "user_weight_index", 50);
            final int defaultWeight = SharedPrefs.getInt(context, "user_weight", 50);
            // The start index comes from the stored weight: the default 50 gives index 20, and a
            // weight outside the range gives -1.
            final int optionsIndex = options.indexOf(defaultWeight + "");
            showOptionsDialog(context, options, null, false, optionsIndex, 0, "kg", new SizeListener() {
                @Override
                public void onSizeChanged(int leftIndex, int rightIndex) {
                    if (leftIndex <= options.size() && leftIndex >= 0) {
                        int weight = Integer.parseInt(options.get(leftIndex));
                        SharedPrefs.putInt(context, "user_weight_index", leftIndex);
                        SharedPrefs.putInt(context, "user_weight", weight);
                        EventBus.getDefault().post(new EventMessage(11040));
                    }
                }
            });
        }
    }

    /** 多选的Interface*/
    public interface MultiSelectCallback {
        /**
         * Gets the two indexes chosen in the times/days dialog and the text array it returns.
         */
        void onSelected(int times, int days, String[] textArray);
    }
}
