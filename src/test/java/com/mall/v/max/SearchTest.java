/*
 * Checks the search tab, the third bottom-bar item. A keyword sent with the keyboard's search
 * action opens GoodsListActivity with it as the "keyword" extra. The keyword is added to a history
 * shown as chips and saved through DataSaver as a comma-joined string. The history survives a new
 * MainActivity and a rebuilt fragment view, and clear removes it from both screen and storage.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.GoodsListActivity;
import com.mall.v.max.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class SearchTest extends AppTestBase {

    /**
     * Set by openSearchTab and read by search, so openSearchTab must run first; each call replaces
     * it with a new MainActivity.
     */
    private MainActivity main;

    private View openSearchTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.<ViewGroup>findViewById(R.id.bottom_layout).getChildAt(2).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("tab_2_fragment").getView();
    }

    private void search(View tab, String keyword) {
        EditText edit = tab.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Sends the search action as if from the keyboard, and the test expects it to start
        // GoodsListActivity directly.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(keyword, next(main, GoodsListActivity.class).getIntent().getStringExtra("keyword"));
    }

    /** History is kept most recent first, without repeats, and survives a new start. */
    @Test
    public void aKeywordOpensTheGoodsListAndIsKeptInHistory() {
        View tab = openSearchTab();
        search(tab, "shirt");
        search(tab, "jacket");
        // Searching "shirt" again moves it to the front instead of adding a second chip: shirt,
        // jacket, shirt gives "shirt,jacket".
        search(tab, "shirt");
        assertEquals(Arrays.asList("shirt", "jacket"), texts(tab.findViewById(R.id.search_flex)));
        assertEquals("shirt,jacket", DataSaver.getInstance(RuntimeEnvironment.getApplication()).getSearchHistory());

        // A new MainActivity reads the history back from storage; tapping chip 1 searches "jacket"
        // again.
        tab = openSearchTab();
        ViewGroup chips = tab.findViewById(R.id.search_flex);
        assertEquals(Arrays.asList("shirt", "jacket"), texts(chips));
        chips.getChildAt(1).performClick();
        assertEquals("jacket", next(main, GoodsListActivity.class).getIntent().getStringExtra("keyword"));
    }

    @Test
    public void aNewViewOfTheTabShowsTheHistoryOnce() {
        search(openSearchTab(), "shirt");
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentByTag("tab_2_fragment");
        // Detaching and attaching destroys and rebuilds the fragment's view. The history must then
        // appear once, not added again to chips left from the earlier view.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        assertEquals(Arrays.asList("shirt"), texts(tab.getView().findViewById(R.id.search_flex)));
    }

    @Test
    public void clearEmptiesTheHistoryForGood() {
        View tab = openSearchTab();
        search(tab, "shirt");
        tab.findViewById(R.id.clear_button).performClick();
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.search_flex)).getChildCount());
        // A fresh tab showing nothing proves that clear also removed the saved history.
        assertTrue(texts(openSearchTab().findViewById(R.id.search_flex)).isEmpty());
    }
}
