package com.quatarel.chat.listener;

/** Hears the pages of a ViewPagerLayoutManager. */
public interface PageChangeListener {

    /** A page has settled; isBottom tells whether it is the last one. */
    void onPageSelected(int position, boolean isBottom);

    void onPageRelease();

    void onPageScrolled(boolean isNext, int position);
}
