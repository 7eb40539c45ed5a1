package com.mirodex.qudong.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wwfit.wwfit.R;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * The floating window shown over other apps while the phone rings for the watch. It adds itself
 * to the window manager when created; FloatViewManager.hide removes it. A tap stops the ringing
 * as the watch's own stop does (11061).
 */
public class FloatView extends ImageView {

    public FloatView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_icon_app_launcher);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventMessage<>(11061));
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(this, params);
    }
}
