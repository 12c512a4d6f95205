/*
 * Shows a list of game entries under a header and above a footer. loadData fetches the first page
 * through TripleListLoader, and scrolling to the end fetches later pages of 10 through
 * ListItemsLoader, using the current item count as the offset. The list adapter shares the items
 * list with both callbacks, which append to it and then notify the adapter. Item add and remove
 * events, logout and login keep each entry's follow flag up to date, and login can trigger a full
 * reload.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.GameContentAdapter;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ItemListener;
import com.melrivik.bean.GameBean;
import com.melrivik.data.remote.model.ListItemsLoader;
import com.melrivik.data.remote.model.TripleListLoader;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.FragmentGameHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class GameVideoFragment extends BaseFragment implements AbsListView.OnScrollListener, ItemListener, UserStateListener, LogoutListener {
  /**
   * These fields are package-private so the page callbacks can update them directly.
   */
  FragmentGameHeaderLayout headerLayout;
  ListView listView;
  GameContentAdapter adapter;
  List items;
  FooterView footerView;
  /**
   * Each loader is non-null while its request is running. A non-null nextPageLoader stops onScroll
   * from starting a second request.
   */
  TripleListLoader firstPageLoader;
  ListItemsLoader nextPageLoader;
  /**
   * Login state captured by the last loadData. onLoginSuccess reloads only when this was false.
   */
  private boolean attentionOn;

  private void loadNextPage() {
    // The offset is the number of items already held. For example, after 20 items it asks for 10
    // starting at offset 20.
    this.nextPageLoader = new ListItemsLoader(this.hostActivity, this.items.size(), 10, new GameVideoNextPageCallback(this));
    this.nextPageLoader.execute();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_games_video;
  }

  @Override
  protected void reloadData() {
    this.showLoading();
    this.loadData(this.hostActivity);
  }

  @Override
  public void releaseChildFragments() {
    // Unregistering first means later item and session events no longer reach this fragment after
    // its views are released.
    ItemEventDispatcher.getInstance().removeItemListener(this);
    SessionManager.getInstance(this.hostActivity).removeStateListener(this);
    SessionManager.getInstance(this.hostActivity).removeLogoutListener(this);
    if(this.headerLayout != null) {
      // If headerLayout is non-null, this assumes listView is still set.
      this.listView.removeHeaderView(this.headerLayout);
      this.headerLayout.removeAllViews();
      this.headerLayout = null;
    }

    if(this.footerView != null) {
      this.listView.removeFooterView(this.footerView);
      this.footerView.removeAllViews();
      this.footerView = null;
    }

    if(this.items != null) {
      items.clear();
      items = null;
    }

    this.adapter = null;
    if(this.listView != null) {
      this.listView.setAdapter(null);
      this.listView = null;
    }

    this.firstPageLoader = null;
    this.nextPageLoader = null;
    super.releaseChildFragments();
  }

  @Override
  public void loadData(Context context) {
    this.attentionOn = SessionManager.getInstance(this.hostActivity).isLoggedIn();
    // Passing items.size() as the offset means a reload after items.clear() starts again at 0.
    this.firstPageLoader = new TripleListLoader(this.hostActivity, this.items.size(), 10, new GameVideoFirstPageCallback(this));
    this.firstPageLoader.execute();
  }

  @Override
  public void initViews(View view) {
    this.listView = (ListView)view.findViewById(R.id.fragment_game_listview);
    this.headerLayout = (FragmentGameHeaderLayout)ViewUtils.inflateView(this.hostActivity, R.layout.fragment_game_header);
    this.listView.addHeaderView(this.headerLayout);
    this.footerView = (FooterView)ViewUtils.inflateView(this.hostActivity, R.layout.layout_footerview);
    this.listView.addFooterView(this.footerView);
    this.footerView.setContentVisible(false);
    // The adapter wraps this same list, so the callbacks' addAll calls show up after
    // notifyDataSetChanged.
    this.items = new ArrayList();
    this.adapter = new GameContentAdapter(this.hostActivity, this.items);
    this.listView.setAdapter(this.adapter);
    this.attachLoadingLayout(view, R.id.fragment_games_video_content_layout);
    // These three registrations are undone in releaseChildFragments.
    ItemEventDispatcher.getInstance().addItemListener(this);
    SessionManager.getInstance(this.hostActivity).addStateListener(this);
    SessionManager.getInstance(this.hostActivity).addLogoutListener(this);
  }

  @Override
  public void onLogoutComplete() {
    this.attentionOn = false;

    // After logout, every loaded entry is shown as not followed.
    for(int i = 0; i < this.items.size(); ++i) {
      ((GameBean)this.items.get(i)).follow = 0;
    }

    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoginSuccess() {
    // Reloads only when data was loaded, the fragment is visible and the last load was made while
    // logged out. Removing the scroll listener first prevents a next-page request while the list
    // is empty.
    if(this.isDataLoaded() && this.isVisibleToUser() && !this.attentionOn) {
      this.listView.setOnScrollListener(null);
      this.items.clear();
      this.adapter.notifyDataSetChanged();
      this.loadData(this.hostActivity);
    }

  }

  @Override
  public void onItemAdded(String gameId) {
    // Only the first entry whose gameId matches is changed. The adapter is refreshed even when
    // nothing matches.
    for(int i = 0; i < this.items.size(); ++i) {
      GameBean game = (GameBean)this.items.get(i);
      if(game.gameId.equals(gameId)) {
        game.follow = 1;
        break;
      }
    }

    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onLogout() {
  }

  @Override
  public void onItemRemoved(String gameId) {
    for(int i = 0; i < this.items.size(); ++i) {
      GameBean game = (GameBean)this.items.get(i);
      if(game.gameId.equals(gameId)) {
        game.follow = 0;
        break;
      }
    }

    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoginError() {
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cancels the push notification with id 145 whenever this fragment resumes.
    PushNotificationHelper.cancelNotification(this.hostActivity, 145);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // totalItemCount includes the header and footer rows. For example, first 0, visible 12 and
    // total 12 means the end is visible, so a page is requested if none is pending.
    if(firstVisibleItem + visibleItemCount == totalItemCount && this.nextPageLoader == null) {
      this.footerView.setContentVisible(true);
      this.loadNextPage();
    }

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
