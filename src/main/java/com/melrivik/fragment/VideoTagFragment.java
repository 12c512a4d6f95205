/*
 * Lists videos for one tag and sort type in pages of 10, under a 10dp white header row. reloadData
 * shows loading and posts message 1 with a one-second delay. handleMessage turns that message into
 * loadData, whose VideoTagFirstPageCallback fills the list and enables paging on a full page.
 * onScroll then calls loadNextPage, and VideoTagNextPageCallback ends paging on a short page.
 * setTagName and setSortType must be called before a load, as both go into each request.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.HotVideoGridAdapter;
import com.melrivik.data.remote.model.PagedStringListLoader;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频标签点进去的视频列表
 */
public class VideoTagFragment extends BaseFragment implements AbsListView.OnScrollListener {

	ListView listView;
	private View headerView;
	FooterView footerView;
	List videos;
	HotVideoGridAdapter adapter;
	private String tagName;
	private String sortType;
	/**
	 * A non-null request marks a load in flight; the matching callback clears it.
	 */
	PagedStringListLoader firstPageRequest, nextPageRequest;

	private void loadNextPage() {
		// The offset is videos.size(), e.g. 20 loaded means the next request starts at 20.
		nextPageRequest = new PagedStringListLoader(hostActivity, tagName, sortType, videos.size(), 10, new VideoTagNextPageCallback(this));
		nextPageRequest.execute();
	}
	
	// message 1 triggers the first page load after a delay
	private void scheduleLoad(){
		// handler may be null, in which case nothing is scheduled.
		if(handler != null){
			// Removing a pending message first means repeated reloads within one second lead to a
			// single load.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000L);
		}
	}

	/**
	 * Called by the first-page callback after it appends results; an empty list gets a fixed
	 * empty-tag message.
	 */
	final void showContentOrEmpty() {
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
		if (!videos.isEmpty()){
			showContent();
		}else {
			showErrorMessage("此标签下暂无数据~");
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_video_tag_layout;
	}

	@Override
	protected void reloadData() {
		// The base reload runs before the loading layer is shown and the delayed load is posted.
		super.reloadData();
		showLoading();
		scheduleLoad();
	}

	@Override
	protected void releaseChildFragments() {
		if(headerView != null){
			listView.removeHeaderView(headerView);
			headerView = null;
		}
		if(footerView != null){
			footerView.removeAllViews();
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null){
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		if(videos != null){
			videos.clear();
			videos = null;
		}
		adapter = null;
		tagName = null;
		firstPageRequest = null;
		nextPageRequest = null;
		super.releaseChildFragments();
	}
	
	@Override
	public void loadData(Context context){
		// The offset comes from videos, so initViews must have created the list first.
		firstPageRequest = new PagedStringListLoader(hostActivity, tagName, sortType, videos.size(), 10, new VideoTagFirstPageCallback(this));
		firstPageRequest.execute();
	}

	@Override
	protected void initViews(View container) {
		listView = (ListView) container.findViewById(R.id.fragment_video_tag_layout_listview);
		footerView = (FooterView) ViewUtils.inflateView(hostActivity,R.layout.layout_footerview);
		listView.addFooterView(footerView);
		footerView.setContentVisible(false);

		headerView = new View(hostActivity);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(hostActivity, 10.0F)));
		headerView.setBackgroundResource(R.color.white);
		listView.addHeaderView(headerView);
		// An existing videos list is kept when the views are rebuilt.
		if(videos == null){
			videos = new ArrayList();
		}
		adapter = new HotVideoGridAdapter(hostActivity,videos);
		listView.setAdapter(adapter);
		attachLoadingLayout(container, R.id.fragment_video_tag_layout_content);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Message 1 is the one posted by scheduleLoad; every message still goes on to the base
		// handler.
		if(msg.what == 1){
			loadData(hostActivity);
		}
		return super.handleMessage(msg);
	}
	
	public void setTagName(String tagName){
		this.tagName = tagName;
	}
	
	public void setSortType(String sortType){
		this.sortType = sortType;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires when the footer row is on screen and no next page is in flight.
		if (firstVisibleItem + visibleItemCount == totalItemCount && nextPageRequest == null) {
			footerView.setContentVisible(true);
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
