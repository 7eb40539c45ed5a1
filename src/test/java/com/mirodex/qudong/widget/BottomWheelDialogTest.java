/*
 * Drives BottomWheelDialog under Robolectric. A shown dialog is given wheel or time data with a
 * listener that copies what save reports into fields. The test then drags a wheel or clicks
 * weekday buttons, presses save and compares the fields. A drag relies on the wheel showing five
 * rows, so a fifth of its height is one item.
 */
package com.mirodex.qudong.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wwfit.wwfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BottomWheelDialogTest {
    private final int[] picked = new int[2];
    private String[] repeat;

    private BottomWheelDialog shownDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomWheelDialog dialog = new BottomWheelDialog(activity, R.style.BottomPopDialog);
        dialog.show();
        // Runs the work that show() leaves queued on the main looper before the test touches the
        // dialog's views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Drags the wheel up by one row, as a user would to pick the next item. */
    private static void dragUpOneRow(View wheel) {
        // A move of one row height upward makes the wheel round -offset / rowHeight to 1 when the
        // finger lifts, so it advances exactly one item.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - row, 0));
    }

    @Test
    public void saveReportsTheIndicesTheWheelsStopOn() {
        BottomWheelDialog dialog = shownDialog();
        // The test expects save to report 3 for the left wheel, one past the 2 passed in, and 1
        // for the untouched right wheel.
        dialog.setWheelData(Arrays.asList("150", "160", "170", "180"), Arrays.asList("0", "5"), false, 2, 1, "cm",
                new BottomWheelDialog.OnSelectListener() {
                    @Override
                    public void onConfirm(int left, int right) {
                        picked[0] = left;
                        picked[1] = right;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dragUpOneRow(dialog.findViewById(R.id.lv_bottom_dialog_left));
        dialog.findViewById(R.id.tv_bottom_dialog_save).performClick();
        assertArrayEquals(new int[]{3, 1}, picked);
    }

    @Test
    public void weekdayButtonsToggleTheRepeatDaysThatSaveReports() {
        BottomWheelDialog dialog = shownDialog();
        dialog.setTimeData(7, 30, "0100000", new BottomWheelDialog.OnRepeatSelectListener() {
            @Override
            public void onConfirm(int left, int right, String[] days) {
                picked[0] = left;
                picked[1] = right;
                // The copy keeps the reported values even if the dialog later changes the array it
                // passed.
                repeat = days.clone();
            }

            @Override
            public void onCancel() {
            }
        });
        // The day string runs Sunday to Saturday. Starting from "0100000", clicking Sunday sets
        // slot 0, clicking Monday clears slot 1 and clicking Saturday sets slot 6, which gives the
        // array expected below.
        dialog.findViewById(R.id.btn_alarm_sun).performClick();
        dialog.findViewById(R.id.btn_alarm_mon).performClick();
        dialog.findViewById(R.id.btn_alarm_sat).performClick();
        dialog.findViewById(R.id.tv_bottom_dialog_save).performClick();
        assertArrayEquals(new int[]{7, 30}, picked);
        assertArrayEquals(new String[]{"1", "0", "0", "0", "0", "0", "1"}, repeat);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_bottom_repeat).getVisibility());
    }
}
