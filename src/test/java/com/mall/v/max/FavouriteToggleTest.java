package com.mall.v.max;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mall.v.max.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouriteToggleTest extends AppTestBase {

    private View openFavouriteButton() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        GoodsDetailActivity.launch(list, "2", "12.00");
        GoodsDetailActivity detail = next(list, GoodsDetailActivity.class);
        waitFor(() -> detail.<TextView>findViewById(R.id.tv_goods_title).length() > 0);
        return detail.findViewById(R.id.favorite_button);
    }

    @Test
    public void addsAndRemovesTheProductOnTheServer() throws Exception {
        login();
        View button = openFavouriteButton();
        assertFalse(button.isSelected());
        button.performClick();
        waitFor(button::isSelected);
        assertTrue(openFavouriteButton().isSelected());

        button.performClick();
        waitFor(() -> !button.isSelected());
        assertFalse(openFavouriteButton().isSelected());
    }
}
