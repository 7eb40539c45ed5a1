package com.mirodex.common.utils.rxjava;

import app.generic.holder.Action;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import logging.LogUtils;

/**
 * Runs work off the main thread on RxJava's io scheduler. Whatever the work calls back also runs
 * there, so callers that touch views post back to the UI thread themselves.
 */
public class RxExecutor {
    private static final String TAG = "RxExecutor";

    public static <T> void execute(final Action<T> action) {
        // A failure inside the work is logged; it does not reach RxJava's global error handler.
        Completable.fromAction(action::perform)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> LogUtils.e(TAG, "task failed: " + e));
    }
}
