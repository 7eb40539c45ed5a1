package com.mirodex.common.base;

import android.content.Context;

/**
 * view 父类
 */
public interface IView {

    /**
     * 获取 view 所在的 Context
     */
    Context getContext();
}
