package com.jalrarel.main;

import com.mirodex.common.base.BaseApplication;
import com.mirodex.qudong.utils.greendao.GreenDaoManager;

/**
 * The app's Application: the process-wide instance that services, screens and repositories reach
 * through getInstance().
 */
public class BTNotificationApplication extends BaseApplication {
    private static BTNotificationApplication instance;

    public static BTNotificationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: MainService reads it in a static field.
        instance = this;
        // Before anything loads DaoRepositories, which opens the database with this context.
        GreenDaoManager.getInstance().setContext(this);
        super.onCreate();
    }
}
