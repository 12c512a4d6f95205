/*
 * Shows the current user's videos under review in a ListView, with an upload header above and a
 * loading footer below, fetching pages of 10 through KeywordPageListLoader with the "checking"
 * key. Loading runs only while SessionManager reports auto-login; otherwise a login layer covers
 * the content, and onLoginSuccess starts the first page. The first-page callback fills items and
 * attaches this fragment as scroll listener only after a full page. onScroll then requests further
 * pages, using items.size() as the offset, and the next-page callback detaches the listener once a
 * page comes back short.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.CheckVideoAdapter;
import com.melrivik.api.RefreshListener;
import com.melrivik.api.RefreshNotifier;
import com.melrivik.data.remote.model.KeywordPageListLoader;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.LoginLayout;
import com.melrivik.widget.video.VideoUploadListener;
import com.melrivik.widget.video.VideoUploadingHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckingVideoFragment extends BaseFragment implements AbsListView.OnScrollListener, RefreshListener,
		UserStateListener, VideoUploadListener {
	VideoUploadingHeaderLayout headerLayout;
	ListView listView;
	CheckVideoAdapter adapter;
	List items;
	FooterView footerView;
	private LoginLayout loginLayout;
	KeywordPageListLoader firstPageLoader;
	KeywordPageListLoader nextPageLoader;
	/**
	 * Set when a first-page load starts and cleared only by onLogout; while it is set,
	 * onLoginSuccess starts no further load.
	 */
	private boolean loading;

	private void loadFirstPage() {
		this.loading = true;
		// The offset is the current item count and the page size is 10; after onRefresh clears
		// items the offset is 0.
		this.firstPageLoader = new KeywordPageListLoader(this.hostActivity, "checking", this.items.size(), 10,
				new CheckingVideoFirstPageCallback(this));
		this.firstPageLoader.execute();
	}

	final void showEmpty() {
		showErrorMessage(this.hostActivity.getString(R.string.nodata_video_uploading));
	}

	private void loadNextPage() {
		// Next pages are requested only while auto-login holds; otherwise nothing is requested and
		// nextPageLoader stays null.
		if (SessionManager.getInstance(this.hostActivity).isAutoLogin()) {
			this.nextPageLoader = new KeywordPageListLoader(this.hostActivity, "checking", this.items.size(), 10,
					new CheckingVideoNextPageCallback(this));
			this.nextPageLoader.execute();
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_checking_video;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(this.hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		RefreshNotifier.getInstance().removeListener(this);
		SessionManager.getInstance(this.hostActivity).removeStateListener(this);
		if (headerLayout != null) {
			listView.removeHeaderView(headerLayout);
			this.headerLayout.removeAllViews();
			this.headerLayout = null;
		}
		if (footerView != null) {
			listView.removeFooterView(footerView);
			this.footerView.removeAllViews();
			this.footerView = null;
		}
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			this.listView = null;
		}
		this.adapter = null;
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.loginLayout = null;
		this.firstPageLoader = null;
		super.releaseChildFragments();
	}

	@Override
	public void onRefresh() {
		// Shows the footer, then empties the list so that the reload starts at offset 0.
		this.footerView.setContentVisible(true);
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		loadData(this.hostActivity);
	}

	public boolean isHeaderVisible() {
		return this.headerLayout.isHeaderShown();
	}

	public void checkEmptyState() {
		if ((this.items.isEmpty()) && (this.headerLayout.shouldShowEmpty()))
			showEmpty();
	}

	@Override
	public void onPostSucceed() {
		// Runs after the header reports a successful post, and only for a logged-in user: it
		// refreshes the header's user id and redraws, then shows the empty message if there are no
		// items and the header allows it.
		if (SessionManager.getInstance(this.hostActivity).isLoggedIn()) {
			this.headerLayout.setUserId(SessionManager.getInstance(this.hostActivity).getUserId());
			this.adapter.notifyDataSetChanged();
			if ((items.isEmpty()) && (headerLayout.shouldShowEmpty())) {
				showEmpty();
			} else {
				showContent();
			}
		}
	}

	@Override
	public void loadData(Context context) {
		if (SessionManager.getInstance(this.hostActivity).isAutoLogin())
			loadFirstPage();
	}

	@Override
	public void initViews(View view) {
		attachLoadingLayout(view, R.id.fragment_checking_video_content);
		this.listView = ((ListView) view.findViewById(R.id.fragment_checking_video_checking_listview));
		this.headerLayout = ((VideoUploadingHeaderLayout) ViewUtils.inflateView(this.hostActivity,
				R.layout.fragment_checking_video_header));
		this.headerLayout.setActivity(this.hostActivity);
		this.headerLayout.setOnPostSucceedAction(this);
		this.listView.addHeaderView(this.headerLayout);
		this.footerView = ((FooterView) ViewUtils.inflateView(this.hostActivity, R.layout.layout_footerview));
		this.listView.addFooterView(this.footerView);
		this.items = new ArrayList();
		this.adapter = new CheckVideoAdapter(this.hostActivity, this.items);
		this.listView.setAdapter(this.adapter);
		this.footerView.setContentVisible(false);
	}

	@Override
	protected void setupLoginLayer(View view) {
		ViewGroup content = (ViewGroup) view.findViewById(R.id.fragment_checking_video_content);
		this.loginLayout = ((LoginLayout) ViewUtils.inflateView(this.hostActivity, R.layout.layout_login));
		content.addView(this.loginLayout);
		this.loginLayout.setUnloginClick(new CheckingVideoLoginClickListener(this));
		SessionManager.getInstance(this.hostActivity).addStateListener(this);
		RefreshNotifier.getInstance().addListener(this);
		// Without auto-login the unlogged prompt covers the content; otherwise the login layer is
		// hidden.
		if (!SessionManager.getInstance(this.hostActivity).isAutoLogin())
			this.loginLayout.showUnlogin();
		else
			this.loginLayout.hide();
	}

	@Override
	public void onLoginSuccess() {
		this.loginLayout.hide();
		// Nothing more happens if the fragment is hidden or a load was already started since the
		// last logout.
		if ((!isVisibleToUser()) || (this.loading))
			return;
		this.headerLayout.setUserId(SessionManager.getInstance(this.hostActivity).getUserId());
		showLoading();
		loadFirstPage();
	}

	@Override
	public void onLogout() {
		this.loading = false;
		this.loginLayout.showUnlogin();
	}

	@Override
	public void onLoginError() {
		this.loginLayout.showLoggingIn();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row, counting header and footer views, is on screen; for example 1
		// header + 10 items + 1 footer gives totalItemCount 12.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Fewer than 10 items means the first page was short, and a non-null nextPageLoader
			// means a page is already loading.
			if ((this.items.size() < 10) || (this.nextPageLoader != null)) {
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
