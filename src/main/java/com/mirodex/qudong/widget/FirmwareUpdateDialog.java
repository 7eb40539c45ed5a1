/*
 * Centered dialog for firmware update progress, with a title, a progress bar with percent and size
 * text, and a success image. The constructor inflates the layout, sets the window to 90% of screen
 * width with height wrapping its content, and stops outside touches from cancelling it. Callers
 * switch between states with showDownloading, showSuccess and hideContent, and feed byte counts to
 * updateProgress. Every dismiss also releases the FirmwareUpdater instance when one exists. The
 * back key is consumed while no instance exists and closes the dialog once the updater reports
 * completion.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.FileUtils;
import com.mirodex.common.utils.ScreenUtils;
import com.mirodex.qudong.utils.bluetooth.FirmwareUpdater;

public class FirmwareUpdateDialog extends Dialog {

    private Context context;
    TextView titleView, percentView, sizeView;
    ProgressBar progressBar;
    FrameLayout updateLayout;
    ImageView successView;
    RelativeLayout sizeLayout;

    /**
     * sizeSeparator joins the done and total sizes, and percentSign follows the percent number.
     */
    String sizeUnit = "M", sizeSeparator = "/", percentSign = "%";

    public FirmwareUpdateDialog(Context context) {
        super(context);
        initView(context);
    }

    public FirmwareUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected FirmwareUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        //设置dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_firmware_update, null);
        setContentView(view);

        titleView = findViewById(R.id.dialog_update_title);
        progressBar = findViewById(R.id.pb_dialog_download);
        percentView = findViewById(R.id.tv_dialog_percent);
        sizeView = findViewById(R.id.tv_dialog_size);
        sizeLayout = findViewById(R.id.rl_download_size);
        updateLayout = findViewById(R.id.fl_firmware_update);
        successView = findViewById(R.id.iv_firmware_update_success);

        applyCenterWindow(context);

        // Keeps an update from being cancelled by a stray tap outside the dialog.
        setCanceledOnTouchOutside(false);

    }


    /**
     * 设置窗口显示样式
     */
    private void applyCenterWindow(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, a 1080 px wide screen gives 0.9 × 1080 = 972 px.
        layoutParams.width = (int) (0.9f * ScreenUtils.getScreenWidth(context));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title) {
        if (title != null) {
            titleView.setText(title);
        }

    }

    //隐藏：载入中，升级成功
    public void hideContent() {
        updateLayout.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    //显示：升级成功
    public void showSuccess() {
        updateLayout.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Release follows super.dismiss, so every close path, including the back-key branch, frees
        // the updater after the window goes.
        super.dismiss();
        if (FirmwareUpdater.getInstance() != null) {
            FirmwareUpdater.getInstance().release();
        }
    }

    //显示：载入中
    public void showDownloading() {
        updateLayout.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);

    }

    public void updateProgress(long done, long total) {
        // A total of -1 skips the update, as does a hidden progress bar. Dividing as a double
        // avoids integer division: done 512000 of total 2048000 gives 0.25 × 100 = 25, shown as
        // "25%" with both sizes formatted by FileUtils.
        if (total != -1 && progressBar.getVisibility() == View.VISIBLE) {
            int percent = (int) ((done / (double) total) * 100);
            progressBar.setProgress(percent);
            percentView.setText(percent + percentSign);

            String doneSize = FileUtils.formatFileSize(done);
            String totalSize = FileUtils.formatFileSize(total);
            sizeView.setText(doneSize + sizeSeparator + totalSize);
        }
    }

    /**
     * 监听Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no updater instance the back press is consumed (returns true) and the dialog
            // stays open.
            if (FirmwareUpdater.getInstance() == null)
                return true;
            boolean isComplete = FirmwareUpdater.getInstance().isProgressComplete();
            // Once the updater reports completion, the dialog is dismissed before the key event
            // goes on to the base handler.
            if (isComplete) {
                this.dismiss();
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);

    }


}
