/*
 * OkHttp interceptor that adds the saved login token to each request as an "Authori-zation"
 * header.
 */
package com.mall.v.max.net;

import android.text.TextUtils;

import com.mall.v.max.BaseApplication;
import com.mall.v.max.data.DataSaver;
import com.mall.v.max.util.UserConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = UserConstant.userToken;
        // The cached UserConstant.userToken is tried first; only when it is empty and the
        // application context exists is the token read from DataSaver and cached, so later
        // requests skip preferences.
        if (TextUtils.isEmpty(token) && BaseApplication.applicationContext != null) {
            token = DataSaver.getInstance(BaseApplication.applicationContext).getUserToken();
            UserConstant.userToken = token;
        }
        // With no token saved, getUserToken gives "" and the request goes out without the header.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authori-zation", token);
        }
        return chain.proceed(builder.build());
    }
}
