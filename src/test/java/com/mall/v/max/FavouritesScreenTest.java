/*
 * Adds two favourites through the API, then checks that the favourites screen lists them with
 * title, price and stock, and opens the tapped one's detail.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.v.max.model.BaseResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.FavoriteActivity;
import com.mall.v.max.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class FavouritesScreenTest extends AppTestBase {

    private static void addFavourite(String id) throws InterruptedException {
        // A one-element array lets the callback set a flag that the waiting lambda can read.
        boolean[] added = {false};
        SystemApi.addCollect(id, new HttpCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp response) {
                added[0] = true;
            }
        });
        waitFor(() -> added[0]);
    }

    @Test
    public void listsTheUsersFavouritesAndOpensOne() throws Exception {
        login();
        addFavourite("13");
        addFavourite("19");
        FavoriteActivity screen = Robolectric.setupActivity(FavoriteActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Product 19 was added last yet comes first, so row 1 is product 13, as the click below
        // checks.
        assertEquals(Arrays.asList("Wireless Headphones", "79.00", "Stock: 10", "Denim Jacket", "59.00", "Stock: 5"), rows(list));

        clickRow(list, 1);
        assertEquals("13", next(screen, GoodsDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
