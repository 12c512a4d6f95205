package com.melrivik.activities.base;

import android.support.v4.view.ViewPager;

import com.melrivik.R;
import com.melrivik.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title screen with fragment pages in a ViewPager (R.id.fragment_viewpager). initData fills
 * fragments, in page order, before the adapter is built; page changes reach onPageSelected.
 */
public abstract class TitlePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    /**
     * Null after removeContentViews; pages are only read from it when the adapter is built.
     */
    public List fragments = new ArrayList();
    public FragmentListAdapter pagerAdapter;
    /**
     * -1 until a page is selected.
     */
    public int currentPosition = -1;

    /**
     * The title hook: sets the title and the title bar's menu items.
     */
    protected void initTitle() {
    }

    @Override
    protected void onCreateContent() {
        // This order never calls readIntent or onContextReady, so subclasses read the intent in
        // initViews or initData.
        initViews();
        initTitle();
        // Must fill fragments here; the adapter is created right after from this list.
        initData();
        // The layout has to contain fragment_viewpager, or setAdapter below throws
        // NullPointerException.
        viewPager = (ViewPager) findViewById(R.id.fragment_viewpager);
        pagerAdapter = new FragmentListAdapter(fragmentManager, fragments);
        // The limit is set once from the current size; with an empty list it is 0, which ViewPager
        // raises to its minimum of 1.
        viewPager.setAdapter(pagerAdapter);
        // Every page keeps its view: the pages load their data once, when first shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * final so subclasses react to page changes only through onPageSelected.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * The pager and its listener are detached before the list is cleared, then the base teardown
     * runs. Overrides may already have released viewPager.
     */
    @Override
    protected void removeContentViews() {
        if (viewPager != null) {
            viewPager.removeAllViews();
            // Dropped so no page callback reaches the activity once its lists are null.
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }
        pagerAdapter = null;
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        super.removeContentViews();
    }
}
