package com.jalrarel.main;

import com.amap.api.location.AMapLocationClient;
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
        // AMap's location client cannot be created before its privacy consent is recorded.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
