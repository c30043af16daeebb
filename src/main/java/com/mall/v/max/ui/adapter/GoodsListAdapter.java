/*
 * Shows products, each with an image, a title, a price range, an out-of-stock mark and new and hot
 * flags. Callers fill the list through replaceData or appendData. appendData performs the refresh.
 * A footer row follows the products only when a caller sets hasMore through ListAdapter. Taps pass
 * the row position and its product to the listener.
 */
package com.mall.v.max.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mall.v.max.R;
import com.mall.v.max.model.ProductListResp;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends ListAdapter<GoodsListAdapter.ItemHolder> {

    private List<ProductListResp.DataBean> data = new ArrayList<>();

    private ItemClickListener<ProductListResp.DataBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<ProductListResp.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void replaceData(List<ProductListResp.DataBean> data) {
        this.data.clear();
        // Only a non-null list reaches appendData, which is the call that refreshes the view.
        if (data != null) {
            appendData(data);
        }
    }

    public void appendData(List<ProductListResp.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindView(ItemHolder itemHolder, int position) {
        ProductListResp.DataBean itemData = data.get(position);
        Glide.with(itemHolder.goods_image).load(itemData.image).into(itemHolder.goods_image);
        itemHolder.tv_title.setText(itemData.store_name);
        itemHolder.tv_price.setText(itemData.price_range);
        // The out-of-stock mark shows for a stock of zero or less: a stock of 0 shows it and a
        // stock of 3 hides it. The new and hot flags show only for a value of exactly 1, and any
        // other value hides them.
        itemHolder.tv_out_stock_view.setVisibility(itemData.stock <= 0 ? View.VISIBLE : View.GONE);
        itemHolder.flag_new.setVisibility(itemData.is_new == 1 ? View.VISIBLE : View.GONE);
        itemHolder.flag_hot.setVisibility(itemData.is_hot == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        AppCompatImageView goods_image;
        TextView tv_title;
        TextView tv_price;
        View tv_out_stock_view;
        View flag_hot;
        View flag_new;

        public ItemHolder(View itemView) {
            super(itemView);
            goods_image = itemView.findViewById(R.id.goods_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_out_stock_view = itemView.findViewById(R.id.tv_out_stock_view);
            flag_hot = itemView.findViewById(R.id.flag_hot);
            flag_new = itemView.findViewById(R.id.flag_new);
            itemView.setOnClickListener(this::itemClick);
        }

        private void itemClick(View view) {
            int pos = getAdapterPosition();
            // The listener is called without a null check, so it must be set before rows are
            // tapped.
            itemClickListener.onItemClick(pos, data.get(pos));
        }
    }

}
