/*
 * Applies the home data loaded by HomeFragment.loadData. On success it fills the header page, the
 * title tabs, the game area grid and one game area page per tag item, and it may start the gift
 * request. On failure it shows the error state with a footer button that leads to the tools
 * screen. Every path ends by clearing homeFragment.homeLoader, including the early return taken
 * when the host activity is gone or finishing.
 */
package com.melrivik.home;

import com.melrivik.R;
import com.melrivik.bean.GameMatchBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.LoadingLayoutMoreView;

import java.util.ArrayList;
import java.util.List;

class HomeDataCallback implements ApiCallback {
	final HomeFragment homeFragment;
	
	HomeDataCallback(HomeFragment fragment) {
		homeFragment = fragment;
	}
	
	/**
	 * Builds one HomeGameAreaFragment per tag item, in tag order, and appends them after the pages
	 * already in pageList. The off-screen limit is raised to the full page count so the pager
	 * keeps every page alive. An empty tag list changes nothing.
	 */
	private void addGameAreas(List tagItems) {
		int count = tagItems.size();
		HomeGameAreaFragment fragment;
		List fragmentList = new ArrayList();
		GameMatchBean bean;
		for (int i = 0; i < count; ++i) {
			bean = (GameMatchBean)tagItems.get(i);
			fragment = new HomeGameAreaFragment();
			fragment.setGame(bean.gameId, bean.gameTitle);
			fragmentList.add(fragment);
		}
		if (!fragmentList.isEmpty()) {
			homeFragment.pageList.addAll(fragmentList);
			homeFragment.pagerAdapter.notifyDataSetChanged();
			homeFragment.viewPager
			        .setOffscreenPageLimit(homeFragment.pageList.size());
		}
	}

	@Override
    public void onError(int code, String msg) {
	    if(null==homeFragment.hostActivity||homeFragment.hostActivity.isFinishing()){
	        homeFragment.homeLoader = null;
	        return;
	    }
	    homeFragment.showError();
	    // With no home data, this footer offers the tools screen as the way forward.
	    LoadingLayoutMoreView view = (LoadingLayoutMoreView) ViewUtils.inflateView(
                homeFragment.hostActivity, R.layout.layout_loading_more_layout);
        view.setTitleText(homeFragment.getString(R.string.text_goto_tools));
        view.setOnButtonClickListener(new GotoToolsListener(this));
        homeFragment.addFooter(view);
        homeFragment.homeLoader = null;
    }

	@Override
    public void onSuccess(Object result) {
	    if(null==homeFragment.hostActivity||homeFragment.hostActivity.isFinishing()){
	        homeFragment.homeLoader = null;
	        return;
	    }
	    homeFragment.panelLayout.show();
	    AlarmScheduler.scheduleAttention(homeFragment.hostActivity);
	    
	    HomeFragment2 headerView = homeFragment.headerView;
        // The header page must exist here, having been added by initPages before loading.
        headerView.addNewsPaperBeans(homeFragment.homeLoader.getChannelItems());
        headerView.addCelebrityBeans(homeFragment.homeLoader.getBannerItems());
        headerView.addTopVideoBeans(homeFragment.homeLoader.getTopItems());
        headerView.addNewGameVideoBeans(homeFragment.homeLoader.getNewGameItems());
        headerView.addHottestVideoBeans(homeFragment.homeLoader.getHourHotItems());
        headerView.onVisible(homeFragment.hostActivity);
        
        // The tag list is read from the loader three times, for the tabs, the pager pages and the
        // grid, before homeLoader is cleared.
        homeFragment.titleLayout.setTabs(homeFragment.homeLoader.getTagItems());
        addGameAreas(homeFragment.homeLoader.getTagItems());
        
        homeFragment.gameAreaGrid.setHomeTabBeans(homeFragment.homeLoader.getTagItems());
        // Gift recommendations are requested only while the first-popup flag is still set;
        // ShowGiftListener clears the flag once a full page arrives.
        if (AppPrefs.isFirstPopup(homeFragment.hostActivity)) {
            homeFragment.loadGifts();
        }
        homeFragment.showContent();
        // homeLoader is cleared last because every step above reads its lists.
        homeFragment.homeLoader = null;
    }
}
