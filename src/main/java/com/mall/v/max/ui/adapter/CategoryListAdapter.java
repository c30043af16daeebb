/*
 * Lists category names in a RecyclerView through ListAdapter. Callers replace or extend the
 * internal list, and every change redraws the whole list with notifyDataSetChanged. A tap maps the
 * row's adapter position back to its category and hands it to the listener, if one is set.
 */
package com.mall.v.max.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.v.max.R;
import com.mall.v.max.model.CategoryResp;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends ListAdapter<CategoryListAdapter.ItemHolder> {

    private List<CategoryResp.DataBean> data = new ArrayList<>();

    public CategoryListAdapter() {
        super();
        // There is no footer row, so getItemCount equals the number of categories.
        setHasMore(false);
    }

    /**
     * It clears first and then appends, so a null list leaves the adapter empty and still
     * refreshes the view.
     */
    public void replaceData(List<CategoryResp.DataBean> data) {
        this.data.clear();
        appendData(data);
    }

    public void appendData(List<CategoryResp.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    private ItemClickListener<CategoryResp.DataBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<CategoryResp.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindView(ItemHolder itemHolder, int position) {
        CategoryResp.DataBean itemData = data.get(position);
        itemHolder.tv_title.setText(itemData.cate_name);
    }

    @Override
    public ItemHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this::itemClick);
        }

        private void itemClick(View view) {
            // The position indexes data directly. This works because item rows come first and any
            // footer follows them.
            int pos = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, data.get(pos));
            }
        }
    }

}
