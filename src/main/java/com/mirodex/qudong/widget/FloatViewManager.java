/*
 * Process-wide singleton holding one FloatView and the system WindowManager. getInstance keeps the
 * first Context it receives, and later calls return that same instance whatever they pass. show
 * creates the view only when none is held. hide removes it from the WindowManager and drops the
 * reference, and isShowing only checks whether a view object is held.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.view.WindowManager;

public class FloatViewManager {
    private WindowManager windowManager;
    private WindowManager floatWindowManager;
    private static FloatViewManager instance;
    private Context context;
    private FloatView floatView;

    private FloatViewManager(Context context) {
        this.context = context;
    }

    public static FloatViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewManager(context);
        }
        return instance;
    }

    /**
     * 获取WindowManager
     */
    private WindowManager getWindowManager() {
        // Fetched lazily from the Context stored at creation, not from the one passed to show.
        if (windowManager == null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 创建悬浮窗视图
     *
     * @param context
     */
    public void show(Context context) {
        // The view is built with the Context given here, which may differ from the stored one, and
        // a second call keeps the existing view.
        getWindowManager();
        if (floatView == null) {
            floatView = new FloatView(context);
        }
    }

    /**
     * 判断是否显示
     *
     * @return
     */
    public boolean isShowing() {
        return floatView != null;

    }

    /**
     * 隐藏弹出框
     */
    public void hide() {
        if (floatView != null) {
            // Removed before the reference is cleared so a later show builds a fresh view.
            getWindowManager().removeView(floatView);
            floatView = null;
        }
    }


}
