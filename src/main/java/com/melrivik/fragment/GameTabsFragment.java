/*
 * Hosts a two-page pager: page 0 is AttentionDynamicFragment and page 1 is GameVideoFragment, with
 * one clickable tab view for each. Tab clicks, pager swipes and a pending intent all go through
 * selectTab, which keeps currentTab in step. setTabSelected then moves the pager, toggles the tab
 * view and calls the shown child's onVisible. preInitViews sets up the action bar, and initViews
 * then builds the pager and picks the first tab.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melrivik.R;
import com.melrivik.adapter.FragmentListPagerAdapter;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.SessionManager;
import com.melrivik.widget.actionbar.ActionBarLayout;

import java.util.ArrayList;

public class GameTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
  /**
   * An intent whose "current_tab" extra names the tab to show. It is consumed and cleared by
   * handlePendingIntent.
   */
  private Intent pendingIntent;
  private View gamesTab;
  private View attendedTab;
  private ViewPager viewPager;
  private GameVideoFragment gameVideoFragment;
  private AttentionDynamicFragment dynamicFragment;
  private PreferenceHelper attentionPrefs;
  /**
   * -1 means no tab has been chosen yet, so the first selectTab has nothing to deselect.
   */
  private int currentTab = -1;

  /**
   * With no pending intent this selects tab 0. Clearing the intent stops onResume from applying it
   * a second time.
   */
  private void handlePendingIntent() {
    int tab = 0;
    if(this.pendingIntent != null) {
      tab = this.pendingIntent.getIntExtra("current_tab", 0);
      this.pendingIntent = null;
    }

    this.selectTab(tab);
  }

  /**
   * Index 1 is the games tab and index 0 is the attended tab, matching the page order built in
   * initViews. Deselecting only clears the tab view's selected state and leaves the pager alone.
   */
  private void setTabSelected(int index, boolean selected) {
    if(selected) {
      this.viewPager.setCurrentItem(index);
      if(index == 1) {
        this.gamesTab.setSelected(true);
        this.gameVideoFragment.onVisible(this.hostActivity);
      } else if(index == 0) {
        // For a logged-in user, opening this tab stores false under the user's id in the
        // "attetion_dynamic" preferences.
        if(SessionManager.getInstance(this.hostActivity).isLoggedIn()) {
          this.attentionPrefs.commitBoolean(SessionManager.getInstance(this.hostActivity).getUserId(), false);
        }

        this.attendedTab.setSelected(true);
        this.dynamicFragment.onVisible(this.hostActivity);
      }
    } else if(index == 1) {
      this.gamesTab.setSelected(false);
    } else if(index == 0) {
      this.attendedTab.setSelected(false);
    }

  }

  /**
   * A repeated selection of the current tab is a no-op, so the child onVisible callbacks fire
   * once per change.
   */
  private void selectTab(int index) {
    // Example: with currentTab 0, selectTab(1) deselects tab 0, selects tab 1 and sets currentTab
    // to 1.
    if(this.currentTab == -1) {
      this.setTabSelected(index, true);
      this.currentTab = index;
    } else if(index != currentTab) {
      this.setTabSelected(currentTab, false);
      this.setTabSelected(index, true);
      this.currentTab = index;
    }

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_game;
  }

  @Override
  protected void releaseChildFragments() {
    // Drops the tab and child fragment references, and detaches the pager and preference listener,
    // before the base class releases.
    if(this.gamesTab != null) {
      this.gamesTab = null;
    }

    if(this.attendedTab != null) {
      this.attendedTab = null;
    }

    if(this.viewPager != null) {
      // The page-change listener is cleared so no onPageSelected call reaches this fragment after
      // release.
      this.viewPager.removeAllViews();
      viewPager.setOnPageChangeListener(null);
      viewPager = null;
    }

    if(this.gameVideoFragment != null) {
      gameVideoFragment = null;
    }

    if(this.dynamicFragment != null) {
      dynamicFragment = null;
    }

    if(this.attentionPrefs != null) {
      this.attentionPrefs.unregisterListener();
      this.attentionPrefs = null;
    }

    super.releaseChildFragments();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void loadData(Context context) {
  }

  @Override
  protected void initViews(View view) {
    // The preferences are created first because handlePendingIntent, at the end of this method,
    // may write to them through setTabSelected.
    this.attentionPrefs = new PreferenceHelper(this.hostActivity, "attetion_dynamic");
    this.gamesTab = view.findViewById(R.id.tab_games_video);
    this.attendedTab = view.findViewById(R.id.tab_attended_dynamic);
    this.gamesTab.setOnClickListener(this);
    this.attendedTab.setOnClickListener(this);
    this.viewPager = (ViewPager)view.findViewById(R.id.viewpager_games_video);
    this.dynamicFragment = new AttentionDynamicFragment();
    this.gameVideoFragment = new GameVideoFragment();
    // The order in which pages are added fixes the index mapping used by setTabSelected and
    // onClick.
    ArrayList pages = new ArrayList();
    pages.add(this.dynamicFragment);
    pages.add(this.gameVideoFragment);
    FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), pages);
    this.viewPager.setAdapter(pagerAdapter);
    this.viewPager.setOnPageChangeListener(this);
    // This must run last, since selecting a tab uses the pager, the tab views and both child
    // fragments.
    this.handlePendingIntent();
  }

  @Override
  public void onPageSelected(int position) {
    // Swipes go through the same selection path as clicks, so the tab views follow the pager.
    this.selectTab(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * The intent is applied on the next initViews or onResume() call, not at once.
   */
  public void setPendingIntent(Intent intent) {
    this.pendingIntent = intent;
  }

  @Override
  protected void preInitViews(View view) {
    // The search field is shown but not editable, so tapping it opens the search screen instead.
    ActionBarLayout titleLayout = (ActionBarLayout)view.findViewById(R.id.layout_title_layout);
    titleLayout.setBackVisibility(View.GONE);
    titleLayout.setSearchHint(this.getString(R.string.hint_video_input_search));
    titleLayout.setSearchInputEnabled(false);
    titleLayout.setSearchLayoutClick(new GameSearchClickListener(this));
    titleLayout.addMenuResource(R.drawable.button_search_selector);
    titleLayout.setOnActionBarMenuAction(new GameMenuActionListener(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // An intent set after the views exist takes effect here; without one, the current tab is kept.
    if(this.pendingIntent != null) {
      this.handlePendingIntent();
    }

  }

  @Override
  public void onClick(View view) {
    // Views are matched by id. Clicking the already selected tab does nothing because selectTab
    // ignores it.
    if(view.getId() == this.gamesTab.getId()) {
      this.selectTab(1);
    } else if(view.getId() == this.attendedTab.getId()) {
      this.selectTab(0);
    }

  }
}
