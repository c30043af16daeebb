/*
 * Unit-tests GoodsListAdapter's footer without any screen. The footer row is counted only while
 * hasMore is set. It has its own view type and inflates a layout that lacks the product title
 * view.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.v.max.model.ProductListResp;
import com.mall.v.max.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    @Test
    public void aFooterRowFollowsTheDataOnlyWhileMoreCanLoad() {
        GoodsListAdapter adapter = new GoodsListAdapter();
        // Two empty product beans are enough, since only their count and view type are checked.
        adapter.replaceData(Arrays.asList(new ProductListResp.DataBean(), new ProductListResp.DataBean()));
        assertEquals(2, adapter.getItemCount());

        adapter.setHasMore(true);
        // 2 data rows plus 1 footer gives 3 items, with the footer in the last position, 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The FrameLayout only supplies a context and layout params for inflating; the holders are
        // never attached to it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        assertNotNull(row.itemView.findViewById(R.id.tv_title));
        assertNull(footer.itemView.findViewById(R.id.tv_title));

        adapter.setHasMore(false);
        assertEquals(2, adapter.getItemCount());
    }
}
