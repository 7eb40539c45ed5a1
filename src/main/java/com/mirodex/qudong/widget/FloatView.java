package com.mirodex.qudong.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wwfit.wwfit.R;

/**
 * The floating window shown over other apps while the phone rings for the watch. It adds itself
 * to the window manager when created; FloatViewManager.hide removes it.
 */
public class FloatView extends ImageView {

    public FloatView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_icon_app_launcher);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(this, params);
    }
}
