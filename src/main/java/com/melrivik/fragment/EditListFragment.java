/*
 * Lists PostAuditBean rows in a RejectVideoAdapter built with the edit flag set, and handles
 * delete, modify and login state for them. Loading starts only when the session reports
 * auto-login; otherwise a login layer covers the content, and onLoginSuccess starts the first page
 * if the fragment is visible and nothing has loaded yet. The first page and later pages both use
 * offset items.size() and a page size of 10. Their sibling callback classes append to items and
 * attach or detach the scroll listener. A MessageNotifier message equal to a row's postId removes
 * that row.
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
import com.melrivik.api.MessageListener;
import com.melrivik.api.MessageNotifier;
import com.melrivik.bean.PostAuditBean;
import com.melrivik.data.remote.model.CountListLoader;
import com.melrivik.data.remote.model.SearchListLoader;
import com.melrivik.data.remote.model.SingleTextRequest;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.LoginLayout;

import java.util.ArrayList;
import java.util.List;

public class EditListFragment extends BaseFragment implements AbsListView.OnScrollListener,
		OnRejectVideoActionListener, MessageListener, UserStateListener {
	ListView listView;

	RejectVideoAdapter adapter;
	List items;
	FooterView footerView;

	private LoginLayout loginLayout;

	/**
	 * The row chosen in onDelete. onFirstShow reads it to send the delete request, and
	 * EditDeleteCallback removes it from items.
	 */
	PostAuditBean pendingBean;

	CountListLoader listTask;
	SearchListLoader scrollTask;
	SingleTextRequest deleteTask;
	/**
	 * Set when a first-page load starts and reset on logout, so onLoginSuccess does not start a
	 * second first-page load.
	 */
	private boolean loadStarted;

	private void loadFirstPage() {
		loadStarted = true;
		listTask = new CountListLoader(hostActivity, 1, items.size(), 10, new EditListLoadCallback(this));
		listTask.execute();
	}

	private void loadNextPage() {
		// The offset is the count already shown: after one full page of 10, this asks from offset
		// 10.
		scrollTask = new SearchListLoader(hostActivity, 1, items.size(), 10, new EditScrollLoadCallback(this));
		scrollTask.execute();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.layout_listview;
	}

	@Override
	protected void reloadData() {
		showLoading();
		// Loading runs through loadData, so a logged-out user fetches nothing until
		// onLoginSuccess.
		loadData(hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		MessageNotifier.getInstance().removeListener(this);
		// Removes the state listener added in setupLoginLayer and the message listener added in
		// initViews, so neither calls back into a released fragment.
		SessionManager.getInstance(hostActivity).removeStateListener(this);

		if (footerView != null) {
			// The footer is detached while listView is still referenced; listView is set to null
			// just below.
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
		// With no row pending, only the dialog is closed and no request is sent.
		if (pendingBean == null) {
			dismissDialog();
			return;
		}

		deleteTask = new SingleTextRequest(hostActivity, pendingBean.postId, new EditDeleteCallback(this));
		deleteTask.execute();
	}

	protected void showEmptyHint() {
		super.showErrorMessage(hostActivity.getString(R.string.nodata_need_edit));
	}

	public boolean isEditing() {
		// Passes on the adapter's hideMenu result; adapter is null before initViews and after
		// release.
		return adapter.hideMenu();
	}

	@Override
	public void loadData(Context activity) {
		// A logged-out session loads nothing here; the load starts later from onLoginSuccess.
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

		adapter = new RejectVideoAdapter(hostActivity, items, true, this);
		listView.setAdapter(adapter);

		// The footer stays hidden until onScroll asks for another page.
		footerView.setContentVisible(false);

		// Registered here and removed in releaseChildFragments.
		MessageNotifier.getInstance().addListener(this);
	}

	@Override
	public void onDelete(PostAuditBean item) {
		pendingBean = item;
		// Only records the row and shows the dialog; the delete request itself is sent from
		// onFirstShow.
		showDialog("正在提交信息中,请稍后~");
	}

	@Override
	public void onModify(PostAuditBean item) {
		AppNavigator.openVideoUpdateReject(hostActivity, item.postId, item.postTitle, item.postContent, item.videoUrl);
	}

	@Override
	protected void setupLoginLayer(View view) {
		ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
		loginLayout = (LoginLayout) ViewUtils.inflateView(hostActivity, R.layout.layout_login);
		contentLayout.addView(loginLayout);

		SessionManager.getInstance(hostActivity).addStateListener(this);

		loginLayout.setUnloginClick(new EditLoginClickListener(this));

		if (!SessionManager.getInstance(hostActivity).isAutoLogin())
			loginLayout.showUnlogin();
		else {
			loginLayout.hide();
		}
	}

	@Override
	public void onMessage(String message) {
		// Removes only the first row whose postId matches, and stops at once, so removing from
		// items during the loop does not skip rows.
		for (int i = 0; i < items.size(); ++i) {
			PostAuditBean item = (PostAuditBean) items.get(i);
			if (item.postId.equals(message)) {
				items.remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onMenuOpened(int position) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position: position 12 with 9 first visible gives child 3.
		View view = listView.getChildAt(position - listView.getFirstVisiblePosition());

		int[] locations = new int[2];
		view.getLocationInWindow(locations);
		int extraLength = DensityUtils.dpToPx(hostActivity, 125f);
		// If the row's top plus 125 dp would pass the screen height, the list scrolls so the row
		// starts extraLength above its bottom. For example, with extraLength 375 px and a list
		// 1600 px high, the row is placed 1225 px from the top.
		if (locations[1] + extraLength > hostActivity.getResources().getDisplayMetrics().heightPixels)
			listView.setSelectionFromTop(position, listView.getHeight() - extraLength);
	}

	@Override
	public void onLoginSuccess() {
		loginLayout.hide();

		// Loads only while visible and not yet started; otherwise the load is left to loadData
		// when the fragment is shown.
		if (isVisibleToUser() && !loadStarted) {
			showLoading();
			loadFirstPage();
		}
	}

	@Override
	public void onLogout() {
		// Reset so that the next login can start a fresh first-page load.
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
		// The scroll listener is attached only after a full first page, and scrollTask being
		// non-null blocks a second request while one is running.
		if (firstVisibleItem + visibleItemCount == totalItemCount && scrollTask == null) {
			footerView.setContentVisible(true);
			loadNextPage();
		}
	}
}
