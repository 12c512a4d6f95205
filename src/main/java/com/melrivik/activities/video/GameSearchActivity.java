/*
 * Searches games by keyword and shows the results in a paged list with a footer spinner. search()
 * trims the input, empties the list and calls onContextReady, which requests the first page.
 * onScroll asks for further pages of 10, starting at the current list size, once the bottom is
 * reached. The activity also gets follow and unfollow events from ItemEventDispatcher and sets the
 * follow flag on the matching game. It registers for those events in initData and unregisters in
 * removeContentViews, which also releases the list, adapter and tasks.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GameContentAdapter;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ItemListener;
import com.melrivik.bean.GameBean;
import com.melrivik.data.remote.model.FetchListPage;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class GameSearchActivity extends TitleLoadingActivity implements OnScrollListener,ItemListener{
	
	ListView listView;
	GameContentAdapter adapter;
	List<GameBean> games;
	FooterView footerView;
	
	/**
	 * searchTask fetches the first page. loadMoreTask is non-null while a later page is in flight,
	 * and onScroll checks it to avoid overlapping requests.
	 */
	FetchListPage searchTask;
	FetchListPage loadMoreTask;
	
	/**
	 * An empty keyword means nothing has been searched yet.
	 */
	private String keyword = "";
	
	@Override
	public int initStatusBar() {
		return R.id.layout_content;
	}
	
	@Override
	protected void onMenuClick(int searchTabIndex) {
		search(getSearchKeyword());
	}
	
	@Override
	public void onContextReady(Context context) {
		// With no keyword, only the loading state is shown and no request is made. After a new
		// search the list is empty, so the offset is 0.
		if(TextUtils.isEmpty(keyword)){
			showLoading();
		}else{
			searchTask = new FetchListPage(this.context,keyword,games.size() ,10,new GameSearchCallback(this));
			searchTask.execute();
		}
	}
	
	@Override
	protected void initSwipeLayout() {
		setSearchHint("请输入要搜索的游戏名称");
		setActionBarMenu(R.string.text_search);
	}
	
	@Override
	protected void initViews() {
		listView = (ListView)findViewById(R.id.layout_listview);
		footerView = (FooterView)ViewUtils.inflateView(context, R.layout.layout_footerview);
		listView.addFooterView(footerView);
		footerView.setContentVisible(false);
	}
	
	@Override
	public void onRetry() {
		showContent();
		onContextReady(context);
	}
	
	@Override
	protected void search(String str) {
		KeyboardUtils.hideKeyboard(this);
		// Blank input, or input equal to the current keyword after trimming, does nothing. For
		// example, " halo " while the keyword is "halo" is ignored.
		if(!TextUtils.isEmpty(str.trim()) && !str.trim().equals(keyword)){
			keyword = str.trim();
			games.clear();
			adapter.notifyDataSetChanged();
			showContent();
			onContextReady(context);
		}
	}
	
	@Override
	public void onItemAdded(String item) {
		// Only the first game with a matching id is marked as followed. Later duplicates keep
		// their old flag.
		for(int i=0; i<games.size(); i++){
			GameBean gameBean = games.get(i);
			if(gameBean.gameId.equals(item)){
				gameBean.follow = 1;
				break;
			}
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_listview;
	}
	
	@Override
	public void onItemRemoved(String item) {
		for(int i=0; i<games.size(); i++){
			GameBean gameBean = games.get(i);
			if(gameBean.gameId.equals(item)){
				gameBean.follow = 0;
				break;
			}
		}
	}
	
	@Override
	protected void removeContentViews() {
		// The listener is unregistered before the list and data are torn down, so follow events no
		// longer reach this activity.
		ItemEventDispatcher.getInstance().removeItemListener(this);
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null){
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		if(games != null){
			games.clear();
			games = null;
		}
		adapter = null;
		searchTask = null;
		loadMoreTask = null;
		super.removeContentViews();
	}
	
	@Override
	protected void initData() {
		games = new ArrayList<GameBean>();
		adapter = new GameContentAdapter(context,games);
		listView.setAdapter(adapter);
		footerView.setContentVisible(false);
		ItemEventDispatcher.getInstance().addItemListener(this);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This fires when the last row, the footer included, is visible. For example, first item 5
		// plus 6 visible rows equals a total of 11. It does not fire while a page is already
		// loading.
		if(firstVisibleItem+visibleItemCount == totalItemCount && loadMoreTask == null){
			footerView.setContentVisible(true);
			startLoadMore();
		}
	}
	
	private void startLoadMore(){
		// The next page starts at the number of games already loaded. With 20 loaded, the request
		// asks for items from offset 20, 10 at a time.
		loadMoreTask = new FetchListPage(context, keyword, games.size(), 10,new GameSearchCallback2(this));
		loadMoreTask.execute();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
