package com.mall.v.max;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class FavouriteToggleTest extends AppTestBase {

    private View openFavouriteButton() throws Exception {
        return openGoodsDetail("2", "12.00").findViewById(R.id.favorite_button);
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
