/*
 * Builds and immediately shows a loading dialog with a spinning ball indicator and an optional
 * caption. The shown dialog is returned so the caller can dismiss it when the work ends.
 */
package com.mall.v.max.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mall.v.max.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class LoadingBarTools {
    public static AlertDialog newLoading(Context context) {
        return newLoading(context, null);
    }

    public static AlertDialog newLoading(Context context, String desc) {
        View v = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, null);
        // A null or empty desc leaves the caption view as the layout defines it.
        if (!TextUtils.isEmpty(desc)) {
            TextView tvDesc = v.findViewById(R.id.tv_desc);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }
        AVLoadingIndicatorView indicatorView = v.findViewById(R.id.avi);
        BallSpinFadeLoaderIndicator indicator = new BallSpinFadeLoaderIndicator();
        indicatorView.setIndicator(indicator);
        // The back key can cancel the dialog, but touches outside it cannot.
        final AlertDialog loadingDialog = new AlertDialog.Builder(context, R.style.CommonDialogTheme)
                .setCancelable(true).setView(v).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }
}
