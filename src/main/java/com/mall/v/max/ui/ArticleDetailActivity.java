/*
 * Shows one article: the launch intent carries an id and a title, the title goes straight to the
 * title bar, and the id is sent to the server, whose reply fills the heading, date, image and HTML
 * body. A loading dialog covers the screen from the request until the callback's onFinish
 * dismisses it.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.mall.v.max.R;
import com.mall.v.max.model.ArticleDetailResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.widget.LoadingBarTools;

/**
 * Shows one article fetched by id; the title bar shows the title it was launched with.
 */
public class ArticleDetailActivity extends BaseActivity {

    private String id;
    private String title;

    private TextView tv_article_title;
    private TextView tv_date;
    private ImageView article_image;
    private TextView tv_content;

    /**
     * Both extras are read back under the same keys by handleIntentData; renaming one side alone
     * leaves that field null.
     */
    public static void launch(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_article_detail);
        // Order matters here: initView reads title and requestData reads id, so the extras must be
        // read before either runs.
        handleIntentData();
        initView();
        requestData();
    }

    private void handleIntentData() {
        Intent intent = getIntent();
        // Without an intent, id and title stay null, and requestData still runs with a null id.
        if (intent == null)
            return;
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    private void initView() {
        initToolBarTitle(title);
        tv_article_title = findViewById(R.id.tv_article_title);
        tv_date = findViewById(R.id.tv_date);
        article_image = findViewById(R.id.article_image);
        tv_content = findViewById(R.id.tv_content);
    }

    private void requestData() {
        AlertDialog dialog = LoadingBarTools.newLoading(self());
        SystemApi.getArticleDetail(id, new HttpCallback<ArticleDetailResp>() {
            @Override
            public void onSuccess(ArticleDetailResp response) {
                initData(response.data);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private void initData(ArticleDetailResp.DataBean data) {
        // A reply without data leaves the views as the layout drew them.
        if (data == null)
            return;
        tv_article_title.setText(data.title);
        tv_date.setText(data.add_time);
        Glide.with(article_image).load(data.image).into(article_image);
        tv_content.setText(HtmlCompat.fromHtml(data.content, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
