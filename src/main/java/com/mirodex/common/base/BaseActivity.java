/*
 * Generic MVP base activity. onCreate builds the presenter from the subclass, binds this activity
 * to it, then calls initView and initData in that order, and onDestroy unbinds it. The superclass
 * onCreate has already set the content view, so both hooks can find views. The fragment helpers
 * each wrap one FragmentManager transaction, and showFragment reuses a tagged fragment already on
 * the back stack instead of adding a second copy.
 */
package com.mirodex.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity 基类
 */
public abstract class BaseActivity<P extends IPresenter> extends BaseSimpleActivity implements IView {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // createPresenter may return null; attach and detach are then skipped.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // initView runs after attachView, so view setup can already call the presenter.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    protected void addFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    protected void addFragmentWithTag(int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    protected void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void showFragment(int id, Fragment fragment, String tag) {
        Fragment existingFragment = this.getSupportFragmentManager().findFragmentByTag(tag);
        if (existingFragment == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(id, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(tag);
            transaction.commit();
        } else {
            // With flags 0 the entry named tag stays and only entries above it are popped. For
            // example, with stack A, B, C, showFragment(id, f, "A") leaves A on top and f unused.
            this.getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
