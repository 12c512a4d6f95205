/*
 * Shows a ranked list of UserProfile entries, fetched in pages of 10 with SimpleListRequest, and
 * opens a user's zone when a row is tapped. loadData starts the first page with
 * NewsListFirstPageCallback, which turns on scroll paging after a full page. onScroll then calls
 * loadNextPage, whose callback appends results and turns paging off after a short page. Follow
 * flags are updated from TextNotifier events and reset on logout, and a login while the list is
 * visible clears it and reloads from offset 0.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.TotalRankAdapter;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.bean.UserProfile;
import com.melrivik.data.remote.model.SimpleListRequest;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, TextListener, UserStateListener, LogoutListener {
	/**
	 * Starts true when views are built for a logged-in user, is cleared by onLogoutComplete and is
	 * set again when a login triggers a reload; while it is true, onLoginSuccess ignores logins.
	 */
	private boolean loading;
	ListView listView;
	FooterView footerView;
	TotalRankAdapter adapter;
	List items = new ArrayList();
	SimpleListRequest firstPageLoader;
	SimpleListRequest nextPageLoader;

	private void loadNextPage() {
		// The offset is the current item count; for example, after two full pages it is 20.
		this.nextPageLoader = new SimpleListRequest(this.hostActivity, this.items.size(), 10, new NewsListNextPageCallback(
				this));
		this.nextPageLoader.execute();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_listview;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(this.hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		// Unregisters from TextNotifier and SessionManager, then detaches the footer and the list
		// listeners before dropping the references.
		TextNotifier.getInstance().removeListener(this);
		SessionManager.getInstance(this.hostActivity).removeLogoutListener(this);
		SessionManager.getInstance(this.hostActivity).removeStateListener(this);
		if (this.footerView != null) {
			this.listView.removeFooterView(this.footerView);
			this.footerView = null;
		}
		if (this.listView != null) {
			this.listView.setAdapter(null);
			this.listView.setOnItemClickListener(null);
			this.listView.setOnScrollListener(null);
			this.listView = null;
		}
		this.adapter = null;
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.firstPageLoader = null;
		this.nextPageLoader = null;
		super.releaseChildFragments();
	}

	@Override
	public void loadData(Context context) {
		this.firstPageLoader = new SimpleListRequest(this.hostActivity, this.items.size(), 10,
				new NewsListFirstPageCallback(this));
		this.firstPageLoader.execute();
	}

	@Override
	protected void initViews(View view) {
		this.listView = ((ListView) view.findViewById(R.id.layout_listview));
		this.footerView = ((FooterView) ViewUtils.inflateView(this.hostActivity, R.layout.layout_footerview));
		this.listView.addFooterView(this.footerView);
		this.footerView.setContentVisible(false);
		this.adapter = new TotalRankAdapter(this.hostActivity, this.items);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		attachLoadingLayout(view, R.id.layout_content);
		this.loading = SessionManager.getInstance(this.hostActivity).isLoggedIn();
		SessionManager.getInstance(this.hostActivity).addLogoutListener(this);
		SessionManager.getInstance(this.hostActivity).addStateListener(this);
		TextNotifier.getInstance().addListener(this);
	}

	@Override
	public void onLogoutComplete() {
		this.loading = false;
		// Clears the follow flag on every loaded entry, then redraws once.
		for (int i = 0; i < this.items.size(); i++) {
			UserProfile profile = (UserProfile) this.items.get(i);
			profile.isFollow = 0;
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoginSuccess() {
		if ((!isDataLoaded()) || (!isVisibleToUser()) || (this.loading)) {
			return;
		}
		this.loading = true;
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		loadData(this.hostActivity);
	}

	@Override
	public void onTextAdded(String userId) {
		// Only the first entry with the matching id is updated, because of the break.
		for (int i = 0; i < this.items.size(); i++) {
			UserProfile profile = (UserProfile) this.items.get(i);
			if (!profile.userId.equals(userId))
				continue;
			profile.isFollow = 1;
			break;
		}
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onTextRemoved(String userId) {
		for (int i = 0; i < this.items.size(); i++) {
			UserProfile profile = (UserProfile) this.items.get(i);
			if (!profile.userId.equals(userId))
				continue;
			profile.isFollow = 0;
			break;
		}
	}

	@Override
	public void onLoginError() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past items.size() belong to the footer view; for example, with 10 items
		// the footer is position 10 and is ignored.
		if (position < this.items.size()) {
			UserProfile profile = (UserProfile) this.items.get(position);
			AppNavigator.openMyZone(this.hostActivity, profile.userId);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// A non-null nextPageLoader means a page is already loading, so repeated scroll events
			// at the bottom start only one request.
			if (this.nextPageLoader != null) {
				return;
			}
			this.footerView.setContentVisible(true);
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
