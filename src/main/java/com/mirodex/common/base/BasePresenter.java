/*
 * Stores the view given to attachView, cast unchecked to V, until detachView clears it to null.
 */
package com.mirodex.common.base;

public abstract class BasePresenter<V extends IView> implements IPresenter {

    protected V mView;

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(IView view) {
        this.mView = (V) view;
    }
}
