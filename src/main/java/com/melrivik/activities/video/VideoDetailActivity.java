/*
 * Shows one game's videos on three pager pages (all, new and essence), each a
 * VideoDetailListFragment filtered by the gameId extra, plus a tag filter shared by all three. The
 * order of the fragments list set in initData fixes page indexes 0, 1 and 2, which
 * updateTabSelection, onClick and canScrollUp all rely on. onCreate opens the page named by the
 * current_tab_idx extra and starts the tag request, whose result goes to VideoDetailCallback. A
 * tag click stores its keyword in selectedTag and pushes it only to the visible page; other pages
 * receive it when onPageSelected selects them.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.LoadingPagerActivity;
import com.melrivik.data.remote.model.CombinedRequest;
import com.melrivik.fragment.ScrollChecker;
import com.melrivik.fragment.VideoDetailListFragment;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.RandomUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.tags.OnTagClickListener;
import com.melrivik.widget.video.VideoDetailHeader;
import com.melrivik.widget.video.VideoDetailLayout;
import com.melrivik.widget.video.VideoDetailListener;
import com.melrivik.widget.video.VideoDetailTagsLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends LoadingPagerActivity implements View.OnClickListener, ScrollChecker, OnTagClickListener, VideoDetailListener {

	private TextView allTab;
	private TextView latestTab;
	private TextView essenceTab;
	private View refreshView;
	/**
	 * Empty means no tag filter. Set by onTagClicked and handed to each page as its keyword.
	 */
	private String selectedTag = "";
	String gameId;
	
	private String title = "";

	List tags = new ArrayList();
	CombinedRequest tagsRequest;
	
	/**
	 * Stays -1 until the first onPageSelected, so that first deselect call matches no tab.
	 */
	private int currentTab = -1;

	VideoDetailListFragment allList;
	private VideoDetailListFragment latestList;
	private VideoDetailListFragment essenceList;
	
	private VideoDetailLayout detailLayout;
	VideoDetailHeader header;
	VideoDetailTagsLayout tagsLayout;
	TextView tagsTab;
	View tagsLine;
	
	final void updateTabSelection(int index, boolean selected) {
		if (index == 0) {
			allTab.setSelected(selected);
			// The keyword is applied only to a fragment whose data has loaded; a fragment that is
			// still loading is left alone here.
			if(selected) {
				if(allList.isDataLoaded())
					allList.setKeyword(selectedTag);
			}
		}
		else if (index == 1) {
			latestTab.setSelected(selected);
			if(selected) {
				if(latestList.isDataLoaded())
					latestList.setKeyword(selectedTag);
			}
		}
		else if (index == 2) {
			essenceTab.setSelected(selected);
			if(selected) {
				if(essenceList.isDataLoaded())
					essenceList.setKeyword(selectedTag);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Moving from page 0 to page 2 unhighlights the all tab, then highlights essence and hands
		// it selectedTag. Reselecting the current page does nothing.
		if (currentTab != position) {
			updateTabSelection(currentTab, false);
			currentTab = position;
			updateTabSelection(currentTab, true);
		}
	}

	@Override
	public void onTagClicked(int position, String keyword, String text) {
		selectedTag = keyword;
		
		// An empty keyword restores the default label; otherwise the tab shows the chosen tag's
		// text.
		if(TextUtils.isEmpty(selectedTag))
			tagsTab.setText(R.string.text_tags_choice);
		else
			tagsTab.setText(text);
		
		tagsLayout.setSelection(position);
		tagsLayout.setVisibility(false);
		// Reapplies the selection to the current page so its list is refiltered with the new
		// keyword.
		updateTabSelection(viewPager.getCurrentItem(), true);
	}

	/**
	 * Uses this.context; the context argument is not read.
	 */
	@Override
	public void loadTags(Context context) {
		// Each call builds a new request and replaces tagsRequest, so onCreate and reload each
		// issue one fetch.
		tagsRequest = new CombinedRequest(this.context, gameId, new VideoDetailCallback(this));
		tagsRequest.execute();
	}
	
	@Override
	protected void onMenuClick(int id) {
		String tag = "";
		String gameName = "";
		switch(id){
		case R.drawable.nav_search_selector:
			AppNavigator.openVideoSearchFromGame(context, gameId, title);
			break;
		case R.drawable.nav_publish_selector:
			// Publishing needs a signed-in user. Without a user id, a toast is shown, the login
			// screen opens and no upload screen follows.
			if(TextUtils.isEmpty(SessionManager.getInstance(context).getUserId())){
				ToastUtils.showToast(context, R.string.toast_unlogin);
				AppNavigator.openLogin(context);
				break;
			}
			// When tags exist, the upload form gets this screen's title as the game name and one
			// tag chosen by RandomUtils from the tag count. Otherwise both stay empty strings.
			if(tags != null && !tags.isEmpty()) {
				gameName = title;
				tag = (String) tags.get(RandomUtils.nextRandomInt(tags.size()));
			}
			AppNavigator.openVideoUpload(context, gameName, tag, "");
			break;
		}
	}

	@Override
	public void reload() {
		showLoading();
		loadTags(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_detail;
	}

	@Override
	public void initViews() {
		detailLayout = (VideoDetailLayout) findViewById(R.id.VideoDetailLayout);
		detailLayout.setVideoDetailLayoutAction(this);
		header = (VideoDetailHeader) findViewById(R.id.activity_video_detail_header);
		tagsTab = (TextView) findViewById(R.id.tab_tags);
		tagsTab.setOnClickListener(this);
		tagsLine = findViewById(R.id.tab_tags_line);
		refreshView = findViewById(R.id.activity_video_detail_refresh);
		refreshView.setOnClickListener(new VideoDetailPagerClickListener(this));
		allTab = (TextView) findViewById(R.id.tab_all);
		latestTab = (TextView) findViewById(R.id.tab_lasttest);
		essenceTab = (TextView) findViewById(R.id.tab_enssence);
		allTab.setOnClickListener(this);
		latestTab.setOnClickListener(this);
		essenceTab.setOnClickListener(this);
		tagsLayout = (VideoDetailTagsLayout) findViewById(R.id.VideoDetailTagsLayout);
	}

	@Override
	public void initData() {
		// Read before the fragments are built, because each fragment's filter takes it.
		gameId = getIntent().getStringExtra("gameId");
		
		allList = new VideoDetailListFragment();
		allList.setFilter(gameId, "all");
		allList.setScrollChecker(this);
		fragments.add(allList);
		
		latestList = new VideoDetailListFragment();
		latestList.setFilter(gameId, "new");
		latestList.setShowHeader(true);
		latestList.setScrollChecker(this);
		fragments.add(latestList);
		
		essenceList = new VideoDetailListFragment();
		essenceList.setFilter(gameId, "essence");
		essenceList.setScrollChecker(this);
		fragments.add(essenceList);
	}

	@Override
	protected void removeContentViews() {
		if(header != null) {
			header.removeAllViews();
			header = null;
		}
		if(tagsTab != null) {
			tagsTab.setOnClickListener(null);
			tagsTab = null;
		}
		if(allTab != null) {
			allTab.setOnClickListener(null);
			allTab = null;
		}
		if(latestTab != null) {
			latestTab.setOnClickListener(null);
			latestTab = null;
		}
		if(essenceTab != null) {
			essenceTab.setOnClickListener(null);
			essenceTab = null;
		}
		if(tags != null) {
			tags.clear();
			tags = null;
		}
		if(tagsLayout != null) {
			tagsLayout.removeAllViews();
			tagsLayout = null;
		}
		if(refreshView != null) {
			refreshView.setOnClickListener(null);
			refreshView = null;
		}
	
		tagsRequest = null;
		tagsLine = null;
		allList = null;
		latestList = null;
		essenceList = null;
		super.removeContentViews();
	}
	
	@Override
	protected void initTitle() {
		title = getIntent().getStringExtra("title");
		setTitle(title);
		setActionBarMenu(R.drawable.nav_search_selector);
		setActionBarMenu(R.drawable.nav_publish_selector);
	}

	@Override
	public int getContentId() {
		return R.id.activity_video_detail_content;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_tags:
			tagsLayout.setVisibility(true);
			break;
		case R.id.tab_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_lasttest:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_enssence:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to page 0. onPageSelected is called directly so the initial tab is highlighted
		// starting from currentTab -1.
		int index = getIntent().getIntExtra("current_tab_idx", 0);
		viewPager.setCurrentItem(index);
		onPageSelected(index);
		loadTags(context);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the push notifications with ids 139 and 147 each time the screen comes to the
		// front.
		PushNotificationHelper.cancelNotification(this, 139);
		PushNotificationHelper.cancelNotification(this, 147);
	}

	@Override
	public boolean isScrolledToTop() {
		// Reports false once detailLayout has been released.
		return detailLayout != null && detailLayout.isAtTop();
	}

	/**
	 * Answers with the refreshing state of the fragment on the current page. Returns false when
	 * the pager or that fragment is null, or when the page is outside 0 to 2.
	 */
	@Override
	public boolean canScrollUp() {
		if(viewPager == null)
			return false;
		
		if(viewPager.getCurrentItem() == 0) {
			if (allList != null)
				return allList.isRefreshing();
		} else if(viewPager.getCurrentItem() == 2) {
			if (essenceList != null)
				return essenceList.isRefreshing();
		} else if(viewPager.getCurrentItem() == 1) {
			if(latestList != null)
				return latestList.isRefreshing();
		}
		return false;
	}
}
