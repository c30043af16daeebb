/*
 * Shows the home tab: a looping image banner, a tab strip of top-level categories, and a
 * pull-to-refresh list of sub-categories for the chosen tab. Once the activity exists, requestData
 * starts the home-index and category-list calls. The category reply fills the tabs and then asks
 * for the first tab's sub-categories. Picking a tab and pulling to refresh both go through
 * requestSecondCategory, which reads the shared category list and checks the selected tab position
 * before it touches the adapter or the spinner. Tapping a sub-category opens its listing screen by
 * id and name.
 */
package com.mall.v.max.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.android.material.tabs.TabLayout;
import com.mall.v.max.R;
import com.mall.v.max.model.CategoryResp;
import com.mall.v.max.model.HomeResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.CategoryListActivity;
import com.mall.v.max.ui.adapter.HomeGoodsAdapter;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.ImageHolderView;
import com.mall.v.max.widget.LoadingBarTools;
import com.mall.v.max.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Tab1Fragment extends Fragment {
    private RefreshRecyclerView refreshRecyclerView;
    private HomeGoodsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private ConvenientBanner<String> banner;
    /**
     * Top-level categories in tab order, so tab position i maps to element i; null until the
     * category reply arrives.
     */
    private List<CategoryResp.DataBean> category;

    public static Tab1Fragment newInstance() {
        return new Tab1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = view.findViewById(R.id.banner);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshRecyclerView = view.findViewById(R.id.recycler_view);
        tabLayout = view.findViewById(R.id.tab_layout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout selects the first tab added to an empty strip, so this also runs while
                // initCategory fills the tabs.
                requestSecondCategory(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 10 dp converted to pixels once, when the decoration is created.
            final int space = DensityUtil.dip2px(getContext(), 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Only the first item, or a view whose adapter position is unknown (-1), gets top
                // space. Every item gets bottom space, so cards sit 10 dp apart, with 10 dp above
                // the first card and below the last.
                if (pos <= 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });

        adapter = new HomeGoodsAdapter();
        // Opens the listing for the tapped sub-category, passing its id and display name.
        adapter.setItemClickListener((position, data) -> CategoryListActivity.launch(getActivity(), data.id, data.cate_name));
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded only after the view exists, so the callbacks can write into the banner,
        // tabs and adapter.
        requestData();
    }

    private void onRefresh() {
        // Pull-to-refresh reloads only the selected tab's sub-categories, not the banner or the
        // category tabs.
        requestSecondCategory(tabLayout.getSelectedTabPosition());
    }

    /**
     * Ignored until categories have loaded. Also ignored for -1, which getSelectedTabPosition
     * returns when there are no tabs, so a refresh before the load does not request anything and
     * only stops the pull's spinner. A reply that comes after another tab was chosen is dropped.
     */
    private void requestSecondCategory(int position) {
        if (category == null || position < 0 || position >= category.size()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        SystemApi.getSecondCategoryList(category.get(position).id, new HttpCallback<CategoryResp>() {
            @Override
            public void onSuccess(CategoryResp data) {
                // position is the tab captured when the call was made; it is compared with the tab
                // selected now.
                if (position == tabLayout.getSelectedTabPosition()) {
                    adapter.replaceData(data.data);
                }
            }

            @Override
            public void onFinish() {
                // Only the still-selected tab's call clears the spinner, so an older call that
                // finishes late does not hide the spinner of a newer call still in flight.
                if (position == tabLayout.getSelectedTabPosition()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void requestData() {
        // The loading dialog is tied to the category call: that call's onFinish dismisses it,
        // whatever the home-index call does.
        AlertDialog dialog = LoadingBarTools.newLoading(getActivity());
        SystemApi.getHomeIndex(new HttpCallback<HomeResp>() {
            @Override
            public void onSuccess(HomeResp data) {
                // Only the banner part of the home-index reply is used here.
                initBanner(data.data.banner);
            }

            @Override
            public void onFinish() {

            }
        });

        SystemApi.getCategoryList(new HttpCallback<CategoryResp>() {
            @Override
            public void onSuccess(CategoryResp data) {
                initCategory(data.data);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private void initBanner(List<HomeResp.BannerBean> bannerList) {
        // A missing or empty list leaves the banner unconfigured.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (HomeResp.BannerBean bean : bannerList) {
            list.add(bean.pic);
        }
        // Indicator images are given in unselected, selected order.
        banner.setPageIndicator(new int[]{R.mipmap.ic_indicator_unselect, R.mipmap.ic_indicator_select});
        banner.setPages(new CBViewHolderCreator(){

            @Override
            public ImageHolderView createHolder(View itemView) {
                return new ImageHolderView(getActivity(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_common_banner_view;
            }
        }, list);
        banner.setCanLoop(true);
        // Pages advance every 5000 ms and wrap from the last page to the first, since looping is
        // on.
        banner.startTurning(5000);
    }

    private void initCategory(List<CategoryResp.DataBean> data) {
        if (data == null) {
            return;
        }
        // The list is stored before tabs are added, so selection callbacks fired while adding see
        // the new list.
        this.category = data;
        // Earlier tabs are cleared so a repeated load does not append a second set.
        tabLayout.removeAllTabs();
        for (CategoryResp.DataBean bean : data) {
            tabLayout.addTab(tabLayout.newTab().setText(bean.cate_name));
        }
        // With an empty category list the range check turns this away, and the call only stops the
        // spinner.
        requestSecondCategory(0);
    }

}
