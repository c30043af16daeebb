/*
 * Checks MainActivity's bottom bar, whose items swap which tab fragment is visible; the fragments
 * are found by the tags tab_0_fragment to tab_3_fragment. A recreated MainActivity must show only
 * the first tab, even if another tab was selected before.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mall.v.max.ui.MainActivity;
import com.mall.v.max.ui.fragment.Tab1Fragment;
import com.mall.v.max.ui.fragment.Tab4Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainTest extends AppTestBase {

    @Test
    public void theBottomBarSwitchesTabs() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout bottom = main.findViewById(R.id.bottom_layout);
        bottom.getChildAt(3).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_3_fragment") instanceof Tab4Fragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_3_fragment").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_0_fragment").isHidden());
        // Each bottom item is a FrameLayout with two stacked children: child 1 shows only on the
        // selected item and child 0 only on the others. With item 3 selected, item 3 shows child 1
        // and items 0 to 2 show child 0.
        for (int i = 0; i < 4; i++) {
            FrameLayout tab = (FrameLayout) bottom.getChildAt(i);
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, tab.getChildAt(1).getVisibility());
            assertEquals(i == 3 ? View.INVISIBLE : View.VISIBLE, tab.getChildAt(0).getVisibility());
        }
        bottom.getChildAt(0).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_0_fragment") instanceof Tab1Fragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_0_fragment").isVisible());
    }

    @Test
    public void aRecreatedMainShowsOnlyTheFirstTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().<LinearLayout>findViewById(R.id.bottom_layout).getChildAt(3).performClick();
        // Recreation brings back the fragments held by the FragmentManager. Exactly one of them
        // may end up visible, and it must be tab 0, not the tab 3 selected before.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals(1, fragments.getFragments().stream().filter(Fragment::isVisible).count());
        assertTrue(fragments.findFragmentByTag("tab_0_fragment").isVisible());
    }
}
