package com.mall.v.max;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the classes that have no other, such as the network layer and
 * the toast.
 */
public class BaseApplication extends Application {
    public static Context applicationContext;

    public static Context getAppContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
