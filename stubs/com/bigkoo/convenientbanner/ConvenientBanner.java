// Stand-in for the ConvenientBanner library, written for this app: a ViewPager2 of pages from a
// CBViewHolderCreator, a row of indicator dots, optional looping and turning on a timer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's banner, which stops turning while a finger is down and starts again on
 * release, this stub has no touch handling, so pages keep turning during a drag.
 */
public class ConvenientBanner<T> extends FrameLayout {
    // A looping banner pretends to hold this many rounds of its items and starts in the middle.
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager2 viewPager;
    private final LinearLayout indicatorLayout;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            postDelayed(this, turnInterval);
        }
    };
    private List<T> items = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    /**
     * Starts false and changes only through setCanLoop, because this stub reads no layout
     * attributes; the library's banner reads a canLoop attribute that defaults to true.
     */
    private boolean canLoop;
    private boolean turning;
    private long turnInterval;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items == null ? new ArrayList<>() : items;
        showPages();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        showPages();
        return this;
    }

    public ConvenientBanner<T> startTurning(long interval) {
        turnInterval = interval;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, interval);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turnInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return canLoop && items.size() > 1;
    }

    // A fresh adapter drops the pages of an earlier list; a looping banner starts on the first
    // item of the middle round.
    private void showPages() {
        if (creator == null) {
            return;
        }
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(looping() ? items.size() * (LOOP_ROUNDS / 2) : 0, false);
        buildIndicator();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorIds == null || items.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem() % items.size();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        final Holder holder;

        PageHolder(View itemView, Holder holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return new PageHolder(itemView, creator.createHolder(itemView));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(PageHolder pageHolder, int position) {
            pageHolder.holder.updateUI(items.get(position % items.size()));
        }

        @Override
        public int getItemCount() {
            return looping() ? items.size() * LOOP_ROUNDS : items.size();
        }
    }
}
