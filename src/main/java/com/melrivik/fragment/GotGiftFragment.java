/*
 * Lists the user's received gifts, requested from TagItemsLoader with the tag "get" in pages of
 * 10. The first page comes from loadData and later pages from onScroll, each using the current
 * item count as the offset. The two callbacks append to the shared items list and manage the
 * footer and scroll listener.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.ObtainedGiftAdapter;
import com.melrivik.data.remote.model.TagItemsLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class GotGiftFragment extends BaseFragment implements AbsListView.OnScrollListener {
  ListView listView;
  ObtainedGiftAdapter adapter;
  List items;
  FooterView footerView;
  /**
   * Each loader is non-null while its request is running. nextPageLoader also blocks overlapping
   * page requests.
   */
  TagItemsLoader firstPageLoader;
  TagItemsLoader nextPageLoader;
  private TextView noticeTitle;

  private void loadNextPage() {
    this.nextPageLoader = new TagItemsLoader(this.hostActivity, "get", this.items.size(), 10, new GotGiftNextPageCallback(this));
    this.nextPageLoader.execute();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_got_gift;
  }

  @Override
  protected void reloadData() {
    this.showLoading();
    this.loadData(this.hostActivity);
  }

  @Override
  public void releaseChildFragments() {
    // Only drops references; unlike GameVideoFragment, it does not detach the footer or the
    // adapter from the list.
    this.footerView = null;
    this.listView = null;
    this.adapter = null;
    this.items = null;
    this.noticeTitle = null;
    this.firstPageLoader = null;
    this.nextPageLoader = null;
    super.releaseChildFragments();
  }

  @Override
  public void loadData(Context context) {
    // The offset is items.size(), which is 0 on a fresh or cleared list.
    this.firstPageLoader = new TagItemsLoader(this.hostActivity, "get", this.items.size(), 10, new GotGiftFirstPageCallback(this));
    this.firstPageLoader.execute();
  }

  @Override
  public void initViews(View view) {
    this.noticeTitle = (TextView)view.findViewById(R.id.layout_notice_title);
    this.noticeTitle.setText(R.string.text_my_got_gift_notice);
    this.listView = (ListView)view.findViewById(R.id.fragment_got_gift_listview);
    this.attachLoadingLayout(view, R.id.fragment_got_gift_content);
    this.footerView = (FooterView)ViewUtils.inflateView(this.hostActivity, R.layout.layout_footerview);
    this.listView.addFooterView(this.footerView);
    this.items = new ArrayList();
    this.adapter = new ObtainedGiftAdapter(this.hostActivity, this.items);
    this.listView.setAdapter(this.adapter);
    // The footer stays hidden until a next-page request starts.
    this.footerView.setContentVisible(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws the rows from the current items every time the fragment resumes.
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Example: first 5, visible 6 and total 11 reach the end, so a page is requested if none is
    // pending.
    if(firstVisibleItem + visibleItemCount == totalItemCount && this.nextPageLoader == null) {
      this.footerView.setContentVisible(true);
      this.loadNextPage();
    }

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
