package com.mall.v.max;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mall.v.max.ui.ArticleDetailActivity;
import com.mall.v.max.ui.MainActivity;
import com.mall.v.max.ui.adapter.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ArticlesTabTest extends AppTestBase {

    private MainActivity main;

    private View openArticlesTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        // The second child of the bottom bar selects this tab, whose fragment is then found under
        // its tag.
        main.<ViewGroup>findViewById(R.id.bottom_layout).getChildAt(1).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("tab_1_fragment").getView();
    }

    @Test
    public void showsCategoriesAndThePagedArticlesOfTheChoice() throws Exception {
        View tab = openArticlesTab();
        LinearLayout slots = tab.findViewById(R.id.tab_layout);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        ListAdapter<?> adapter = (ListAdapter<?>) list.getAdapter();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        ViewGroup bannerDots = (ViewGroup) tab.<ViewGroup>findViewById(R.id.banner).getChildAt(1);
        // The first load is over only when the list, the refresh spinner and the banner's three
        // dots have all settled.
        waitFor(() -> adapter.getDataCount() == 10 && !refresh.isRefreshing() && bannerDots.getChildCount() == 3);
        // The first slot holds two texts, the name and the drop-down mark, so slot child 1 is
        // Guides.
        assertEquals(Arrays.asList("News", "▼", "Guides", "Help"), texts(slots));
        assertEquals("Returns", rows(list).get(0));

        slots.getChildAt(1).performClick();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("How to Choose a Size", rows(list).get(0));
        TextView guides = (TextView) ((ViewGroup) slots.getChildAt(1)).getChildAt(0);
        assertEquals(ContextCompat.getColor(main, R.color.accent), guides.getCurrentTextColor());
        scrollToEnd(list, 11);
        waitFor(() -> adapter.getDataCount() == 12);

        slots.getChildAt(0).performClick();
        // Tapping the first slot opens a popup whose rows are the child categories of News.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout children = menu.getContentView().findViewById(R.id.content_layout);
        assertEquals(Arrays.asList("Shop News", "Events"), texts(children));
        children.getChildAt(1).performClick();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("Summer Sale"), rows(list));

        clickRow(list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("17", intent.getStringExtra("id"));
    }

    /** A late reply for the category picked before is not mixed into the list of the new one. */
    @Test
    public void aLateReplyOfTheCategoryBeforeIsDropped() throws Exception {
        View tab = openArticlesTab();
        LinearLayout slots = tab.findViewById(R.id.tab_layout);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The initial page shows as 11 rows, one more than the 10 data items the test above waits
        // for.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        slots.getChildAt(1).performClick();
        // awaitReplies only lets the Guides reply reach the main thread's queue, so it is still
        // unrun when Help is picked.
        awaitReplies();
        slots.getChildAt(2).performClick();
        awaitReplies();
        // Running the queue now handles the stale Guides reply and then the Help reply; the list
        // must show only what the latter brings.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Returns", rows(list).get(0));
    }
}
