/*
 * Two-page downloads screen, with ExpandableCursorFragment at index 0 and DownloadedGamesFragment
 * at index 1, built on TitlePagerActivity, which supplies viewPager, fragments and
 * currentPosition. Clicking a tab moves the pager, and onPageSelected moves the selected state
 * between the tab views and calls onVisible on the newly shown fragment. The int extra
 * "tab_current" picks the starting page at creation and again whenever a new intent arrives. Back
 * leaves the screen only when the current page's fragment reports no items.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.DownloadedGamesFragment;
import com.melrivik.fragment.ExpandableCursorFragment;

public class MyDownloadActivity extends TitlePagerActivity implements
        View.OnClickListener {

  private TextView videoTab;
  private TextView gameTab;
  private ExpandableCursorFragment videoFragment;
  private DownloadedGamesFragment gameFragment;

  @Override
  protected void initTitle() {
    setTitle(R.string.text_user_download);
  }

  @Override
  public void onBackPressed() {
    // A back press closes the screen only when the current page's fragment returns false from
    // hasItems; when it returns true, this method does nothing further.
    boolean hasItems = false;
    if (viewPager.getCurrentItem() == 0) {
      hasItems = videoFragment.hasItems();
    } else if (viewPager.getCurrentItem() == 1) {
      hasItems = gameFragment.hasItems();
    }
    if (!hasItems) {
      super.onBackPressed();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_downloads;
  }

  @Override
  public void initViews() {
    videoTab = (TextView) findViewById(R.id.tab_download_video);
    gameTab = (TextView) findViewById(R.id.tab_download_game);
    videoTab.setOnClickListener(this);
    gameTab.setOnClickListener(this);
  }

  @Override
  public void initData() {
    videoFragment = new ExpandableCursorFragment();
    gameFragment = new DownloadedGamesFragment();
    // Adding in this order fixes index 0 as the video page and index 1 as the game page, matching
    // onClick and setTabSelected.
    fragments.add(videoFragment);
    fragments.add(gameFragment);
  }

  @Override
  protected void removeContentViews() {
    if (videoTab != null) {
      videoTab.setOnClickListener(null);
      videoTab = null;
    }
    if (gameTab != null) {
      gameTab.setOnClickListener(null);
      gameTab = null;
    }
    videoFragment = null;
    gameFragment = null;
    super.removeContentViews();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tab_download_video: {
      viewPager.setCurrentItem(0);
      break;
    }
    case R.id.tab_download_game: {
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
    // Selecting the page that is already current does nothing, so onVisible is not called twice
    // for it.
    if (currentPosition != position) {
      setTabSelected(currentPosition, false);
      currentPosition = position;
      setTabSelected(currentPosition, true);
    }
  }

  private void setTabSelected(int position, boolean selected) {
    if (position == 0) {
      videoTab.setSelected(selected);
      if (selected) {
        videoFragment.onVisible(this);
      }
    } else if (position == 1) {
      gameTab.setSelected(selected);
      if (selected) {
        gameFragment.onVisible(this);
      }
    }
  }

  private int initStatusBar() {
    int selTab = 0;
    // Falls back to page 0 when there is no intent or the extra is absent.
    if (getIntent() != null) {
      selTab = getIntent().getIntExtra("tab_current", 0);
    }
    if (getIntent() != null && viewPager != null) {
      viewPager.setCurrentItem(selTab);
    }
    // Clearing the intent means a later call with no new intent returns 0 and leaves the pager
    // where it is.
    setIntent(null);
    return selTab;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int currentTab = initStatusBar();
    // onCreate applies the tab highlight and onVisible through onPageSelected, whereas onNewIntent
    // only moves the pager with setCurrentItem.
    onPageSelected(currentTab);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The intent must be stored before initStatusBar, which reads its extra.
    setIntent(intent);
    initStatusBar();
  }
}
