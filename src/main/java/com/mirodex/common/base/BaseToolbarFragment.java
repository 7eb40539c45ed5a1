/*
 * Retained base fragment that inflates its layout once per host activity and returns that same
 * view on each onCreateView, taking it off any old parent first. Data loads lazily:
 * lazyLoad(false) runs once, from onActivityCreated or setUserVisibleHint, whichever first sees
 * the fragment visible with a view, and onDetach resets that guard along with the view. The status
 * bar is fitted with ImmersionBar to statusBarView or toolbar, and EventBus registration follows
 * the view lifecycle.
 */
package com.mirodex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.mirodex.common.utils.EventBusHelper;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import immersion.StatusBarFragment;

import event.EventMessage;

public abstract class BaseToolbarFragment extends StatusBarFragment implements CustomAdapt {
    public Activity activity;
    public View rootView;
    public Context context;
    /**
     * Neither toolbar nor statusBarView is assigned here; a subclass can set them in initView,
     * which runs before updateStatusBar.
     */
    protected Toolbar toolbar;
    protected View statusBarView;
    protected abstract int getLayoutId();
    protected abstract void initView(View rootView);
    protected abstract void lazyLoad(boolean isFromPager);
    /**
     * Set before each lazyLoad call so that a second visibility signal cannot load again.
     */
    private boolean dataLoaded = false;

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across activity recreation; rootView and dataLoaded are kept while the host
        // activity lives.
        setRetainInstance(true);
        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the status bar fitting after a configuration change.
        this.updateStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Refreshed on every view creation because the retained instance can outlive the activity
        // read in onCreate.
        context = getActivity();
        activity = getActivity();
        if (rootView == null) {
            // A null parent means the root's layout_ attributes are not applied at inflation.
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
        }
        // Paired with the unregister in onDestroyView, which runs for every view created here.
        if(useEventBus()) {
            EventBusHelper.register(this);
        }
        updateStatusBar();
        // A reused view may still sit in the old container, and adding a view that has a parent
        // throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment already marked visible when the activity finishes creating, since
        // setUserVisibleHint found no view then.
        if (getUserVisibleHint() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The next host inflates its own view, so none is kept from a destroyed activity.
        rootView = null;
        dataLoaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(useEventBus()) {
            EventBusHelper.unregister(this);
        }
    }

    private void updateStatusBar(){
        // statusBarView takes priority; toolbar is used only when no status bar view is set, and
        // only on Lollipop or later.
        if(statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ImmersionBar.setTitleBar(this, toolbar);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        if (event != null) {
            onEventBusMessage(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventMessage event) {
        if (event != null) {
            onStickyEventBusMessage(event);
        }
    }

    /**
     * viewpager已加载则进行此部分的加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible also requires the fragment to be added with its view attached and not hidden,
        // so a hint that arrives before layout waits for onActivityCreated.
        if (isVisibleToUser && isVisible() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public float getSizeInDp() {
        // Height-based AutoSize scaling with a 720 dp design height, as in the activities.
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable makes ImmersionBar adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }
}
