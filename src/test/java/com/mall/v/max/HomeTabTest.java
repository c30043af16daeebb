/*
 * Checks the home tab of MainActivity: the banner, the category tabs and the chosen tab's category
 * list all load on start. A pull refresh keeps the chosen tab's list, and a row opens
 * CategoryListActivity with that category. A reply for a tab already left is not shown. A pull
 * made when no categories loaded stops its spinner at once.
 */
package com.mall.v.max;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.mall.v.max.ui.CategoryListActivity;
import com.mall.v.max.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTabTest extends AppTestBase {

    @Test
    public void showsBannerCategoryTabsAndTheChosenTabsCategories() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // In the ConvenientBanner used here, the banner's second child is the row of indicator
        // dots, one per banner item, so three dots means three banner items.
        ViewGroup bannerDots = (ViewGroup) main.<ViewGroup>findViewById(R.id.banner).getChildAt(1);
        // Startup is expected to yield three tabs, three categories for the first tab and three
        // banner items; all three are waited on in one condition.
        waitFor(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 3 && bannerDots.getChildCount() == 3);
        assertEquals("Electronics", tabs.getTabAt(2).getText().toString());

        // Choosing the third tab, Electronics, replaces the list with its two subcategories.
        tabs.getTabAt(2).select();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Audio", "Computers"), rows(list));

        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // After the pull ends, the list must still show the third tab's categories, not fall back
        // to the first tab's.
        pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("Audio", "Computers"), rows(list));

        // Row 1 is Computers; its id 32 and its name travel to the category list as the cid and
        // cname extras.
        clickRow(list, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("32", intent.getStringExtra("cid"));
        assertEquals("Computers", intent.getStringExtra("cname"));
    }

    /** A tab left before its reply came does not show that reply. */
    @Test
    public void aLateReplyOfTheTabBeforeIsNotShown() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Lets the startup replies land and drains the main looper before the observer is added,
        // so changes made at startup are not recorded.
        awaitReplies();
        shadowOf(getMainLooper()).idle();
        List<Integer> shown = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getAdapter().getItemCount());
            }
        });
        // The main looper is idled only after both switches. Only tab 0's reply may change the
        // list, so the one recorded change is its three items; showing tab 1's reply would add a
        // second entry.
        tabs.getTabAt(1).select();
        awaitReplies();
        tabs.getTabAt(0).select();
        awaitReplies();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(3), shown);
    }

    @Test
    public void aPullWithoutCategoriesStopsTheSpinner() throws Exception {
        // With the server stopped, every request fails. The test waits for the loading dialog to
        // close so the failure has been handled, then expects the pull to leave the spinner off
        // straight away.
        server.stop();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        pull(refresh);
        assertFalse(refresh.isRefreshing());
    }
}
