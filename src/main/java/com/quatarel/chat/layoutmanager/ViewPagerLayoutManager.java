/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper, attached when the manager's RecyclerView
 * joins the window. When scrolling stops, it reports the snapped page and whether it is the last
 * one.
 */
package com.quatarel.chat.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatarel.chat.listener.PageChangeListener;

/** A LinearLayoutManager that settles on whole pages and tells its listener which page has settled. */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, which the manager first receives here.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts, so the listener hears a settled page once per stop, not
        // while dragging or settling.
        View page = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(this) : null;
        if (page != null && listener != null) {
            int position = getPosition(page);
            // isBottom compares with the last index: with 5 items, page 4 is the bottom.
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
