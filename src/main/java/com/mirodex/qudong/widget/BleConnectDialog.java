/*
 * Shows a dialog whose content is inflated from layout_dialog_ble_connect, with its window centred
 * and sized from the screen width. Each of the three constructors calls init right after the
 * superclass constructor. As a result, the content view and window size are already set before any
 * caller can show the dialog.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.ScreenUtils;

public class BleConnectDialog extends Dialog {
    private Context context;

    public BleConnectDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BleConnectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BleConnectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_ble_connect,null));
        adjustWindowSize(context);
    }
    /**
     * Both dimensions come from the screen width, not the height. On a screen 1080 pixels wide the
     * window is 972 wide and 896 tall, because 1080 × 0.83 = 896.4 and the int cast truncates it.
     */
    private void adjustWindowSize(Context context) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9f);
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) * 0.83f);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }
}
