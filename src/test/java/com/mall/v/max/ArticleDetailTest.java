package com.mall.v.max;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.mall.v.max.ui.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleDetailTest extends AppTestBase {

    @Test
    public void showsTheArticleFetchedById() throws Exception {
        Activity tab = Robolectric.setupActivity(Activity.class);
        ArticleDetailActivity.launch(tab, "15", "New Summer Range");
        ArticleDetailActivity article = next(tab, ArticleDetailActivity.class);
        TextView content = article.findViewById(R.id.tv_content);
        // The body is set last in initData, so once it is non-empty the heading and date have
        // already been filled.
        waitFor(() -> content.length() > 0);
        assertEquals("New Summer Range", article.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("New Summer Range", article.<TextView>findViewById(R.id.tv_article_title).getText().toString());
        assertEquals("2024-06-01", article.<TextView>findViewById(R.id.tv_date).getText().toString());
        assertEquals("Our summer range is now in the shop.", content.getText().toString().trim());
    }
}
