/*
 * Application base class whose onCreate runs only the framework setup; a private helper holds an
 * AutoSize units setup that turns off dp scaling and uses millimetre subunits.
 */
package com.mirodex.common.base;

import android.app.Application;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

/**
 * application 基类
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initAutoSize() {
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSubunits(Subunits.MM);
    }
}
