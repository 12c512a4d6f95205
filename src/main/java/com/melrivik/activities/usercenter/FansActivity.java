/*
 * Shows a paged list of a user's fans, whose id comes from the "user_id" extra. The first page
 * loads once the context is ready, retry reloads it, and reaching the end of the list loads more.
 * Both requests ask for 10 items starting at the number already held, and their callbacks receive
 * this activity. A non-null loadMoreTask blocks further load-more requests.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.FansListAdapter;
import com.melrivik.data.remote.model.IndexedListRequest;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝好友
 */
public class FansActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

   ListView listView;

   List dataList;

   FansListAdapter adapter;

   FooterView footerView;

   private String userId;

   IndexedListRequest loadTask;
   IndexedListRequest loadMoreTask;

   private void loadMore() {
      // The current item count is the start: with 20 fans held, the request starts at 20 and asks
      // for 10 more.
      loadMoreTask = new IndexedListRequest(context, userId, dataList.size(), 10,
            new FansMoreCallback(this));
      loadMoreTask.execute();
   }

   @Override
   public int initStatusBar() {
      return R.id.layout_content;
   }

   @Override
   protected void onContextReady(Context context) {
      // Also starts at dataList.size(), which is 0 on a fresh list.
      loadTask = new IndexedListRequest(this.context, userId, dataList.size(), 10,
            new FansLoadCallback(this));
      loadTask.execute();
   }

   @Override
   protected void initSwipeLayout() {
      setTitle("粉丝好友");
   }

   @Override
   protected void initViews() {
      listView = (ListView) findViewById(R.id.layout_listview);
      footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
      listView.addFooterView(footerView);
      footerView.setContentVisible(false);
      dataList = new ArrayList();
      adapter = new FansListAdapter(context, dataList);
      listView.setAdapter(adapter);
      userId = getIntent().getStringExtra("user_id");
   }

   @Override
   public void onRetry() {
      showContent();
      onContextReady(context);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.layout_listview;
   }

   @Override
   protected void removeContentViews() {
      if (footerView != null) {
         // The footer is removed while listView is still set, so this block must stay before the
         // list block.
         listView.removeFooterView(footerView);
         footerView = null;
      }
      if (listView != null) {
         listView.setOnScrollListener(null);
         listView.setAdapter(null);
         listView = null;
      }
      adapter = null;
      if (dataList != null) {
         dataList.clear();
         dataList = null;
      }
      loadTask = null;
      loadMoreTask = null;
      super.removeContentViews();
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // The footer counts in totalItemCount, so this holds once the last row is visible, e.g.
      // first 5 plus 6 visible equals a total of 11.
      if (firstVisibleItem + visibleItemCount == totalItemCount) {
         // Only one load-more at a time: while a task is held, the check fails.
         if (loadMoreTask == null) {
            footerView.setContentVisible(true);
            loadMore();
         }
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

}
