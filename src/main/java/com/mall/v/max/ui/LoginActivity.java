/*
 * Signs the user in through two requests: login returns a token, then getUserInfo fetches the
 * profile with it. The token and profile are written to UserConstant and DataSaver only after the
 * second call succeeds. Then MainActivity opens and this screen finishes. A single loading dialog,
 * kept in a field, spans both requests.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mall.v.max.R;
import com.mall.v.max.data.DataSaver;
import com.mall.v.max.model.GetUserInfoResp;
import com.mall.v.max.model.LoginResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.util.UserConstant;
import com.mall.v.max.widget.LoadingBarTools;
import com.mall.v.max.widget.ToastDialog;

public class LoginActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_login);

        initView();
    }

    private EditText user_edit;
    private EditText password_edit;

    private void initView() {
        user_edit = findViewById(R.id.user_edit);
        password_edit = findViewById(R.id.password_edit);
        findViewById(R.id.login_button).setOnClickListener(this::login);
        findViewById(R.id.forget_pas_button).setOnClickListener(this::forgetPas);
    }

    /**
     * Empty fields are rejected with a toast before any request is sent.
     */
    private void login(View v) {
        String username = user_edit.getText().toString();
        String password = password_edit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastDialog.toast("Please enter user name.");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastDialog.toast("Please enter password.");
            return;
        }
        // Kept in a field because getUserInfo, not this callback, closes it on the success path.
        dialog = LoadingBarTools.newLoading(this);
        SystemApi.login(username, password, new HttpCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp data) {
                // The dialog stays open into the second request.
                getUserInfo(data.data.token);
            }

            @Override
            public void onFailed(LoginResp data) {
                // A rejected login or an error ends the chain here, so the dialog is closed.
                dialog.dismiss();
            }

            @Override
            public void onError(String errorType, String message) {
                dialog.dismiss();
            }
        });
    }

    private AlertDialog dialog;
    private void getUserInfo(String token) {
        SystemApi.getUserInfo(token, new HttpCallback<GetUserInfoResp>() {
            @Override
            public void onSuccess(GetUserInfoResp data) {
                // The token is saved only once the profile is fetched, so a token whose profile
                // request fails is not kept.
                UserConstant.userToken = token;
                DataSaver.getInstance(getApplicationContext()).saveUserToken(token);
                DataSaver.getInstance(getApplicationContext()).saveUserInfo(data.data);
                dialog.dismiss();
                // finish removes the login screen from the back stack, so going back from
                // MainActivity does not return here.
                MainActivity.launch(LoginActivity.this);
                finish();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private void forgetPas(View v) {

    }

}
