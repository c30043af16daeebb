/*
 * Lists notices, each with an image and a title. Callers load the list through replaceData or
 * appendData, and each call triggers a full redraw. The footer row depends on hasMore in
 * ListAdapter, which this class never sets. A tap passes the row position and its article to the
 * listener, if one has been set.
 */
package com.mall.v.max.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mall.v.max.R;
import com.mall.v.max.model.ArticleListResp;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends ListAdapter<NoticeListAdapter.ItemHolder> {

    private List<ArticleListResp.DataBean> data = new ArrayList<>();

    private ItemClickListener<ArticleListResp.DataBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<ArticleListResp.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void replaceData(List<ArticleListResp.DataBean> data) {
        this.data.clear();
        // It clears and then appends, so a null list leaves the list empty and the view still
        // refreshes.
        appendData(data);
    }

    public void appendData(List<ArticleListResp.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindView(ItemHolder itemHolder, int position) {
        ArticleListResp.DataBean itemData = data.get(position);
        // Each bind starts a new image request for the row's image view, which replaces what a
        // recycled row showed before.
        Glide.with(itemHolder.image_view).load(itemData.image).into(itemHolder.image_view);
        itemHolder.tv_title.setText(itemData.title);
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        AppCompatImageView image_view;
        AppCompatTextView tv_title;

        public ItemHolder(View itemView) {
            super(itemView);
            image_view = itemView.findViewById(R.id.image_view);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this::itemClick);
        }

        private void itemClick(View view) {
            // The position indexes data directly, because item rows come before any footer.
            int pos = getAdapterPosition();
            if(itemClickListener != null) {
                itemClickListener.onItemClick(pos, data.get(pos));
            }
        }
    }

}
