/*
 * Shows a video list filtered by category, sort type and keyword, either fetched 20 at a time or
 * handed in from outside. loadPage fetches with VideoDetailCallback, which merges the results and
 * clears request. onScroll calls loadPage again at the end of a non-empty list while no request is
 * pending. For sort type "all", loadData fetches nothing and videos arrive through appendVideos
 * instead. setKeyword clears the list and restarts from offset 0.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.melrivik.R;
import com.melrivik.adapter.VideoDetailAdapter;
import com.melrivik.data.remote.model.ThreeStringListLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.video.VideoDetailListView;
import com.melrivik.widget.video.VideoDetailListViewAction;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailListFragment extends BaseFragment implements AbsListView.OnScrollListener, VideoDetailListViewAction{

	private VideoDetailListView listView;
	private String categoryId;
	private String sortType;
	List videos;
	VideoDetailAdapter adapter;
	FooterView footerView;
	/**
	 * Non-null while a page is in flight; VideoDetailCallback clears it.
	 */
	ThreeStringListLoader request;
	private String keyword;
	private boolean showHeader;
	/**
	 * Supplied from outside through setScrollChecker and consulted by isAtTop; when it is null,
	 * isAtTop is false.
	 */
	private ScrollChecker scrollChecker;
	
	private void loadPage() {
		// Pages are 20 here, and the offset is the count held, e.g. 40 videos means the next fetch
		// starts at 40.
		request = new ThreeStringListLoader(hostActivity,categoryId,
				sortType, keyword, videos.size(), 20, new VideoDetailCallback(this));
		request.execute();
	}

	final void showEmptyMessage() {
		// A sort type other than these three shows no message.
		if ("essence".equals(sortType)) {
			showErrorMessage(hostActivity.getString(R.string.nodata_video_essence));
		} else if ("all".equals(sortType)) {
			showErrorMessage(hostActivity.getString(R.string.nodata));
		} else if ("new".equals(sortType)) {
			showErrorMessage(hostActivity.getString(R.string.nodata_video_new));
		}
	}

	/**
	 * Does nothing before initViews creates the adapter, since appendVideos may be called earlier.
	 */
	private void refreshAdapter() {
		if (adapter != null){
			adapter.notifyDataSetChanged();
			if(!videos.isEmpty()){
				showContent();
			}else{
				showEmptyMessage();
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_video_detail_item;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadPage();
	}

	@Override
	public void releaseChildFragments() {
		scrollChecker = null;
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView.removeAllViews();
			footerView = null;
		}
		if(listView != null){
			listView.setVideoDetailListViewAction(null);
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		if(videos != null){
			videos.clear();
			videos = null;
		}
		request = null;
		super.releaseChildFragments();
	}
	
	@Override
	public boolean isAtTop() {
		return scrollChecker != null && scrollChecker.isScrolledToTop();
	}

	public boolean isRefreshing() {
		return listView != null && listView.isRefreshing();
	}

	@Override
	public void loadData(Context context) {
		// The "all" sort gets its videos through appendVideos instead of a fetch.
		if(!"all".equals(sortType)){
			loadPage();
		}
	}

	@Override
	public void initViews(View container) {
		attachLoadingLayout(container, R.id.activity_video_detail_listview_content);
		showContent();
		listView = (VideoDetailListView) container.findViewById(R.id.activity_video_detail_listview);
		listView.setVideoDetailListViewAction(this);
		footerView = (FooterView) ViewUtils.inflateView(hostActivity,R.layout.layout_footerview);
		listView.addFooterView(footerView);
		// videos may already hold items from appendVideos before the views were built; the loading
		// layer then reflects what is held.
		if(videos == null){
			videos = new ArrayList();
		}else if(!videos.isEmpty()){
			showContent();
		}else {
			showEmptyMessage();
		}
		adapter = new VideoDetailAdapter(hostActivity,videos,"-1".equals(categoryId));
		adapter.setUploadMode(showHeader);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		footerView.setContentVisible(false);
	}

	public void setScrollChecker(ScrollChecker checker) {
		scrollChecker = checker;
	}
	
	public void setFilter(String categoryId, String sortType) {
		this.sortType = sortType;
		this.categoryId = categoryId;
	}

	public void appendVideos(List videos) {
		// Creates the list when called before initViews, so the videos are kept until the views
		// are built.
		if(this.videos == null){
			this.videos = new ArrayList();
		}
		this.videos.addAll(videos);
		refreshAdapter();
	}

	public void setKeyword(String keyword) {
		// A null or unchanged keyword is ignored, so repeating the same keyword fetches nothing.
		// Needs initViews to have run, as it uses footerView, videos and adapter.
		if (keyword != null && !keyword.equals(this.keyword)) {
			this.keyword = keyword;
			// Away from the top, the footer spinner shows progress; at the top, the full loading
			// layer is shown.
			if (!isAtTop()){
				footerView.setContentVisible(true);
			}else{
				showLoading();
			}
			// Clearing first makes loadPage request from offset 0.
			videos.clear();
			adapter.notifyDataSetChanged();
			loadPage();
		}
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// The non-empty check stops an empty list, whose footer is always at the end, from
		// starting loads.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !videos.isEmpty()) {
			if (request == null) {
				footerView.setContentVisible(true);
				loadPage();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter is set checkable only while the list flings.
		adapter.setCheckable((SCROLL_STATE_FLING == scrollState));
	}

}
