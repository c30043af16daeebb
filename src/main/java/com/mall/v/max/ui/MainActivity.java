/*
 * Shows one of four tab fragments in content_layout, switched by taps on the children of
 * bottom_layout. initView first builds the fragments, then tags each bottom child with its index
 * and selects tab 0. Each tap calls setTabSelect, which swaps the icons of every child and then
 * asks updateTabFragment to hide the current fragment and show the chosen one. selectFragment
 * carries the shown fragment from one switch to the next. The tab fields must be set before the
 * first selection, because getSelectFragment returns them as they stand.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mall.v.max.R;
import com.mall.v.max.ui.fragment.Tab1Fragment;
import com.mall.v.max.ui.fragment.Tab2Fragment;
import com.mall.v.max.ui.fragment.Tab3Fragment;
import com.mall.v.max.ui.fragment.Tab4Fragment;

public class MainActivity extends BaseActivity {

    /**
     * Starts MainActivity from the given activity with a plain intent. The caller stays below it
     * unless the caller finishes itself, as SplashActivity does.
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    private LinearLayout bottomLayout;
    private Tab1Fragment tab1Fragment;
    private Tab2Fragment tab2Fragment;
    private Tab3Fragment tab3Fragment;
    private Tab4Fragment tab4Fragment;
    /**
     * Holds the fragment now on screen. It is null until the first selection and is read by
     * updateTabFragment to hide the previous tab.
     */
    private Fragment selectFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        bottomLayout = findViewById(R.id.bottom_layout);
        // The fragments are created before any tab is selected, since setTabSelect(0) below
        // reaches the tab fields through getSelectFragment.
        initTabFragment();
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            View childView = bottomLayout.getChildAt(i);
            // The click lambda casts this index back to Integer, so the order of the children in
            // bottom_layout decides which tab each view opens.
            childView.setTag(i);
            childView.setOnClickListener((view) -> setTabSelect((Integer) view.getTag()));
        }
        setTabSelect(0);
    }

    /**
     * Each bottom child must be a FrameLayout with at least two children: child 0 is shown when
     * the tab is not selected and child 1 when it is. For position 2, the third child shows its
     * second view and the other children show their first.
     */
    private void setTabSelect(int position) {
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            FrameLayout child = (FrameLayout) bottomLayout.getChildAt(i);
            child.getChildAt(0).setVisibility(i == position ? View.INVISIBLE : View.VISIBLE);
            child.getChildAt(1).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
        updateTabFragment(position);
    }

    private void initTabFragment() {
        // A recreated activity gets back the fragments that its manager saved, the tabs among them.
        // They are removed, so that each tab below is added only once.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragmentTransaction.remove(fragment);
        }
        // The removal runs at once rather than being scheduled, so the fresh tab instances below
        // start from an empty manager. Allowing state loss lets the commit go through even after
        // state has been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
        tab1Fragment = Tab1Fragment.newInstance();
        tab2Fragment = Tab2Fragment.newInstance();
        tab3Fragment = Tab3Fragment.newInstance();
        tab4Fragment = Tab4Fragment.newInstance();
    }

    private void updateTabFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The previous tab is hidden rather than removed, so its fragment and view stay in the
        // manager and switching back does not rebuild them.
        if (selectFragment != null && selectFragment.isAdded()) {
            fragmentTransaction.hide(selectFragment);
        }
        Fragment targetFragment = getSelectFragment(position);
        // Tabs are added on their first selection only. The tag encodes the position, so position
        // 1 gives "tab_1_fragment".
        if (!targetFragment.isAdded()) {
            String tag = "tab_" + position + "_fragment";
            fragmentTransaction.add(R.id.content_layout, targetFragment, tag);
        }
        fragmentTransaction.show(targetFragment);
        // Because the commit runs immediately, the manager already matches selectFragment when the
        // next tap arrives.
        fragmentTransaction.commitNowAllowingStateLoss();
        selectFragment = targetFragment;
    }

    private Fragment getSelectFragment(int position) {
        switch (position) {
            case 0:
                return tab1Fragment;
            case 1:
                return tab2Fragment;
            case 2:
                return tab3Fragment;
            case 3:
                return tab4Fragment;
            default:
                // A position outside 0 to 3 gets a new empty Fragment on every call, so it is
                // never the one already added.
                return new Fragment();
        }
    }


    /**
     * Adapter for a ViewPager2 with four pages. It keeps its own tab instances, separate from the
     * activity's fields.
     */
    static class ViewPagerAdapter extends FragmentStateAdapter {

        private Tab1Fragment tab1Fragment = Tab1Fragment.newInstance();
        private Tab2Fragment tab2Fragment = Tab2Fragment.newInstance();
        private Tab3Fragment tab3Fragment = Tab3Fragment.newInstance();
        private Tab4Fragment tab4Fragment = Tab4Fragment.newInstance();

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return tab1Fragment;
                case 1:
                    return tab2Fragment;
                case 2:
                    return tab3Fragment;
                case 3:
                    return tab4Fragment;
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}
