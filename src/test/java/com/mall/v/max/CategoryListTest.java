/*
 * Checks that the category screen lists the child categories of the category it is opened for, and
 * that tapping one row opens the goods list for that child.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.v.max.ui.CategoryListActivity;
import com.mall.v.max.ui.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CategoryListTest extends AppTestBase {

    @Test
    public void showsChildCategoriesAndOpensTheGoodsListOfOne() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        CategoryListActivity.launch(home, "11", "Men");
        CategoryListActivity screen = next(home, CategoryListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The rows appear only after the server's reply runs on the main thread, so the test waits
        // for both rows before reading the list or the title.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Men", screen.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals(Arrays.asList("T-Shirts", "Jackets"), rows(list));

        // Position 1 is the second row, Jackets, so the goods list must receive that category's
        // id, 112, and show its name as the title.
        clickRow(list, 1);
        GoodsListActivity goods = next(screen, GoodsListActivity.class);
        assertEquals("112", goods.getIntent().getStringExtra("cid"));
        assertEquals("Jackets", goods.<TextView>findViewById(R.id.tv_title).getText().toString());
    }
}
