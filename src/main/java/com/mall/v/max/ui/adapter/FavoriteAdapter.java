/*
 * Shows favorited goods, each row with an image, a title, a price range and a stock line. Callers
 * fill the list through replaceData or appendData, and each call redraws every row. A footer row
 * appears only after a caller sets hasMore through ListAdapter. Taps send the row position and its
 * item to the listener.
 */
package com.mall.v.max.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.mall.v.max.R;
import com.mall.v.max.model.CollectListResp;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends ListAdapter<FavoriteAdapter.ItemHolder> {

    private List<CollectListResp.DataBean> data = new ArrayList<>();

    private ItemClickListener<CollectListResp.DataBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<CollectListResp.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void replaceData(List<CollectListResp.DataBean> data) {
        this.data.clear();
        appendData(data);
    }

    public void appendData(List<CollectListResp.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindView(ItemHolder itemHolder, int position) {
        CollectListResp.DataBean itemData = data.get(position);
        // The request is bound to the row's image view, so loading into a recycled row replaces
        // the image request that row had before.
        Glide.with(itemHolder.goods_image).load(itemData.image).into(itemHolder.goods_image);
        itemHolder.tv_goods_title.setText(itemData.store_name);
        itemHolder.tv_price.setText(itemData.price_range);
        // A stock of 500 or less is shown as a number, so 120 gives "Stock: 120" and 500 gives
        // "Stock: 500". A stock of 501 or more shows the contact text instead.
        itemHolder.tv_stock.setText(itemData.stock <= 500 ? "Stock: " + itemData.stock : "Stock: please contact us");
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        AppCompatImageView goods_image;
        AppCompatTextView tv_goods_title;
        AppCompatTextView tv_price;
        AppCompatTextView tv_stock;
        FlexboxLayout sku_layout;

        public ItemHolder(View itemView) {
            super(itemView);
            goods_image = itemView.findViewById(R.id.goods_image);
            tv_goods_title = itemView.findViewById(R.id.tv_goods_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            sku_layout = itemView.findViewById(R.id.sku_layout);
            itemView.setOnClickListener(this::itemClick);
        }

        private void itemClick(View view) {
            int pos = getAdapterPosition();
            // The listener is called without a null check, so one must be set before any row can
            // be tapped.
            itemClickListener.onItemClick(pos, data.get(pos));
        }
    }

}
