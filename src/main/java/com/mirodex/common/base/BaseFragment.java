package com.mirodex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirodex.common.utils.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

/**
 * Fragment 基类
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView {

    protected Context context;

    protected P mPresenter;

    private View rootView;

    private boolean dataLoaded = false;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 延迟加载
     */
    protected abstract void lazyLoad(boolean isFromPager);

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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the visibility hint arrived before the view existed; dataLoaded
        // keeps lazyLoad to one run per host activity.
        if (getUserVisibleHint() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity recreation, so onCreate and createPresenter run once and
        // rootView is kept for reuse while the host activity lives.
        setRetainInstance(true);
        context = getActivity();
        mPresenter = createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        rootView = null;
        dataLoaded = false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and initView runs only once per host activity; later calls return
        // the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initView();
        }
        // Paired with the unregister in onDestroyView, which runs for every view created here.
        if(useEventBus()) {
            EventBusHelper.register(this);
        }
        // A reused view may still be attached to the previous container, so it must be removed
        // before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The presenter is attached on every onCreateView and detached in onDestroyView, so it
        // sees a null view in between.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if(useEventBus()) {
            EventBusHelper.unregister(this);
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
        if (isVisibleToUser && isVisible() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad(false);
        }
    }

}
