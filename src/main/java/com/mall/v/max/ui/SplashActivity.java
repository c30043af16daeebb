/*
 * Routes startup: a null or empty saved user token opens LoginActivity, otherwise MainActivity
 * opens, and the splash then finishes so Back does not return to it.
 */
package com.mall.v.max.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.mall.v.max.data.DataSaver;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userToken = DataSaver.getInstance(getApplicationContext()).getUserToken();
        if(TextUtils.isEmpty(userToken)) {
            LoginActivity.launch(SplashActivity.this);
        } else {
            MainActivity.launch(SplashActivity.this);
        }
        finish();
    }
}
