/*
 * Shows a pull-to-refresh list of dynamic items under a header whose notice text follows pageType.
 * loadData branches on login state: logged out, it resets to type 1 and fetches through
 * StatusLoadCallback; logged in, it fetches through DynamicLoadCallback, which picks type 2 or 3
 * from the profile's attendState. Session listeners reload only when login state crosses between
 * type 1 and types 2/3. The callbacks, AutoScrollTask and ScrollStep all read and write this
 * fragment's package-private fields directly.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.VideoDetailAdapter2;
import com.melrivik.data.remote.model.ProfileRequest;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FragmentAttendDynamicHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AttentionDynamicFragment
    extends BaseFragment
    implements UserStateListener, LogoutListener, PullToRefreshBase.OnRefreshListener {

  // 1: not logged in; 2 or 3: taken from the server's attend state
  public int pageType = 1;

  PullToRefreshListView pullRefreshList;

  List items;
  VideoDetailAdapter2 adapter;

  FragmentAttendDynamicHeaderView headerView;

  /**
   * Replaced by each new request; both callbacks read the profile through this field, not through
   * the request that called them.
   */
  ProfileRequest loader;

  Handler scrollHandler;
  /**
   * Gates setNoticeText; cleared by NoticeCancelListener and AutoScrollTask, set again when
   * pageType changes or the user logs out.
   */
  boolean showNotice = true;
  /**
   * Stays 0 until HeaderLayoutListener runs, and AutoScrollTask does nothing while it is 0.
   */
  int headerHeight = 0;

  /**
   * Only reached from the logged-out branch of loadData, after pageType has been forced to 1.
   */
  private void refreshNotice() {
    if (showNotice) {
      headerView.setNoticeText(pageType);
    }

    loadAttentionStatus();
  }

  private void loadAttentionStatus() {
    loader = new ProfileRequest(hostActivity, new StatusLoadCallback(this));
    loader.execute();
  }

  /**
   * Reuses any earlier handler, so every callback posted on it is cancelled by
   * releaseChildFragments.
   */
  void scheduleScrollHint() {
    if (scrollHandler == null) {
      scrollHandler = new Handler();
    }
    // Each call posts another task, so repeated successful loads can queue several hints.
    scrollHandler.postDelayed(new AutoScrollTask(this), 3000L);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_attention_status;
  }

  @Override
  protected void reloadData() {
    showLoading();
    loadData(hostActivity);
  }

  @Override
  public void releaseChildFragments() {
    // Unregistered first so session events cannot reach the fields nulled below.
    SessionManager.getInstance(hostActivity).removeLogoutListener(this);
    SessionManager.getInstance(hostActivity).removeStateListener(this);

    if (scrollHandler != null) {
      scrollHandler.removeCallbacksAndMessages(null);
      scrollHandler = null;
    }

    // The header was added to the inner refreshable ListView, so it is removed from there, not
    // from the wrapper.
    if (headerView != null) {
      ((ListView) pullRefreshList.getRefreshableView()).removeHeaderView(headerView);
      headerView.removeAllViews();
      headerView = null;
    }

    if (pullRefreshList != null) {
      pullRefreshList.setOnScrollListener(null);
      pullRefreshList.setAdapter(null);
      pullRefreshList = null;
    }

    if (adapter != null) {
      adapter.release();
      adapter = null;
    }

    if (items != null) {
      items.clear();
      items = null;
    }

    loader = null;
    super.releaseChildFragments();
  }

  @Override
  public void loadData(Context context) {
    showLoading();

    if (!SessionManager.getInstance(hostActivity).isLoggedIn()) {
      // Example: logging out on page 3 sets showNotice, empties the old dynamic list, then
      // pageType becomes 1; on page 1 the list is kept.
      if (pageType != 1) {
        showNotice = true;
        items.clear();
        adapter.notifyDataSetChanged();
      }

      pageType = 1;
      refreshNotice();
    } else {
      loader = new ProfileRequest(hostActivity, new DynamicLoadCallback(this));
      loader.execute();
    }
  }

  @Override
  protected void initViews(View v) {
    attachLoadingLayout(v, R.id.fragment_attention_dynamic_content);

    pullRefreshList =
        (PullToRefreshListView) v.findViewById(R.id.fragment_attention_status_listview);
    headerView = (FragmentAttendDynamicHeaderView)
        ViewUtils.inflateView(hostActivity, R.layout.fragment_attended_dynamic_header);
    // Fires on every layout pass, so headerHeight follows later size changes of the header.
    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    headerView.setOnNoticeCancelListener(new NoticeCancelListener(this));
    ((ListView) pullRefreshList.getRefreshableView()).addHeaderView(headerView);
    pullRefreshList.setOnRefreshListener(this);

    // Shared by reference with the adapter; callbacks change it and then call
    // notifyDataSetChanged.
    items = new ArrayList();
    adapter = new VideoDetailAdapter2(hostActivity, items, true);
    pullRefreshList.setAdapter(adapter);

    SessionManager.getInstance(hostActivity).addStateListener(this);
    SessionManager.getInstance(hostActivity).addLogoutListener(this);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView) {
    // Cleared first because DynamicLoadCallback appends, and without this a refresh would
    // duplicate rows.
    items.clear();
    adapter.notifyDataSetChanged();
    loadData(hostActivity);
  }

  @Override
  public void onLogoutComplete() {
    // Only pages showing logged-in content (2 or 3) need to reload to the logged-out view.
    if (pageType == 2 || pageType == 3) {
      loadData(hostActivity);
    }
  }

  @Override
  public void onLoginSuccess() {
    // Only the logged-out page (type 1) reloads after login.
    if (pageType == 1) {
      loadData(hostActivity);
    }
  }

  @Override
  public void onLoginError() {

  }

  @Override
  public void onLogout() {

  }
}
