/*
 * Shows a list of followed friends in pages of ten, fetched by RangeListRequest with the current
 * list size as the start offset. Pull-to-refresh clears the list and reloads from offset zero, and
 * reaching the list's end fetches the next page. loadTask holds the latest request so a new
 * first-page load can cancel it. initViews registers with TextNotifier and ActionNotifier: a
 * removal event drops the matching row, and a finished action reloads while fewer than ten rows
 * are shown. removeContentViews unregisters both listeners and releases the views and list.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.AttentionFriendAdapter;
import com.melrivik.api.ActionListener;
import com.melrivik.api.ActionNotifier;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.bean.AttentionBean;
import com.melrivik.data.remote.model.RangeListRequest;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注好友列表
 */
public class AttentionsFriendsActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener,
      ActionListener, TextListener, PullToRefreshBase.OnRefreshListener {
   PullToRefreshListView listView;
   List dataList;
   AttentionFriendAdapter adapter;
   FooterView footerView;
   private String userId;
   RangeListRequest loadTask;

   /**
    * Asks for ten rows starting at the current row count, so with 10 rows loaded the next request
    * starts at 10.
    */
   private void loadMore() {
      loadTask = new RangeListRequest(context, userId, dataList.size(), 10, new AttentionsMoreCallback(
            this));
      loadTask.execute();
   }

   /**
    * Inflates the empty-list prompt with no parent, wires its text to AttentionsAddClick and hands
    * it to addHeader.
    */
   final void addNoDataMoreView() {
      View view = getLayoutInflater().inflate(R.layout.activity_attention_friends_nodata_more_view, null);
      TextView textView = (TextView) view.findViewById(R.id.activity_attentions_friends_nodata_more);
      textView.setOnClickListener(new AttentionsAddClick(this));
      addHeader(view);
   }

   @Override
   public int initStatusBar() {
      return R.id.activity_attention_friends_content;
   }

   @Override
   protected void onContextReady(Context context) {
      // A page still on its way, such as a scroll load when the list is pulled, is dropped.
      if (loadTask != null)
         loadTask.setCancelled(true);
      // Right after refreshData the offset is 0, but from onActionFinished it is the current
      // count, so with 4 rows it asks for rows from 4 onward.
      loadTask = new RangeListRequest(this.context, userId, dataList.size(), 10, new AttentionsLoadCallback(
            this));
      loadTask.execute();
   }

   @Override
   public void onRefresh(PullToRefreshBase refreshView) {
      // Drops the shown rows and requests the first page again.
      refreshData();
   }

   @Override
   protected void initSwipeLayout() {
   }

   @Override
   protected void initViews() {
      setTitle(getString(R.string.text_attention_friends));
      listView = (PullToRefreshListView) findViewById(R.id.activity_attention_friends_listview);
      // The footer stays hidden until onScroll starts a load.
      footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
      listView.getRefreshableView().addFooterView(footerView);
      footerView.setContentVisible(false);
      dataList = new ArrayList();
      // The adapter is built over dataList, so every change to that list is followed by
      // notifyDataSetChanged.
      adapter = new AttentionFriendAdapter(context, dataList);
      listView.setOnScrollListener(this);
      listView.setAdapter(adapter);
      listView.setOnRefreshListener(this);
      TextNotifier.getInstance().addListener(this);
      ActionNotifier.getInstance().addListener(this);
   }

   @Override
   public void onRetry() {
      // The content view is shown again before the first page is requested once more.
      super.onRetry();
      showContent();
      onContextReady(context);
   }

   @Override
   public void onTextAdded(String userId) {
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_attention_friends;
   }

   @Override
   public void onTextRemoved(String userId) {
      // Only the first row with a matching userId is removed; the break also keeps the loop from
      // skipping an index after the list shrinks.
      for (int i = 0; i < dataList.size(); i++) {
         AttentionBean bean = (AttentionBean) dataList.get(i);
         if (bean.userId.equals(userId)) {
            dataList.remove(i);
            adapter.notifyDataSetChanged();
            break;
         }
      }
      // An emptied list triggers a fresh first-page load instead of staying blank.
      if (dataList.isEmpty()) {
         refreshData();
      }
   }

   @Override
   public void removeContentViews() {
      // Listeners are removed first so no notifier event reaches the list while it is being torn
      // down.
      TextNotifier.getInstance().removeListener(this);
      ActionNotifier.getInstance().removeListener(this);
      // The footer is detached while listView is still set, since that removal goes through it.
      if (footerView != null) {
         listView.getRefreshableView().removeFooterView(footerView);
         footerView = null;
      }
      if (listView != null) {
         listView.setOnScrollListener(null);
         listView.setAdapter(null);
         listView.setOnItemClickListener(null);
         listView = null;
      }
      adapter = null;
      if (dataList != null) {
         dataList.clear();
         dataList = null;
      }
      loadTask = null;
      super.removeContentViews();
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // totalItemCount comes from the list view and includes its added views; with 5 rows visible
      // from index 6 and 11 in total, the sum equals the total and a load may start. Lists under
      // ten rows never page.
      if (firstVisibleItem + visibleItemCount == totalItemCount && dataList.size() >= 10) {
         // A new page is requested only when no request is currently held in loadTask.
         if (loadTask == null) {
            footerView.setContentVisible(true);
            loadMore();
         }
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   public void refreshData() {
      dataList.clear();
      adapter.notifyDataSetChanged();
      onContextReady(context);
   }

   @Override
   public void onActionStarted() {
   }

   @Override
   public void onActionFinished() {
      // 列表不足一页时重新加载
      if(dataList.size()<10){
         onContextReady(context);
      }
   }
}
