/*
 * Shows a long, centered toast with a custom layout and white text, using the application context
 * so it can be called without an Activity.
 */
package com.mall.v.max.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mall.v.max.BaseApplication;
import com.mall.v.max.R;

public class ToastDialog {
    public static void toast(String msg) {
        Context context = BaseApplication.getAppContext();
        // Returns silently if the application context is not available yet.
        if (context == null)
            return;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_ui, null);
        TextView textView = view.findViewById(R.id.tv_toast_msg);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
