package com.mall.v.max.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mall.v.max.BaseApplication;

public class NetworkUtil {
    /**
     * False when the application has not started yet or the system reports no connected network.
     */
    public static boolean isConnected() {
        if (BaseApplication.applicationContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
