/*
 * Checks the me tab after a login: it shows the saved user's nickname, and its favourite and
 * contact buttons open FavoriteActivity and ContactActivity.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mall.v.max.ui.ContactActivity;
import com.mall.v.max.ui.FavoriteActivity;
import com.mall.v.max.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabTest extends AppTestBase {

    @Test
    public void showsTheStoredUserAndLinksToFavouritesAndContact() throws Exception {
        login();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.<ViewGroup>findViewById(R.id.bottom_layout).getChildAt(3).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab_3_fragment").getView();
        // "Demo User" is the nickname saved by login, read through the fragment found by its tag.
        assertEquals("Demo User", tab.<TextView>findViewById(R.id.tv_title).getText().toString());

        tab.findViewById(R.id.favorite_button).performClick();
        next(main, FavoriteActivity.class);
        tab.findViewById(R.id.contact_button).performClick();
        next(main, ContactActivity.class);
    }
}
