/*
 * Shows a growing list of videos of one type, taken from the "type" extra, loading 20 at a time
 * through ItemListRequest with EssenceOrNewCallback. Each request starts at the current item
 * count. onScroll asks for the next page when the last row is in view and listLoader holds no
 * request. The "new" type switches the adapter into upload mode.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.VideoDetailAdapter;
import com.melrivik.data.remote.model.ItemListRequest;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class VideoEssenceOrNewActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

	List items;
	VideoDetailAdapter adapter;
	private ListView listView;
	FooterView footerView;
	String type;
	
	ItemListRequest listLoader;
	
	@Override
	public int initStatusBar() {
		return R.id.activity_video_more_content;
	}
	
	@Override
	public void onContextReady(Context context) {
		// The offset is items.size(), so with 40 items loaded the request asks for 20 starting at
		// 40.
		listLoader = new ItemListRequest(this.context, type, items.size(), 20, new EssenceOrNewCallback(this));
		listLoader.execute();
	}
	
	@Override
	protected void initSwipeLayout() {
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.activity_video_more_listview);

		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		listView.addHeaderView(view);
		footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
		listView.addFooterView(footerView);
	}

	@Override
	public void onRetry() {
		showContent();
		onContextReady(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_more_layout2;
	}

	@Override
	protected void removeContentViews() {
		// Done first because it needs listView, which is cleared just below.
		if(footerView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		
		if(items != null) {
			items.clear();
			items = null;
		}
		
		if(adapter != null) {
			adapter.release();
			adapter = null;
		}
		
		listLoader = null;
		super.removeContentViews();
	}

	@Override
	protected void initData() {
		type = getIntent().getStringExtra("type");
		items = new ArrayList();
		adapter = new VideoDetailAdapter(context, items, true);
		if("new".equals(type))
			adapter.setUploadMode(true);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		footerView.setContentVisible(false);
		type = getIntent().getStringExtra("type");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushNotificationHelper.cancelNotification(this, 144);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and footer rows, so 20 loaded items give 22 and the
		// check fires once the footer is in view. An empty list never triggers it.
		boolean needLoadMore = firstVisibleItem + visibleItemCount == totalItemCount && !items.isEmpty();
		if (needLoadMore && listLoader == null) {
			footerView.setContentVisible(true);
			onContextReady(context);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
