/*
 * Shows the subcategories of the category whose id and name arrive as intent extras. The list
 * loads once on create and again on each pull-to-refresh through getSecondCategoryList. A
 * successful reply replaces the adapter data, and onFinish stops the refresh spinner on success or
 * failure. Tapping a row opens GoodsListActivity for that subcategory.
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
import com.mall.v.max.model.CategoryResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.adapter.CategoryListAdapter;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.RefreshRecyclerView;

public class CategoryListActivity extends BaseActivity {

    private String cid;
    private String cname;
    private RefreshRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private CategoryListAdapter adapter;

    public static void launch(Activity activity, String cateId, String cateName) {
        Intent intent = new Intent(activity, CategoryListActivity.class);
        intent.putExtra("cid", cateId);
        intent.putExtra("cname", cateName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_category_list);
        // Extras must be read before initView, which uses cname as the title. initView must in
        // turn run before setRefreshing, because it assigns refreshLayout.
        handleIntentData();
        initView();
        refreshLayout.setRefreshing(true);
        requestData();
    }
    private void handleIntentData(){
        Intent intent = getIntent();
        // With no intent, cid and cname stay null, which gives an empty title and a request
        // without pid.
        if(intent == null)return;
        cid = intent.getStringExtra("cid");
        cname = intent.getStringExtra("cname");
    }

    private void initView() {
        initToolBarTitle(cname);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            // Computed once when the decoration is created and reused for every item.
            final int space = DensityUtil.dip2px(getApplicationContext(), 10.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 and NO_POSITION (-1, for a view being removed) get top space. With
                // space S, the first row gets S above and below and each later row only S below,
                // so every gap between rows is S.
                if(parent.getChildAdapterPosition(view) <= 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });
        adapter = new CategoryListAdapter();
        adapter.setItemClickListener((index, bean)-> GoodsListActivity.launchWithCategory(self(), bean.id, bean.cate_name));
        recyclerView.setAdapter(adapter);
    }

    private void onRefresh(){
        requestData();
    }

    private void requestData() {
        SystemApi.getSecondCategoryList(cid, new HttpCallback<CategoryResp>() {
            @Override
            public void onSuccess(CategoryResp response) {
                adapter.replaceData(response.data);
            }

            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
