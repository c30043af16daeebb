/*
 * Toggles the favourite button on a product screen and checks that the server kept each change,
 * and that a product that failed to load ignores taps.
 */
package com.mall.v.max;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mall.v.max.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FavouriteToggleTest extends AppTestBase {

    private View openFavouriteButton() throws Exception {
        // Each call opens a new screen, so its button state comes from the server rather than from
        // the screen tapped before.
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

    @Test
    public void aTapOnAProductThatFailedToLoadDoesNothing() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        GoodsDetailActivity.launch(from, "404", "");
        View button = next(from, GoodsDetailActivity.class).findViewById(R.id.favorite_button);
        waitFor(() -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));
        button.performClick();
        assertFalse(button.isSelected());
    }
}
