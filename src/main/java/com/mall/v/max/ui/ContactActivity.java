/*
 * Opens a screen with a fixed title that asks the server for its contact text and shows it
 * rendered from HTML, with a loading dialog up until the request's onFinish callback dismisses it.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.mall.v.max.R;
import com.mall.v.max.model.ContactResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.widget.LoadingBarTools;

/**
 * Shows the contact text from the server.
 */
public class ContactActivity extends BaseActivity {

    private TextView tv_content;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ContactActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contact);
        initToolBarTitle("Contact us");
        // The view must be found before requestData, since the success callback writes into it.
        tv_content = findViewById(R.id.tv_content);
        requestData();
    }

    private void requestData() {
        AlertDialog dialog = LoadingBarTools.newLoading(self());
        SystemApi.contact(new HttpCallback<ContactResp>() {
            @Override
            public void onSuccess(ContactResp response) {
                // The body is HTML from the server; legacy mode puts blank lines between block
                // elements such as paragraphs.
                tv_content.setText(HtmlCompat.fromHtml(response.data.content, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}
