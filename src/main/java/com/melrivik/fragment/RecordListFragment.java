/*
 * Lists PostAuditBean rows in a RejectVideoAdapter built with the edit flag cleared, and handles
 * deletion and login state for them. Loading starts only under auto-login; otherwise a login layer
 * covers the content until onLoginSuccess, which starts the first page if the fragment is visible
 * and nothing has loaded yet. The first page and later pages use offset items.size() with a page
 * size of 10, and their sibling callbacks append rows and attach or detach the scroll listener.
 * Deletion stores the row in onDelete; onFirstShow then sends the request if a row is pending.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.OnRejectVideoActionListener;
import com.melrivik.adapter.RejectVideoAdapter;
import com.melrivik.bean.PostAuditBean;
import com.melrivik.data.remote.model.CountListLoader;
import com.melrivik.data.remote.model.SearchListLoader;
import com.melrivik.data.remote.model.SingleTextRequest;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.LoginLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends BaseFragment implements AbsListView.OnScrollListener,
		OnRejectVideoActionListener, UserStateListener {
	ListView listView;

	RejectVideoAdapter adapter;
	List items;
	FooterView footerView;

	private LoginLayout loginLayout;

	/**
	 * Set by onDelete and read by onFirstShow and RecordDeleteCallback to remove that row from
	 * items.
	 */
	PostAuditBean pendingBean;

	CountListLoader listTask;
	SearchListLoader scrollTask;
	SingleTextRequest deleteTask;
	/**
	 * True from the first-page start until logout, so onLoginSuccess does not start a duplicate
	 * load.
	 */
	private boolean loadStarted;

	private void loadFirstPage() {
		loadStarted = true;
		listTask = new CountListLoader(hostActivity, 0, items.size(), 10, new RecordLoadCallback(this));
		listTask.execute();
	}

	private void loadNextPage() {
		// The offset is the number of rows held: with 30 loaded, the request starts at 30.
		scrollTask = new SearchListLoader(hostActivity, 0, items.size(), 10, new RecordScrollLoadCallback(this));
		scrollTask.execute();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.layout_listview;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		// Removes the state listener that setupLoginLayer registered.
		SessionManager.getInstance(hostActivity).removeStateListener(this);

		if (footerView != null) {
			// This must happen before listView is set to null just below.
			listView.removeFooterView(footerView);
			footerView = null;
		}

		if (listView != null) {
			listView.setAdapter(null);
			listView.setOnScrollListener(null);
			listView = null;
		}

		adapter = null;

		if (items != null) {
			items.clear();
			items = null;
		}

		if (loginLayout != null) {
			loginLayout.removeAllViews();
			loginLayout = null;
		}

		listTask = null;
		scrollTask = null;

		super.releaseChildFragments();
	}

	@Override
	void onFirstShow() {
		// Without a pending row, the dialog is simply closed.
		if (pendingBean == null) {
			dismissDialog();
			return;
		}

		deleteTask = new SingleTextRequest(hostActivity, pendingBean.postId, new RecordDeleteCallback(this));
		deleteTask.execute();
	}

	protected void showEmptyHint() {
		super.showErrorMessage(hostActivity.getString(R.string.nodata_need_record));
	}

	public boolean isEditing() {
		// Returns the adapter's hideMenu result; this needs initViews to have created the adapter.
		return adapter.hideMenu();
	}

	@Override
	public void loadData(Context activity) {
		// Logged-out sessions fetch nothing here; onLoginSuccess starts the load later.
		if (SessionManager.getInstance(hostActivity).isAutoLogin())
			loadFirstPage();
	}

	@Override
	public void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.layout_listview);
		attachLoadingLayout(view, R.id.layout_content);

		footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);

		listView.addFooterView(footerView);

		items = new ArrayList();

		adapter = new RejectVideoAdapter(hostActivity, items, false, this);
		listView.setAdapter(adapter);

		// The footer stays hidden until onScroll starts a next-page load.
		footerView.setContentVisible(false);
	}

	@Override
	public void onDelete(PostAuditBean item) {
		pendingBean = item;
		// The delete request is not sent here; onFirstShow sends it for pendingBean.
		showDialog("正在提交信息中,请稍后~");
	}

	@Override
	public void onModify(PostAuditBean item) {
	}

	@Override
	protected void setupLoginLayer(View view) {
		ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
		loginLayout = (LoginLayout) ViewUtils.inflateView(hostActivity, R.layout.layout_login);
		contentLayout.addView(loginLayout);

		SessionManager.getInstance(hostActivity).addStateListener(this);

		loginLayout.setUnloginClick(new RecordLoginClickListener(this));

		if (!SessionManager.getInstance(hostActivity).isAutoLogin())
			loginLayout.showUnlogin();
		else {
			loginLayout.hide();
		}
	}

	@Override
	public void onMenuOpened(int position) {
		// Converts the adapter position to a visible-child index: position 7 with 5 first visible
		// gives child 2.
		View view = listView.getChildAt(position - listView.getFirstVisiblePosition());

		int[] locations = new int[2];
		view.getLocationInWindow(locations);
		int extraLength = DensityUtils.dpToPx(hostActivity, 125f);
		// If the row's top plus 125 dp exceeds the screen height, the row is moved to sit
		// extraLength above the list's bottom edge.
		if (locations[1] + extraLength > hostActivity.getResources().getDisplayMetrics().heightPixels)
			listView.setSelectionFromTop(position, listView.getHeight() - extraLength);
	}

	@Override
	public void onLoginSuccess() {
		loginLayout.hide();

		// Requires the fragment to be visible and loadStarted to be false, which prevents a second
		// first-page load.
		if (isVisibleToUser() && !loadStarted) {
			showLoading();
			loadFirstPage();
		}
	}

	@Override
	public void onLogout() {
		// Cleared so that the next login reloads from scratch.
		loadStarted = false;
		loginLayout.showUnlogin();
	}

	@Override
	public void onLoginError() {
		loginLayout.showLoggingIn();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The bottom is reached when first plus visible equals total, footer included; a non-null
		// scrollTask blocks overlapping requests.
		if (firstVisibleItem + visibleItemCount == totalItemCount && scrollTask == null) {
			footerView.setContentVisible(true);
			loadNextPage();
		}
	}
}
