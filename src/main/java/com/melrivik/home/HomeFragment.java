/*
 * Hosts the home screen: a pager, a title tab bar, a game area grid and a slide-in panel. loadData
 * starts a HomeLoader whose callback, HomeDataCallback, fills these views and appends the game
 * area pages. The tab bar, the grid and the pager are kept in step by onPageSelected,
 * onItemSelected, onTabClick and onExpandChanged. Views are looked up in preInitViews and
 * initViews, and releaseChildFragments drops those references and any pending handler messages.
 */
package com.melrivik.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.GameMatchBean;
import com.melrivik.fragment.BaseFragment;
import com.melrivik.fragment.BasePagerFragment;
import com.melrivik.net.request.RecommendCelebrityRequest;
import com.melrivik.data.remote.model.HomeLoader;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.actionbar.ActionBarHomeTitleLaout;
import com.melrivik.widget.actionbar.ActionBarListener;
import com.melrivik.widget.home.GameAreaGridCallback;
import com.melrivik.widget.home.HomeGameAreaGridView;
import com.melrivik.widget.home.HomePanelLayout;

/**
 * Home screen pager: the first page is the header tab from initPages, followed by one
 * HomeGameAreaFragment per tag item once HomeLoader succeeds.
 */
public class HomeFragment extends BasePagerFragment implements
        ActionBarListener, GameAreaGridCallback {
    HomePanelLayout panelLayout;
    HomeLoader homeLoader;
    RecommendCelebrityRequest giftLoader;
    HomeGameAreaGridView gameAreaGrid;
    HomeFragment2 headerView;
    ActionBarHomeTitleLaout titleLayout;

    private Intent pendingIntent;

    /**
     * Requests 9 recommendations starting at 0 for the logged-in user; ShowGiftListener checks for
     * exactly that count. Without a login nothing is requested and giftLoader keeps its previous
     * value.
     */
    final void loadGifts() {
        if (SessionManager.getInstance(hostActivity).isLoggedIn()) {
            giftLoader = new RecommendCelebrityRequest(hostActivity,
                    SessionManager.getInstance(hostActivity).getUserId(), 0, 9,
                    new ShowGiftListener(this));
            giftLoader.execute();
        }
    }

    // Opens the tab requested by a pending intent, otherwise the current one
    private void restoreCurrentTab() {
        int tab;
        if (pendingIntent != null) {
            // The pending intent is consumed once, so a later onResume falls back to currentPage.
            // A missing extra selects page 0.
            tab = pendingIntent.getIntExtra("HomeFragment_current_tag", 0);
            pendingIntent = null;
        } else {
            tab = currentPage;
        }
        viewPager.setCurrentItem(tab);
    }

    /**
     * Only the page becoming visible is notified; calls with visible set to false do nothing.
     */
    private void notifyTabVisibility(int index, boolean visible) {
        if (visible) {
            ((BaseFragment) pageList.get(index)).onVisible(hostActivity);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadData((Context) hostActivity);
    }

    /**
     * Queued handler messages are removed before the handler is dropped, so none of them fire
     * after the fields below are cleared.
     */
    @Override
    public void releaseChildFragments() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        headerView = null;
        panelLayout = null;
        giftLoader = null;
        homeLoader = null;
        titleLayout = null;
        super.releaseChildFragments();
    }

    @Override
    public android.support.v4.app.FragmentManager getPagerFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Page 0 is always the header page; game area pages are appended after it when the home data
     * arrives.
     */
    @Override
    public void initPages() {
        headerView = new HomeFragment2();
        pageList.add(headerView);
    }

    // Closes the panel or the expanded title tabs; returns whether anything was closed
    public boolean handleBackPressed() {
        boolean handled = true;
        // The panel takes precedence: when the panel and the expanded tabs are both open, one back
        // press closes only the panel.
        if (AppPrefs.isHomePanelShown(hostActivity)) {
            panelLayout.hide();
        } else if (titleLayout != null && titleLayout.isSelected()) {
            onExpandChanged(false);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onItemSelected(int position, String id, String title) {
        // Choosing an item from the expanded grid moves the pager first and then collapses both
        // the grid and the title arrow.
        viewPager.setCurrentItem(position);
        onExpandChanged(false);
    }

    @Override
    public void loadData(Context context) {
        homeLoader = new HomeLoader(context, new HomeDataCallback(this));
        homeLoader.execute();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The panel is inflated on its own and attached to the activity, not to this fragment's
        // view.
        panelLayout = (HomePanelLayout) ViewUtils.inflateView(hostActivity,
                R.layout.layout_home_panel);
        panelLayout.attachToActivity(hostActivity);
        gameAreaGrid = (HomeGameAreaGridView) view
                .findViewById(R.id.fragment_home_game_area_all);
        gameAreaGrid.setHomeGameAreaGridViewAction(this);
        attachLoadingLayout(view, R.id.fragment_home_content);
        // restoreCurrentTab runs here and again in onResume, so a pending intent set before the
        // views existed is applied once the pager is ready.
        restoreCurrentTab();
    }

    @Override
    public void onTabClick(GameMatchBean matchBean) {
        // The bean's rank is used directly as the pager index.
        viewPager.setCurrentItem(matchBean.rank);
    }

    public void setPendingIntent(Intent intent) {
        pendingIntent = intent;
    }

    @Override
    protected void preInitViews(View view) {
        titleLayout = (ActionBarHomeTitleLaout) view
                .findViewById(R.id.layout_title_home);
        titleLayout.setActionBarHomeTitleLayoutAction(this);
    }

    @Override
    public void onPageSelected(int position) {
        // The title selection is updated even when the position has not changed. Visibility
        // callbacks fire only on a real change, and currentPage is updated between the two calls.
        titleLayout.setSelection(position);
        if (currentPage != position) {
            notifyTabVisibility(currentPage, false);
            currentPage = position;
            notifyTabVisibility(currentPage, true);
        }
    }

    @Override
    public void onExpandChanged(boolean expand) {
        // Either view may be null, for example titleLayout after releaseChildFragments.
        if (gameAreaGrid != null) {
            gameAreaGrid.setExpanded(expand);
        }
        if (titleLayout != null) {
            titleLayout.setArrowSelected(expand);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreCurrentTab();
    }
}
