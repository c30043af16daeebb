/*
 * Drives the goods list screen under Robolectric, with every reply arriving asynchronously, so
 * each test waits on the adapter before it asserts. A category list is paged ten rows at a time,
 * with a footer row while more can load. A pull refresh restarts from page one and drops a
 * load-more reply that lands after it. A keyword search lists the matching products. Each test
 * opens the screen through open.
 */
package com.mall.v.max;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mall.v.max.ui.GoodsDetailActivity;
import com.mall.v.max.ui.GoodsListActivity;
import com.mall.v.max.ui.adapter.ListAdapter;
import com.mall.v.max.widget.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GoodsListTest extends AppTestBase {

    /**
     * Launches the list from a plain Activity, either by the keyword "jacket" or by category id
     * "111" named "T-Shirts", using the screen's own launch helpers. It returns the
     * GoodsListActivity that next hands back.
     */
    private GoodsListActivity open(boolean byKeyword) {
        Activity from = Robolectric.setupActivity(Activity.class);
        if (byKeyword) {
            GoodsListActivity.launch(from, "jacket");
        } else {
            GoodsListActivity.launchWithCategory(from, "111", "T-Shirts");
        }
        return next(from, GoodsListActivity.class);
    }

    /** Page 1 replaces the list, later pages append, and a short page ends paging. */
    @Test
    public void aCategoryIsPagedTenAtATime() throws Exception {
        GoodsListActivity screen = open(false);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        ListAdapter<?> adapter = (ListAdapter<?>) list.getAdapter();
        // The first page holds ten products and is full, so hasMore is true and the item count is
        // 10 data rows plus one footer row, 11.
        waitFor(() -> adapter.getDataCount() == 10);
        assertTrue(adapter.hasMore());
        assertEquals(11, adapter.getItemCount());

        // Reaching the end loads page two, which holds only two products, giving 10 + 2 = 12 rows.
        // Because that page is short, hasMore turns false and the footer goes, so the item count
        // is 12 with no extra row.
        scrollToEnd(list, 11);
        waitFor(() -> adapter.getDataCount() == 12);
        assertFalse(adapter.hasMore());
        assertEquals(12, adapter.getItemCount());

        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // The pull reloads page one, which replaces the twelve rows instead of appending to them,
        // so the count drops back to 10 and paging is possible again.
        pull(refresh);
        waitFor(() -> adapter.getDataCount() == 10);
        assertTrue(adapter.hasMore());

        // The first row is the product with id "1", and tapping it is expected to open its detail
        // screen with that value as the "id" extra.
        clickRow(list, 0);
        GoodsDetailActivity detail = next(screen, GoodsDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("id"));
    }

    /** A pull while the next page is on its way drops that page's late reply. */
    @Test
    public void aRefreshDropsTheReplyOfAnEarlierLoadMore() throws Exception {
        GoodsListActivity screen = open(false);
        RefreshRecyclerView list = screen.findViewById(R.id.recycler_view);
        ListAdapter<?> adapter = (ListAdapter<?>) list.getAdapter();
        waitFor(() -> adapter.getDataCount() == 10);
        // Page two's reply is awaited before the pull, and the main looper is idled only after
        // both replies. Had page two been appended after the refresh, the count would be 12 with
        // no more to load, not 10 with more.
        loadMore(list);
        awaitReplies();
        pull(screen.findViewById(R.id.refresh_layout));
        awaitReplies();
        shadowOf(getMainLooper()).idle();
        assertEquals(10, adapter.getDataCount());
        assertTrue(adapter.hasMore());
    }

    @Test
    public void aKeywordListsTheMatchingProducts() throws Exception {
        GoodsListActivity screen = open(true);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two items and no more means two product rows with no footer, because the keyword result
        // is short.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("jacket", screen.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals(Arrays.asList("Denim Jacket", "59.00", "Hot", "Rain Jacket", "45.00", "Out of stock"), rows(list));
    }
}
