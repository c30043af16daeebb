/*
 * Shows the user's collected products as a paged list of limit items per page. Refresh resets page
 * to 1 and replaces the list. Load-more, allowed while the adapter reports more, fetches the
 * current page and appends it. page only advances after a reply for it is accepted, so a failed
 * request is retried for the same page next time. Tapping a row opens GoodsDetailActivity with the
 * item's pid and price range.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mall.v.max.R;
import com.mall.v.max.model.CollectListResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.adapter.FavoriteAdapter;
import com.mall.v.max.ui.adapter.ItemClickListener;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.RefreshRecyclerView;

public class FavoriteActivity extends BaseActivity {

    private RefreshRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private FavoriteAdapter adapter;

    /**
     * Next page to request, starting at 1. limit is the page size sent to the server and also the
     * threshold for hasMore.
     */
    int page = 1;
    int limit = 10;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_favorite_list);
        initView();
        refreshLayout.setRefreshing(true);
        // Goes through onRefresh so the first load is a page-1 replace.
        onRefresh();
    }

    private void initView() {
        initToolBarTitle("Favorite");
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setLoadMoreListener(this::onLoadMore);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            final int space = DensityUtil.dip2px(getApplicationContext(), 10.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if(parent.getChildAdapterPosition(view) <= 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });
        adapter = new FavoriteAdapter();
        adapter.setItemClickListener(new ItemClickListener<CollectListResp.DataBean>(){
            @Override
            public void onItemClick(int index, CollectListResp.DataBean bean) {
                GoodsDetailActivity.launch(self(), bean.pid, bean.price_range);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onRefresh(){
        page = 1;
        requestData();
    }

    private void onLoadMore(){
        if(!adapter.hasMore()){
            return;
        }
        requestData();
    }

    private void requestData() {
        // Captures the page this request is for, so the reply can be checked against page when it
        // arrives.
        int requestPage = page;
        SystemApi.getCollectList(String.valueOf(page), String.valueOf(limit), new HttpCallback<CollectListResp>() {
            @Override
            public void onSuccess(CollectListResp response) {
                // A reply for another page than the one now wanted, such as a load-more overtaken
                // by a refresh, is dropped.
                if (requestPage != page) {
                    return;
                }
                // A full page means more may follow, and a short or missing page ends loading.
                // With limit 10, page 1 returns 10 items, so hasMore is true, the list is replaced
                // and page becomes 2. Page 2 then returns 4, so hasMore is false, the 4 are
                // appended and page becomes 3, and onLoadMore returns early from then on.
                adapter.setHasMore(response.data != null && response.data.size() >= limit);
                if (page == 1){
                    adapter.replaceData(response.data);
                }else {
                    adapter.appendData(response.data);
                }
                page++;
            }

            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
