/*
 * Bottom sheet summarizing one GPS run taken from a LatLngDetail record, at full width and 0.53 of
 * the screen height. The constructor inflates the layout, sizes the window, looks up the stat
 * views, and makes the confirm button simply dismiss. bindDetail writes the distance, start time,
 * steps, calories, pace and duration into those views.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.ScreenUtils;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.qudong.bean.greendao.LatLngDetail;

public class GpsRunDialog extends Dialog {

    private Context context;
    Button confirmButton;
    TextView timesView, keepTimeView, avgSpeedView, calorieView, stepView;
    UnitTextView distanceView;

    /**
     * 底部弹出框高度：屏幕高度×0.53
     */
    private float heightRatio = 0.53f;

    public GpsRunDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogAnimation);
        initView(context);
    }

    public GpsRunDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected GpsRunDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        //设置dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog_gps_run, null);
        setContentView(view);

        applyBottomWindow(context, heightRatio);

        distanceView = findViewById(R.id.utv_gps_run_kilometre);
        timesView = findViewById(R.id.tv_dialog_gps_run_times);
        keepTimeView = findViewById(R.id.tv_gps_run_keep_time);
        avgSpeedView = findViewById(R.id.tv_gps_run_avg_speed);
        calorieView = findViewById(R.id.tv_gps_run_calorie);
        stepView = findViewById(R.id.tv_gps_run_step);
        confirmButton = findViewById(R.id.btn_dialog_gps_run);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置窗口显示样式
     */
    private void applyBottomWindow(Context context, float heightRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (1f * ScreenUtils.getScreenWidth(context));
        layoutParams.height = (int) ((heightRatio * ScreenUtils.getScreenHeight(context)));
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }


    /**
     * 设置数据
     */
    public void bindDetail(LatLngDetail detail) {
        // An exception from a null detail or a failing getter stops at that line. Fields set
        // before it keep their new text, the rest keep their old text, and the stack trace is
        // printed.
        try {
            // The stored distance is divided by 1000.0, so 2500 is shown as "2.5".
            distanceView.setText("" + detail.getTotalDistance() / 1000.0);
            timesView.setText(TimeFormatter.formatDateTime(detail.getTimestamp()));
            stepView.setText("" + detail.getTotalStep());
            calorieView.setText("" + detail.getTotalCalorie());
            avgSpeedView.setText("" + detail.getAvgPace());
            // Total time is wrapped in a Double and truncated to long before formatting, so 3600.7
            // becomes 3600.
            keepTimeView.setText(TimeFormatter.formatDuration(new Double(detail.getTotalTime()).longValue()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public interface OnValuesSelectListener {
        void onValuesSelected(int days, int weight);
    }

    /**
     * Public, and also settable through setListener.
     */
    public OnValuesSelectListener listener;

    public void setListener(OnValuesSelectListener listener) {
        this.listener = listener;
    }

}
