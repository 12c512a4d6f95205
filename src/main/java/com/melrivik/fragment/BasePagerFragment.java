/*
 * Hosts a ViewPager whose pages come from pageList, which initPages fills during initViews before
 * the FragmentListAdapter is built on getPagerFragmentManager. Scroll callbacks are final no-ops;
 * subclasses react to page changes only through onPageSelected. releaseChildFragments detaches the
 * pager and drops the page list before the base cleanup.
 */
package com.melrivik.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.melrivik.R;
import com.melrivik.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragment
    extends BaseFragment
    implements ViewPager.OnPageChangeListener {

  public ViewPager viewPager;
  public List pageList;
  public FragmentListAdapter pagerAdapter;
  /**
   * Starts at -1; not read or written elsewhere in this class.
   */
  protected int currentPage = -1;

  @Override
  protected void releaseChildFragments() {
    if (viewPager != null) {
      viewPager.removeAllViews();
      viewPager.setOnPageChangeListener(null);
      viewPager = null;
    }

    pagerAdapter = null;

    if (pageList != null) {
      pageList.clear();
      pageList = null;
    }

    super.releaseChildFragments();
  }

  public abstract android.support.v4.app.FragmentManager getPagerFragmentManager();

  public void initPages() {

  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  protected void initViews(View v) {
    viewPager = (ViewPager) v.findViewById(R.id.fragment_viewpager);
    pageList = new ArrayList();
    // Subclasses must add their pages here, before the adapter is created from pageList.
    initPages();
    pagerAdapter = new FragmentListAdapter(getPagerFragmentManager(), pageList );
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);
  }

  @Override
  public final void onPageScrollStateChanged(int state) {

  }

  /**
   * Page selection hook that subclasses override.
   */
  @Override
  public void onPageSelected( int position ) {

  }
}
