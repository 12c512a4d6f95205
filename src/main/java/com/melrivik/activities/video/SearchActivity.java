/*
 * Hosts three search tabs in a pager: posts, games and users. Each tab is backed by a fragment.
 * The keyword from the title search box is kept and handed to whichever tab is current, both when
 * searching and when switching tabs. The starting tab comes from the "SeachActivity_tab_idx"
 * extra, in onCreate and again in onNewIntent.
 */
package com.melrivik.activities.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.ItemListFragment;
import com.melrivik.fragment.UserSearchFragment;
import com.melrivik.fragment.VideoSearchFragment;
import com.melrivik.utils.KeyboardUtils;

public class SearchActivity extends TitlePagerActivity implements View.OnClickListener{
	private View postTab;
	private View gameTab;
	private View userTab;
	
	private VideoSearchFragment postFragment;
	private ItemListFragment gameFragment;
	private UserSearchFragment userFragment;
	
	private String keyword = "";

	/**
	 * Positions 0, 1 and 2 map to the post, game and user tabs. Any other position is ignored.
	 * Only a newly selected tab gets onVisible.
	 */
	private void setTabSelected(int position, boolean selected){
		if(position == 0){
			postTab.setSelected(selected);
			if(selected){
				postFragment.onVisible(this);
			}
		}else if(position == 1){
			gameTab.setSelected(selected);
			if(selected){
				gameFragment.onVisible(this);
			}
		}else if(position == 2){
			userTab.setSelected(selected);
			if(selected){
				userFragment.onVisible(this);
			}
		}
	}
	
	/**
	 * The game tab takes the keyword through setKeyword, while the other two use search.
	 */
	private void loadCurrentTab(){
		if(viewPager.getCurrentItem() == 0){
			postFragment.search(keyword);
		}else if(viewPager.getCurrentItem() == 1){
			gameFragment.setKeyword(keyword);
		}else if(viewPager.getCurrentItem() == 2){
			userFragment.search(keyword);
		}
	}

	/**
	 * If the extra is missing, the first tab is used.
	 */
	private void selectTabFromIntent(){
		Intent intent = getIntent();
		if(intent != null){
			int selectedItem = intent.getIntExtra("SeachActivity_tab_idx", 0);
			if(viewPager != null){
				viewPager.setCurrentItem(selectedItem);
			}
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		// A page change deselects the old tab, selects the new one and re-sends the current
		// keyword. For example, moving from 0 to 2 runs userFragment.search(keyword). Re-selecting
		// the current page does nothing.
		if(currentPosition != position){
			setTabSelected(currentPosition, false);
			currentPosition = position;
			setTabSelected(currentPosition, true);
			loadCurrentTab();
		}
	}
	
	@Override
	protected void onMenuClick(int id) {
		search(getSearchKeyword());
	}
	
	@Override
	protected void search(String text) {
		// The text is stored without trimming, and only the current tab receives it.
		keyword = text;
		KeyboardUtils.hideKeyboard(this);
		loadCurrentTab();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_search_layout;
	}
	
	@Override
	public void initViews() {
		postTab = (TextView)findViewById(R.id.tab_search_post);
		gameTab = (TextView)findViewById(R.id.tab_search_game);
		userTab = findViewById(R.id.tab_search_user);
		postTab.setOnClickListener(this);
		gameTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		postFragment = new VideoSearchFragment();
		gameFragment = new ItemListFragment();
		userFragment = new UserSearchFragment();
		
		// The order of the fragments fixes the pager indices 0, 1 and 2 that the tab code relies
		// on.
		fragments.add(postFragment);
		fragments.add(gameFragment);
		fragments.add(userFragment);
	}
	
	@Override
	protected void removeContentViews() {
		// Click listeners are detached before the tab views are released.
		if(postTab != null){
			postTab.setOnClickListener(null);
			postTab = null;
		}
		if(gameTab != null){
			gameTab.setOnClickListener(null);
			gameTab = null;
		}
		if(userTab != null){
			userTab.setOnClickListener(null);
			userTab = null;
		}
		postFragment = null;
		gameFragment = null;
		userFragment = null;
		super.removeContentViews();
	}
	
	@Override
	protected void initTitle() {
		setSearchHint(getString(R.string.hint_video_input_search));
		setActionBarMenu(R.drawable.button_search_selector);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_search_post:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_search_game:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_search_user:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int selectedIndex = getIntent().getIntExtra("SeachActivity_tab_idx", 0);
		// onPageSelected is called directly so the tab state and first load happen even when
		// setting the page reports no change.
		viewPager.setCurrentItem(selectedIndex);
		onPageSelected(selectedIndex);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so selectTabFromIntent reads the latest tab index.
		setIntent(intent);
		selectTabFromIntent();
	}
}
