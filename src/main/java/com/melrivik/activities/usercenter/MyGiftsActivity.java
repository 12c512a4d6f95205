/*
 * Two-page gifts screen showing GotGiftFragment at index 0 and TaoGiftFragment at index 1 in the
 * pager supplied by TitlePagerActivity. Clicking a tab view sets the pager page, and
 * onPageSelected moves the selected state and calls onVisible on the fragment that is now shown.
 * The int extra "current_tab_idx" chooses the starting page, defaulting to 0.
 */
package com.melrivik.activities.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.GotGiftFragment;
import com.melrivik.fragment.TaoGiftFragment;

public class MyGiftsActivity extends TitlePagerActivity implements
        View.OnClickListener {

  private TextView gotTab;
  private TextView taoTab;
  private GotGiftFragment gotFragment;
  private TaoGiftFragment taoFragment;

  @Override
  protected void initTitle() {
    setTitle(R.string.text_user_gift);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_gifts;
  }

  @Override
  public void initViews() {
    gotTab = (TextView) findViewById(R.id.txt_got_gift);
    taoTab = (TextView) findViewById(R.id.txt_tao_gift);
    gotTab.setOnClickListener(this);
    taoTab.setOnClickListener(this);
  }

  @Override
  public void initData() {
    gotFragment = new GotGiftFragment();
    taoFragment = new TaoGiftFragment();
    // The order of adding gives the page indices used by onClick and setTabSelected.
    fragments.add(gotFragment);
    fragments.add(taoFragment);
  }

  @Override
  protected void removeContentViews() {
    if (gotTab != null) {
      gotTab.setOnClickListener(null);
      gotTab = null;
    }
    if (taoTab != null) {
      taoTab.setOnClickListener(null);
      taoTab = null;
    }
    gotFragment = null;
    taoFragment = null;
    super.removeContentViews();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.txt_got_gift: {
      viewPager.setCurrentItem(0);
      break;
    }
    case R.id.txt_tao_gift: {
      viewPager.setCurrentItem(1);
      break;
    }
    default: {
      break;
    }
    }
  }

  @Override
  public void onPageSelected(int position) {
    // No change when the same page is reported again, so the fragment's onVisible runs once per
    // switch.
    if (currentPosition != position) {
      setTabSelected(currentPosition, false);
      currentPosition = position;
      setTabSelected(currentPosition, true);
    }
  }

  /**
   * Unselecting only clears the tab's state; onVisible is called only for the page being selected,
   * and positions other than 0 or 1 are ignored.
   */
  private void setTabSelected(int position, boolean selected) {
    if (position == 0) {
      gotTab.setSelected(selected);
      if (selected) {
        gotFragment.onVisible(this);
      }
    } else if (position == 1) {
      taoTab.setSelected(selected);
      if (selected) {
        taoFragment.onVisible(this);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra gives page 0.
    int currentTab = getIntent().getIntExtra("current_tab_idx", 0);
    viewPager.setCurrentItem(currentTab);
    // Called directly so the starting tab is highlighted and its fragment receives onVisible even
    // if the pager does not report the initial page.
    onPageSelected(currentTab);
  }

}
