/*
 * Runs a user search within a scope, lists the matches in pages of 10 and passes a chosen user to
 * an outside listener. search resets the list and cancels requests for the old keyword. For a
 * non-empty keyword it then calls loadData, whose AtUserSearchCallback fills the list and enables
 * paging on a full page. Scrolling to the end calls loadNextPage, which reuses the keyword and
 * scope with PageLoadCallback. initViews must run before search, since search touches listView,
 * users and adapter.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.AtUserAdapter;
import com.melrivik.data.remote.model.FetchListByName;
import com.melrivik.listener.AtUserListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.ArrayList;
import java.util.List;

public class AtUserSearchFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AtUserListener {

	/**
	 * These fields are package-visible so the callbacks can update them directly.
	 */
	ListView listView;
	FooterView footerView;
	/**
	 * A non-null request marks a load in flight.
	 */
	FetchListByName firstPageRequest,nextPageRequest;
	private AtUserListener selectListener;
	private String searchScope;
	List users;
	AtUserAdapter adapter;
	private String keyword;
	/**
	 * The offset is users.size(), e.g. 10 results shown so far means the next page starts at 10.
	 */
	private void loadNextPage() {
		nextPageRequest = new FetchListByName(hostActivity,
					keyword,searchScope, users.size(), 10, new PageLoadCallback(this));
		nextPageRequest.execute();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_at_user_search_layout;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(hostActivity);
	}

	@Override
	protected void releaseChildFragments() {
		selectListener = null;
		if(adapter != null){
			adapter.cancelLoading();
			adapter = null;
		}
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null){
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		adapter = null;
		if(users != null){
			users.clear();
			users = null;
		}
		firstPageRequest = null;
		nextPageRequest = null;
		super.releaseChildFragments();
	}
	
	@Override
	public void loadData(Context context){
		firstPageRequest = new FetchListByName(hostActivity,
						keyword,searchScope, users.size(), 10, new AtUserSearchCallback(this));
		firstPageRequest.execute();
	}

	@Override
	protected void initViews(View container) {
		listView = (ListView) container.findViewById(R.id.layout_listview);
		footerView = (FooterView) ViewUtils.inflateView(hostActivity,R.layout.layout_footerview);
		listView.addFooterView(footerView);
		footerView.setContentVisible(false);
		attachLoadingLayout(container, R.id.layout_content);
		// The loading layer starts on content, so an empty list is visible until a search begins.
		showContent();
		users = new ArrayList();
		adapter = new AtUserAdapter(hostActivity,users,this);
		listView.setAdapter(adapter);
	}

	public void setSelectListener(AtUserListener selectListener) {
		this.selectListener = selectListener;
	}
	
	@Override
	public void onAtUserSelected(AtUserSpanBean bean) {
		if(selectListener != null){
			selectListener.onAtUserSelected(bean);
		}
	}

	public void search(String keyword, String scope) {
		this.searchScope = scope;
		this.keyword = keyword;
		// Pages still on their way for the old keyword are dropped.
		if(firstPageRequest != null)
			firstPageRequest.setCancelled(true);
		if(nextPageRequest != null)
			nextPageRequest.setCancelled(true);
		// Clearing nextPageRequest lets onScroll start paging again once a new first page enables
		// it.
		nextPageRequest = null;
		// Paging stays off until the new first page returns a full 10.
		listView.setOnScrollListener(null);
		// Emptying users makes the offset 0 for the new loadData.
		users.clear();
		adapter.notifyDataSetChanged();
		// An empty or null keyword leaves the list cleared and sends no request.
		if(!TextUtils.isEmpty(keyword)){
			showLoading();
			loadData(hostActivity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires when the last row, footer included, is on screen; the null check allows one
		// next-page request at a time.
		if (firstVisibleItem + visibleItemCount == totalItemCount ) {
			if (nextPageRequest == null) {
				footerView.setContentVisible(true);
				loadNextPage();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
