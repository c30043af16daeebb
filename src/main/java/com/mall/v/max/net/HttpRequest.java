package com.mall.v.max.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequest {
    /**
     * The system property that points the app at another server, such as the stand-in on this
     * machine; it must end with "/".
     */
    public static final String HOST_PROPERTY = "shop.host";

    private static Retrofit retrofit;
    private static String host;

    /**
     * Built once per host. Callbacks are posted to the main thread, since every HttpCallback
     * touches views.
     */
    public static Retrofit retrofit() {
        String baseHost = System.getProperty(HOST_PROPERTY, ApiConstant.BASE_HOST);
        if (retrofit == null || !baseHost.equals(host)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddParameterInterceptor())
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .build();
            Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseHost)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
            host = baseHost;
        }
        return retrofit;
    }
}
