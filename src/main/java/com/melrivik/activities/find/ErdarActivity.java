/*
 * A three-tab pager screen. initData adds three fragments to the base class's list in tab order,
 * and initViews wires three tab labels so that a tap moves the pager to page 0, 1 or 2.
 * onPageSelected deselects the previous tab, records the new position and selects the new one;
 * selecting a tab makes its fragment visible through setTabSelected. On create and on each new
 * intent, the tab index from the "erdarfragment_tab_idx" extra is applied. The menu action opens a
 * fixed problem detail entry.
 */
package com.melrivik.activities.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.GameListFragment;
import com.melrivik.fragment.NewsListFragment;
import com.melrivik.fragment.PagedListFragment;
import com.melrivik.utils.AppNavigator;

public class ErdarActivity extends TitlePagerActivity implements View.OnClickListener {


    /**
     * The index order matches the fragments: mvpTab is 0, activeTab is 1 and fansTab is 2.
     */
    private View mvpTab, activeTab, fansTab;

    private PagedListFragment mvpFragment;
    private GameListFragment activeListFragment;
    private NewsListFragment fansFragment;
    private final String errorCode = "-1";

    /**
     * Indexes other than 0 to 2 are ignored, so the initial currentPosition of -1 is a safe value
     * to deselect. Selecting a tab makes its fragment visible, which loads it the first time.
     */
    private void setTabSelected(int index, boolean isSelected) {
        if (index == 0) {
            mvpTab.setSelected(isSelected);
            if (isSelected) {
                mvpFragment.onVisible(context);
            }
        } else if (index == 1) {
            activeTab.setSelected(isSelected);
            if (isSelected) {
                activeListFragment.onVisible(context);
            }
        } else if (index == 2) {
            fansTab.setSelected(isSelected);
            if (isSelected) {
                fansFragment.onVisible(context);
            }
        }
    }

    /**
     * The default is the current page, so a missing extra reselects it. If the requested index is
     * already current, the pager would report no change, so onPageSelected is called directly to
     * mark the tab and show its fragment.
     */
    private void initStatusBar() {
        if (getIntent() != null) {
            int vpIndex = getIntent().getIntExtra("erdarfragment_tab_idx", viewPager.getCurrentItem());
            if (vpIndex == viewPager.getCurrentItem()) {
                onPageSelected(vpIndex);
            } else {
                viewPager.setCurrentItem(vpIndex);
            }
        } else if (this.currentPosition == -1) {
            onPageSelected(0);
        }
    }

    private void initSwipeLayout() {
        initStatusBar();
    }

    @Override public void onPageSelected(int position) {
        // A repeated selection of the same position is ignored, so onVisible is not called twice.
        // Going from 0 to 2, tab 0 is deselected first, then currentPosition becomes 2 and tab 2
        // is selected.
        if (this.currentPosition != position) {
            setTabSelected(this.currentPosition, false);
            this.currentPosition = position;
            setTabSelected(this.currentPosition, true);
        }
    }

    @Override protected void onMenuClick(int menuId) {
        super.onMenuClick(menuId);
        // The menu opens the FAQ entry with the fixed id "-1".
        AppNavigator.openNormalProblemDetail(this.context, this.errorCode, this.getString(R.string.text_other_problem));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_erdar_layout;
    }

    @Override public void initViews() {
        mvpTab = findViewById(R.id.tab_mvp_text);
        activeTab = findViewById(R.id.tab_active_list_text);
        fansTab = findViewById(R.id.tab_fans_list_text);
        mvpTab.setOnClickListener(this);
        activeTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
    }

    @Override public void initData() {
        mvpFragment = new PagedListFragment();
        // The order of the adds sets each fragment's pager position, and it must match the indexes
        // used in setTabSelected and onClick.
        this.fragments.add(mvpFragment);
        activeListFragment = new GameListFragment();
        this.fragments.add(activeListFragment);
        fansFragment = new NewsListFragment();
        this.fragments.add(fansFragment);
    }

    @Override public void removeContentViews() {

        if (viewPager != null) {
            // The pager is detached before super.removeContentViews, so no page change callbacks reach
            // the nulled tabs.
            viewPager.removeAllViews();
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }

        if (mvpTab != null) {
            mvpTab.setOnClickListener(null);
            mvpTab = null;
        }

        if (activeTab != null) {
            activeTab.setOnClickListener(null);
            activeTab = null;
        }

        if (fansTab != null) {
            fansTab.setOnClickListener(null);
            fansTab = null;
        }

        mvpFragment = null;
        activeListFragment = null;
        fansFragment = null;
        super.removeContentViews();
    }

    @Override protected void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.text_erdar_list));
        setActionBarMenu(R.string.text_would_like_to_list);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_mvp_text:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_active_list_text:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_fans_list_text:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because initStatusBar dereferences viewPager, which must
        // be set by then.
        initSwipeLayout();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so initStatusBar reads the new tab index through
        // getIntent.
        setIntent(intent);
        initSwipeLayout();
    }
}
