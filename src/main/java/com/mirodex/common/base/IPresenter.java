package com.mirodex.common.base;

/**
 * The base classes may attach more than once, and the view is null after detachView.
 */
public interface IPresenter<V extends IView> {

    /**
     * 解绑 V
     */
    void detachView();

    /**
     * 绑定 V
     */
    void attachView(V view);

}
