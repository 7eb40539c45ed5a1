/*
 * Common activity base. onCreate sets the subclass layout, locks portrait, colours the status bar
 * with ImmersionBar, optionally registers with EventBus and runs the permission check. Events
 * reach the subclass hooks through the two subscriber methods. A locale change in the
 * configuration is pushed into the resources after onBeforeLocaleChange, and CustomAdapt makes
 * AutoSize scale layouts against a 720 dp screen height.
 */
package com.mirodex.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.mirodex.common.utils.EventBusHelper;
import com.mirodex.common.utils.PermissionUtils;
import com.mirodex.common.utils.StatusBarUtils;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;
import com.wwfit.wwfit.R;

public abstract class BaseSimpleActivity extends AppCompatActivity implements CustomAdapt {
    /**
     * Static and shared by all activities; while it is false, checkPermission never requests
     * anything.
     */
    protected static boolean permissionEnabled = false;
    protected Context context;
    protected Activity activity;

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * EventBus消息处理
     *
     * @param event 事件
     */
    protected void onEventBusMessage(EventMessage event) {
    }

    /**
     * 粘性EventBus消息处理
     *
     * @param event 事件
     */
    protected void onStickyEventBusMessage(EventMessage event) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a locale that differs from the default triggers the hook and the resources update;
        // other configuration changes go straight to super.
        if (!Locale.getDefault().equals(newConfig.locale)) {
            // Called before the resources switch, so overrides still see the old locale's
            // resources.
            onBeforeLocaleChange();
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = newConfig.locale;
            resources.updateConfiguration(config, dm);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint({"NewApi", "SourceLockedOrientationActivity"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, before subclass onCreate code such as BaseActivity's initView
        // runs.
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor(R.color.color_app_title_bar);
        context = this;
        activity = this;
        // useEventBus must return the same value here and in onDestroy so that registration and
        // unregistration pair up.
        if (useEventBus()) {
            EventBusHelper.register(this);
        }
        checkPermission();     //初始化权限验证监测
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus finds this on register(this) and delivers on the main thread; null events are
     * dropped before the hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage eventMessage) {
        if (eventMessage != null) {
            onEventBusMessage(eventMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sticky: on registration the last sticky EventMessage posted is delivered at once, and later
     * ones as usual.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventMessage eventMessage) {
        if (eventMessage != null) {
            onStickyEventBusMessage(eventMessage);
        }
    }

    /**
     * @return 布局layout的id
     */
    public abstract int getLayoutId();

    /**
     * 权限验证
     */
    public void checkPermission() {
        // Requests only when checks are switched on and PermissionUtils reports the permission
        // missing.
        if (permissionEnabled && !PermissionUtils.hasPermission(this)) {
            PermissionUtils.requestPermission(this);
        }
    }

    protected void initStatusBar(int resColor) {
        // Clears system UI flags and sets the colour through StatusBarUtils, then
        // applyStatusBarColor pads the content and sets the window colour again.
        StatusBarUtils.setStatusBarFlags(this, View.SYSTEM_UI_FLAG_VISIBLE);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, resColor));
        applyStatusBarColor(resColor);
    }

    public void setStatusBarColor(int resColor) {
        // Passes the colour resource id to ImmersionBar, with dark status bar icons and the
        // content fitted below the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(resColor)
                .init();
    }

    private void applyStatusBarColor(int resColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            View decor = w.getDecorView();
            decor.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Default handling runs first; only the top inset is replaced by the status
                    // bar height, and left, right and bottom are kept.
                    final WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            StatusBarUtils.getStatusBarHeight(context),
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for a new insets pass so the listener takes effect now rather than on the next
            // layout change.
            ViewCompat.requestApplyInsets(decor);
            w.setStatusBarColor(ContextCompat.getColor(this, resColor));
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize treats the screen height as 720 dp.
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 语言重设前触发
     */
    protected void onBeforeLocaleChange() {
    }
}
