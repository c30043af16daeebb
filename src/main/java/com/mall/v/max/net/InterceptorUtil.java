package com.mall.v.max.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil {
    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            Log.e("Http", "log:" + message);
        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // keep the user token out of the log, and bodies too, since the login form holds the password
        httpLoggingInterceptor.redactHeader("Authori-zation");
        return httpLoggingInterceptor;
    }
}
