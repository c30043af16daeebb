package com.mall.v.max.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that calls its load-more listener when its last row comes into view.
 */
public class RefreshRecyclerView extends RecyclerView {
    private Runnable loadMoreListener;
    /**
     * Whether the last row was in view at the previous scroll, so the listener runs once each time
     * the end is reached rather than on every scroll there.
     */
    private boolean atEnd = false;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(Runnable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        boolean end = last >= 0 && last == getAdapter().getItemCount() - 1;
        if (end && !atEnd && loadMoreListener != null) {
            loadMoreListener.run();
        }
        atEnd = end;
    }
}
