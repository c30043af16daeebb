/*
 * Base Retrofit callback that sorts each reply into one hook and then runs onFinish. A body whose
 * isSuccess holds goes to onSuccess, and a body reporting failure goes to onFailed. Network
 * failures and a missing body go to onError with a category string. Subclasses must supply
 * onSuccess and may override the others.
 */
package com.mall.v.max.net.callback;

import android.util.Log;

import com.mall.v.max.BaseApplication;
import com.mall.v.max.data.DataSaver;
import com.mall.v.max.model.BaseResp;
import com.mall.v.max.util.NetworkUtil;
import com.mall.v.max.util.UserConstant;
import com.mall.v.max.widget.ToastDialog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseResp> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T resp = response.body();
        if (resp != null) {
            if (resp.isSuccess()) {
                onSuccess(resp);
            } else {
                // 显示错误提示，在base中统一处理
                ToastDialog.toast(resp.msg);
                // On status 410000 the in-memory token, the saved token and the saved user info
                // are cleared before onFailed runs.
                if(resp.status.equals("410000")) {
                    // 清空登录信息
                    UserConstant.userToken = "";
                    DataSaver.getInstance(BaseApplication.applicationContext).saveUserToken("");
                    DataSaver.getInstance(BaseApplication.applicationContext).saveUserInfo(null);
                }
                onFailed(resp);
            }
        } else {
            // A missing body goes through onFailure with a ParseException, so it is reported as
            // DATA_PARSE_ERROR. onFailure runs onFinish itself.
            onFailure(call, new ParseException("", 0));
            return;
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // NO_NETWORK is checked first, so a timeout while the device is offline is reported as
        // NO_NETWORK, not HTTP_ERROR. A throwable that matches no branch gets an empty string.
        String errorType = "HTTP_ERROR";
        if (!NetworkUtil.isConnected() || t instanceof UnknownHostException) {
            errorType = "NO_NETWORK";
        }else if (t instanceof SocketTimeoutException || t instanceof HttpException) {
            errorType = "HTTP_ERROR";
        }else if (t instanceof ParseException || t instanceof JSONException){
            errorType = "DATA_PARSE_ERROR";
        }else {
            errorType = "";
        }
        Log.e("onFailure", errorType + " == " + t.getMessage());
        onError(errorType, t.getMessage());
        onFinish();
    }

    public void onError(String code, String msg){
    }

    /**
     * Runs once after the hook on each path above, which makes it the place to hide loading
     * indicators.
     */
    public void onFinish(){}

    public void onFailed(T response){}
    /**
     * 响应成功回调
     *
     * @param response 响应对象
     */
    public abstract void onSuccess(T response);
}
