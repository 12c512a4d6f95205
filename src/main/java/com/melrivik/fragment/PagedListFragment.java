/*
 * Shows a paged list of users with a footer spinner. loadData fetches one page at offset
 * dataList.size() through ListLoadCallback2, which turns on this fragment's scroll listener after
 * a full page. onScroll then calls loadMore when the bottom is reached. Login, logout and
 * text-notifier events update each user's follow value in place or reload the list.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.CelebrityAdapter;
import com.melrivik.bean.UserProfileBean;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.data.remote.model.GroupListRequest;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class PagedListFragment
    extends BaseFragment
    implements AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener, TextListener, UserStateListener, LogoutListener {

  GroupListRequest refreshLoader;
  /**
   * A non-null value blocks new loadMore calls from onScroll.
   */
  GroupListRequest moreLoader;
  CelebrityAdapter listAdapter;

  FooterView footerView;
  ListView listView;

  /**
   * Set from the login state in initViews and changed by session events; onLoginSuccess reloads
   * only while it is false.
   */
  private boolean hasMore;
  List dataList = new ArrayList();

  private void loadMore() {
    // Example: with 20 items loaded, the request asks for offset 20, count 10.
    moreLoader = new GroupListRequest(hostActivity,
        dataList.size(), 10, new GameListLoadCallback(this));

    moreLoader.execute();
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
    TextNotifier.getInstance().removeListener(this);
    SessionManager.getInstance(hostActivity).removeLogoutListener(this);
    SessionManager.getInstance(hostActivity).removeStateListener(this);

    if (footerView != null) {
      listView.removeFooterView(footerView);
      footerView = null;
    }

    if (listView != null) {
      listView.setAdapter(null);
      listView.setOnItemClickListener(null);
      listView.setOnScrollListener(null);
      listView = null;
    }

    listAdapter = null;

    if (dataList != null) {
      dataList.clear();
      dataList = null;
    }

    refreshLoader = null;
    moreLoader = null;

    super.releaseChildFragments();
  }

  @Override
  public void loadData(Context context) {
    // Uses the same offset as loadMore; after onLoginSuccess clears the list, this is 0.
    refreshLoader = new GroupListRequest(hostActivity,
        dataList.size(), 10, new ListLoadCallback2(this));
    refreshLoader.execute();
  }

  @Override
  public void initViews(View v) {
    listView = (ListView) v.findViewById(R.id.layout_listview);
    footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
    // On older Android versions a footer must be added before setAdapter, so this order matters.
    listView.addFooterView(footerView);
    footerView.setContentVisible(false);

    listAdapter = new CelebrityAdapter(hostActivity, dataList);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(this);

    attachLoadingLayout(v, R.id.layout_content);
    hasMore = SessionManager.getInstance(hostActivity).isLoggedIn();
    SessionManager.getInstance(hostActivity).addLogoutListener(this);
    SessionManager.getInstance(hostActivity).addStateListener(this);
    TextNotifier.getInstance().addListener(this);
  }

  @Override
  public void onLogoutComplete() {
    hasMore = false;

    // Every loaded user drops to follow 0 on logout; rows are redrawn once afterwards.
    for (int i = 0; i < dataList.size(); i++) {
      ((UserProfileBean) dataList.get(i)).follow = 0;
    }
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void onLoginSuccess() {
    // Example: loaded and visible while logged out (hasMore false) reloads from offset 0;
    // otherwise nothing happens.
    if (isDataLoaded() && isVisibleToUser() && !hasMore) {
      hasMore = true;
      dataList.clear();
      listAdapter.notifyDataSetChanged();
      loadData(hostActivity);
    }
  }

  @Override
  public void onTextAdded(String userId) {
    for (int i = 0; i < dataList.size(); i++) {
      UserProfileBean user = (UserProfileBean) dataList.get(i);
      // Stops at the first match; user.userId must be non-null. The adapter is not notified here.
      if (user.userId.equals(userId)) {
        user.follow = 1;
        break;
      }
    }
  }

  @Override
  public void onLoginError() {

  }

  @Override
  public void onLogout() {

  }

  @Override
  public void onTextRemoved(String userId) {
    for (int i = 0; i < dataList.size(); i++) {
      UserProfileBean user = (UserProfileBean) dataList.get(i);
      if (user.userId.equals(userId)) {
        user.follow = 0;
        break;
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
    // Positions at or past dataList.size() are the footer row and are ignored.
    if (pos < dataList.size()) {
      UserProfileBean groupBean = (UserProfileBean) dataList.get(pos);
      AppNavigator.openMyZone(hostActivity, groupBean.userId);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // True when the last visible row is the last row; example: first 5 and 6 visible of 11 (10
    // items plus footer).
    if (firstVisibleItem + visibleItemCount == totalItemCount) {
      if (moreLoader == null) {
        footerView.setContentVisible(true);
        loadMore();
      }
    }
  }
}
