/*
 * Shows the article tab: a looping banner, up to three fixed category headers and a paged,
 * pull-to-refresh article list. requestData loads the article categories and the home index. The
 * category reply labels the headers, wires their clicks and loads page 1 for the current category
 * id. A header without children selects itself directly; a header with children opens a drop-down
 * of sub-categories. Each choice stores its id in selectCategoryId, recolours the headers in
 * afterSelect and restarts at page 1. page then counts up as replies for that category arrive, and
 * onLoadMore asks for the next page.
 */
package com.mall.v.max.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.mall.v.max.R;
import com.mall.v.max.model.ArticleCategoryResp;
import com.mall.v.max.model.ArticleListResp;
import com.mall.v.max.model.HomeResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.ArticleDetailActivity;
import com.mall.v.max.ui.adapter.ItemClickListener;
import com.mall.v.max.ui.adapter.NoticeListAdapter;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.ImageHolderView;
import com.mall.v.max.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Tab2Fragment extends Fragment {
    private RefreshRecyclerView recycler_view;
    private NoticeListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * A plain LinearLayout whose children are header items. Each item is a LinearLayout holding a
     * title TextView first and a drop-down marker second.
     */
    private LinearLayout tabLayout;
    private List<ArticleCategoryResp.DataBean> category;
    private ConvenientBanner<String> banner;

    /**
     * Id of the chosen category, empty until the user picks one. Every article request and header
     * highlight is compared against it.
     */
    private String selectCategoryId = "";
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1, and only an accepted reply
     * advances it.
     */
    private int page = 1;

    public static Tab2Fragment newInstance() {
        return new Tab2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = view.findViewById(R.id.banner);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recycler_view = view.findViewById(R.id.recycler_view);
        tabLayout = view.findViewById(R.id.tab_layout);

        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int space = DensityUtil.dip2px(getContext(), 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos <= 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });

        refreshLayout.setOnRefreshListener(() -> onRefresh());
        // Load-more goes through onLoadMore, which checks the adapter's hasMore flag first.
        recycler_view.setLoadMoreListener(this::onLoadMore);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeListAdapter();
        adapter.setItemClickListener(new ItemClickListener<ArticleListResp.DataBean>() {
            @Override
            public void onItemClick(int position, ArticleListResp.DataBean data) {
                ArticleDetailActivity.launch(getActivity(), data.id, data.title);
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    private void requestData() {
        SystemApi.getArticleCategory(new HttpCallback<ArticleCategoryResp>() {
            @Override
            public void onSuccess(ArticleCategoryResp data) {
                initArticleCategory(data.data);
            }
        });

        SystemApi.getHomeIndex(new HttpCallback<HomeResp>() {
            @Override
            public void onSuccess(HomeResp data) {
                initBanner(data.data.banner);
            }
        });
    }

    private void initArticleCategory(List<ArticleCategoryResp.DataBean> data) {
        if (data == null) {
            return;
        }
        this.category = data;
        // Only three header slots are filled, so further categories are not shown. With two
        // categories, the third slot keeps its text from the layout.
        int count = Math.min(data.size(), 3);
        for (int i = 0; i < count; i++) {
            ArticleCategoryResp.DataBean bean = data.get(i);
            LinearLayout layout = (LinearLayout) tabLayout.getChildAt(i);
            TextView textView = (TextView) layout.getChildAt(0);
            textView.setText(bean.title);
            // The second child, the drop-down marker, is shown only when the category has
            // sub-categories.
            layout.getChildAt(1).setVisibility(bean.children == null || bean.children.size() <= 0 ? View.GONE : View.VISIBLE);
            // The tag holds the id that afterSelect compares with selectCategoryId. After a
            // sub-category pick it is overwritten with the child's id, so the parent header still
            // highlights.
            layout.setTag(bean.id);
            layout.setOnClickListener(view -> {
                if (bean.children == null || bean.children.size() <= 0) {
                    selectCategoryId = bean.id;
                    layout.setTag(bean.id);
                    afterSelect();
                    return;
                }

                // Sub-categories are offered in a drop-down below the tab
                View menuView = LayoutInflater.from(getContext()).inflate(R.layout.menu_dialog, null);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The width is 1.2 times a third of the screen: on a 1080 px screen, 1080 / 3 =
                // 360, and 360 × 1.2 = 432 px. The height is 45 dp per child, which matches each
                // row's height.
                PopupWindow popWindow = new PopupWindow(menuView, (int) ((float) (dm.widthPixels / 3) * 1.2f),
                        DensityUtil.dip2px(getContext(), bean.children.size() * 45));
                LinearLayout contentLayout = menuView.findViewById(R.id.content_layout);
                for (ArticleCategoryResp.DataBean child : bean.children) {
                    TextView childView = new TextView(contentLayout.getContext());
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    childView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The currently chosen sub-category is drawn green and the others grey.
                    childView.setTextColor(Color.parseColor(
                            (child.id.equals(selectCategoryId) ? "#00BA44" : "#666666")));
                    childView.setGravity(Gravity.CENTER);
                    childView.setText(child.title);
                    contentLayout.addView(childView);

                    // A child's layout params exist only after addView, so its 45 dp height is set
                    // after adding it.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    params.height = DensityUtil.dip2px(getContext(), 45);
                    childView.setLayoutParams(params);

                    childView.setOnClickListener(v -> {
                        // The popup closes before the selection is applied. A new popup and new
                        // rows are built on each tap of the header.
                        popWindow.dismiss();
                        selectCategoryId = child.id;
                        layout.setTag(child.id);
                        afterSelect();
                    });
                }

                // Touching outside the popup closes it.
                popWindow.setOutsideTouchable(true);
                popWindow.setBackgroundDrawable(new ColorDrawable());
                popWindow.showAsDropDown(layout);
            });
        }
        // First list load; it uses the empty id when nothing has been chosen yet.
        requestArticleList(selectCategoryId);
    }

    private void afterSelect() {
        // Gives the accent colour to the header whose tag equals the chosen id and turns the rest
        // grey.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            LinearLayout parentLayout = (LinearLayout) tabLayout.getChildAt(i);
            TextView textView = (TextView) parentLayout.getChildAt(0);
            String childId = String.valueOf(parentLayout.getTag());
            if (childId.equals(selectCategoryId)) {
                textView.setTextColor(getResources().getColor(R.color.accent));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
        // Then reloads page 1 for the new category.
        onRefresh();
    }

    private void requestArticleList(String categoryId) {
        // The page and category are captured so onSuccess can tell whether the reply still matches
        // the current state.
        int requestPage = page;
        refreshLayout.setRefreshing(true);
        SystemApi.getArticleList(categoryId, String.valueOf(page), new HttpCallback<ArticleListResp>() {
            @Override
            public void onSuccess(ArticleListResp data) {
                // A reply overtaken by another choice or a refresh, whose category or page is no
                // longer the one wanted, is dropped.
                if (requestPage != page || !categoryId.equals(selectCategoryId)) {
                    return;
                }
                // A page of 10 or more items means more may follow. A shorter or missing page
                // turns paging off.
                adapter.setHasMore(data.data != null && data.data.size() >= 10);
                // Page 1 replaces the list, so a refresh or a new category drops the old rows;
                // later pages are appended.
                if (page == 1) {
                    adapter.replaceData(data.data);
                } else {
                    adapter.appendData(data.data);
                }
                // The page advances only after a matching reply, so a failed call leaves the same
                // page to be asked for again.
                page++;
            }

            @Override
            public void onFinish() {
                // Clears the spinner when any call finishes, including a call whose reply was
                // dropped.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void onRefresh() {
        page = 1;
        requestArticleList(selectCategoryId);
    }

    private void onLoadMore() {
        // Stops paging once the last page came back short.
        if (!adapter.hasMore()) {
            return;
        }
        requestArticleList(selectCategoryId);
    }

    /**
     * Builds the banner from the pictures in order, loops it and advances every 5000 ms. An empty
     * or missing list leaves the banner as it is.
     */
    private void initBanner(List<HomeResp.BannerBean> bannerList) {
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (HomeResp.BannerBean bean : bannerList) {
            list.add(bean.pic);
        }
        Log.e("initBanner", " == " + list.size());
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
        banner.startTurning(5000);
    }
}
