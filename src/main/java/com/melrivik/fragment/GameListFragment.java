/*
 * Shows a ranked list of WeeklyUserRank entries, loaded in pages of 10 through ItemsLoader, and
 * opens a user's zone when a row is tapped. loadData requests a page from offset items.size(), and
 * loadNextPage requests the following one. Follow flags on the loaded entries follow TextNotifier
 * events and are reset on logout, and a login while the list is visible reloads it from scratch.
 * releaseChildFragments removes the listeners that initViews registers.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.WeeklyRankAdapter;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.bean.WeeklyUserRank;
import com.melrivik.data.remote.model.ItemsLoader;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, TextListener, UserStateListener, LogoutListener {
	/**
	 * Starts true when views are built for a logged-in user, is cleared by onLogoutComplete and is
	 * set again when a login triggers a reload; while it is true, onLoginSuccess ignores logins.
	 */
	private boolean loading;
	ListView listView;
	FooterView footerView;
	WeeklyRankAdapter adapter;

	List items = new ArrayList();
	ItemsLoader firstPageLoader;
	ItemsLoader nextPageLoader;

	private void loadNextPage() {
		this.nextPageLoader = new ItemsLoader(this.hostActivity, this.items.size(), 10, new PagedListCallback(this));
		this.nextPageLoader.execute();
	}

	@Override
	public int getLayoutResId() {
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
		this.firstPageLoader = new ItemsLoader(this.hostActivity, this.items.size(), 10, new ListLoadCallback(this));
		this.firstPageLoader.execute();
	}

	@Override
	public void initViews(View view) {
		this.listView = ((ListView) view.findViewById(R.id.layout_listview));
		this.footerView = ((FooterView) ViewUtils.inflateView(this.hostActivity, R.layout.layout_footerview));
		this.listView.addFooterView(this.footerView);
		this.footerView.setContentVisible(false);
		this.adapter = new WeeklyRankAdapter(this.hostActivity, this.items);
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
			((WeeklyUserRank) this.items.get(i)).isFollow = 0;
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoginSuccess() {
		if ((!isDataLoaded()) || (!isVisibleToUser()) || (this.loading)) {
			return;
		}
		this.loading = true;
		// Clearing the list first makes the reload start at offset 0.
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		loadData(this.hostActivity);
	}

	@Override
	public void onTextAdded(String userId) {
		// Only the first entry with the matching id is updated, because of the break.
		for (int i = 0; i < this.items.size(); i++) {
			WeeklyUserRank rank = (WeeklyUserRank) this.items.get(i);
			if (!rank.userId.equals(userId))
				continue;
			rank.isFollow = 1;
			break;
		}
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onTextRemoved(String userId) {
		for (int i = 0; i < this.items.size(); i++) {
			WeeklyUserRank rank = (WeeklyUserRank) this.items.get(i);
			if (!rank.userId.equals(userId))
				continue;
			rank.isFollow = 0;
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
			WeeklyUserRank rank = (WeeklyUserRank) this.items.get(position);
			AppNavigator.openMyZone(this.hostActivity, rank.userId);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs only while this fragment is the list's scroll listener, which initViews does not
		// set; a non-null nextPageLoader means a page is already loading.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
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
