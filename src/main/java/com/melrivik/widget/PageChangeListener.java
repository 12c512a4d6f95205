/*
 * Forwards each page selection from the pager to its NewPaperLayout through selectPage; scroll and
 * scroll-state callbacks are ignored.
 */
package com.melrivik.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewPaperLayout layout;

    PageChangeListener(NewPaperLayout layout) {
        this.layout = layout;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        NewPaperLayout.selectPage(this.layout, position);
    }

}
