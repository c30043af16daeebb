/*
 * Shows categories as tiles, each with an image and a name, for the home screen. The footer is
 * switched off in the constructor, so the row count equals the number of categories. replaceData
 * and appendData both end in a full redraw. A tap reports the row's position and its category, but
 * only when a listener has been set.
 */
package com.mall.v.max.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mall.v.max.R;
import com.mall.v.max.model.CategoryResp;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends ListAdapter<HomeGoodsAdapter.ItemHolder> {

    private List<CategoryResp.DataBean> data = new ArrayList<>();

    private ItemClickListener<CategoryResp.DataBean> itemClickListener;

    public HomeGoodsAdapter() {
        super();
        // Turns the footer off so that no extra row follows the last category.
        setHasMore(false);
    }

    public void setItemClickListener(ItemClickListener<CategoryResp.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void replaceData(List<CategoryResp.DataBean> data) {
        this.data.clear();
        // Clearing before appending means a null list empties the adapter and still refreshes it.
        appendData(data);
    }

    public void appendData(List<CategoryResp.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_goods, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindView(ItemHolder itemHolder, int position) {
        CategoryResp.DataBean itemData = data.get(position);
        // The image comes from the category's pic field, not an image field as in the goods
        // adapters.
        Glide.with(itemHolder.goods_image).load(itemData.pic).into(itemHolder.goods_image);
        itemHolder.tv_title.setText(itemData.cate_name);
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView goods_image;
        TextView tv_title;

        public ItemHolder(View itemView) {
            super(itemView);
            goods_image = itemView.findViewById(R.id.goods_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this::itemClick);
        }

        private void itemClick(View view) {
            int pos = getAdapterPosition();
            // Taps are ignored until a listener has been set.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(pos, data.get(pos));
            }
        }
    }
}
