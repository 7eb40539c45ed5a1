/*
 * Takes the result that the asynchronous repository loads deliver when their work is done.
 */
package com.mirodex.qudong.utils.greendao;

public interface SuccessCallback<T> {
    void onSuccess(T t);
}
