/*
 * Lists products one page at a time, filtered by a category id or a search keyword passed as
 * extras. Pull-to-refresh resets page to 1, and load-more requests the current page. Each accepted
 * reply replaces or appends the adapter data and advances page. Tapping an item opens
 * GoodsDetailActivity with that item's id and price range.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mall.v.max.R;
import com.mall.v.max.model.ProductListResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.adapter.GoodsListAdapter;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.RefreshRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GoodsListActivity extends BaseActivity {

    /**
     * Only the extras set by the chosen launch method are non-null. The plain launch sets none, so
     * the request carries no filter and neither extra supplies a title.
     */
    private String keyword;
    private String cid;
    private String cname;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        activity.startActivity(intent);
    }

    public static void launchWithCategory(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("cid", id);
        intent.putExtra("cname", name);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String keyword) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_goods_list);
        handleIntentData();
        initView();
        // Shows the spinner for the first load. onFinish hides it.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void handleIntentData() {
        Intent data = getIntent();
        if (data == null)
            return;
        keyword = data.getStringExtra("keyword");
        cid = data.getStringExtra("cid");
        cname = data.getStringExtra("cname");
    }

    private SwipeRefreshLayout refreshLayout;
    private RefreshRecyclerView recyclerView;
    private GoodsListAdapter adapter;

    private void initView() {
        // A keyword search uses the keyword as the title. Otherwise the category name is used.
        initToolBarTitle(TextUtils.isEmpty(keyword) ? cname : keyword);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(() -> GoodsListActivity.this.onRefresh());
        recyclerView.setLoadMoreListener(() -> GoodsListActivity.this.onLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int space = DensityUtil.dip2px(getApplicationContext(), 10f);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item (position 0) also gets top spacing, and every item gets 10 dp
                // below it. The <= test also covers -1, which is returned for a view with no
                // adapter position.
                if (parent.getChildAdapterPosition(view) <= 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });
        adapter = new GoodsListAdapter();
        adapter.setItemClickListener((v, s) -> {
            GoodsDetailActivity.launch(self(), s.id, s.price_range);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * page is the next 1-based page to request. It advances only when a reply is accepted.
     */
    private int limit = 10;
    private int page = 1;

    private void onRefresh() {
        page = 1;
        requestData();
    }

    private void onLoadMore() {
        // hasMore reflects the last accepted reply, so load-more stops once a short page has
        // arrived.
        if (!adapter.hasMore()) {
            return;
        }
        requestData();
    }

    private void requestData() {
        // Captured so the callback can tell whether page changed while the request was in flight.
        int requestPage = page;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(cid)) {
            paramsMap.put("cid", cid);
        }
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap.put("keyword", keyword);
        }
        SystemApi.getProductList(paramsMap, new HttpCallback<ProductListResp>() {
            @Override
            public void onSuccess(ProductListResp data) {
                // A reply for another page than the one now wanted, such as a load-more overtaken
                // by a refresh, is dropped.
                if (requestPage != page) {
                    return;
                }
                // A full page means more may follow. With limit 10, a reply of 10 items keeps
                // load-more on, and a reply of 7 turns it off.
                adapter.setHasMore(data.data != null && data.data.size() >= limit);
                // The refresh resets the page to 1, so its result replaces the list instead of being
                // appended.
                if (page == 1) {
                    adapter.replaceData(data.data);
                } else {
                    adapter.appendData(data.data);
                }
                // Because page advances only here, a failed request retries the same page the next
                // time.
                page = page + 1;
            }

            @Override
            public void onFinish() {
                // Stops the spinner after every request, whether a refresh or a load-more.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
