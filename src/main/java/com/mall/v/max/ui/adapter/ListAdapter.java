/*
 * Base RecyclerView adapter that adds an optional footer row after the items. Subclasses supply
 * the item count, holder creation and binding. Every position below getDataCount is an item, and
 * the one position after them is the footer while hasMore is true.
 */
package com.mall.v.max.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.v.max.R;

public abstract class ListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view type values only need to differ from each other, and getItemViewType returns
     * one of them.
     */
    private final int ITEM_TYPE = 2;
    private final int FOOT_TYPE = 4;
    private boolean hasMore = false;

    public void setHasMore(boolean hasMore) {
        Log.e("setHasMore", " == " + hasMore);
        this.hasMore = hasMore;
    }

    public boolean hasMore(){
        return hasMore;
    }
    @Override
    public int getItemViewType(int position) {
        // With 10 items and hasMore set, getItemCount is 11: positions 0 to 9 are items and
        // position 10 is the footer.
        if (position < getDataCount()) {
            return ITEM_TYPE;
        }
        return FOOT_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            return onCreateView(parent);
        }
        View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_layout, parent, false);
        return new FootHolder(footView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE) {
            // The cast holds because ITEM_TYPE holders come only from onCreateView. Footer holders
            // are never bound and keep the inflated layout as it is.
            onBindView((T) holder, position);
        }
    }

    // One extra footer row while more data can be loaded
    @Override
    public int getItemCount() {
        return hasMore ? getDataCount() + 1 : getDataCount();
    }

    public abstract int getDataCount();

    public abstract T onCreateView(ViewGroup parent);

    public abstract void onBindView(T itemHolder, int position);

    class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

}
