/*
 * Screen listing point store categories in pages of 10, with a notice header and a loading footer.
 * onContextReady sends the first CategoryListRequest, and PointStoreFirstPageCallback fills items
 * and attaches this activity as scroll listener only on a full page. After that, onScroll requests
 * further pages through PointStoreNextPageCallback when the last row is visible. The request
 * fields are non-null while a request is outstanding and are cleared by the callbacks, which is
 * what the nextPageRequest == null guard in onScroll depends on.
 */
package com.melrivik.activities.find;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.StoreAdapter;
import com.melrivik.data.remote.model.CategoryListRequest;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

//积分商城
public class PointStoreActivity extends TitleLoadingActivity implements
		AbsListView.OnScrollListener {
	StoreAdapter adapter;
	ListView listView;
	FooterView footerView;
	private TextView noticeView;

	/**
	 * Shared with StoreAdapter and filled by both callbacks, so its size is also the offset for
	 * the next request.
	 */
	List items = new ArrayList();
	CategoryListRequest firstPageRequest;
	CategoryListRequest nextPageRequest;

	private void loadNextPage() {
		// The offset is the number of items already loaded; with 20 loaded, this asks for 10
		// starting at 20.
		this.nextPageRequest = new CategoryListRequest(this, this.items.size(),
				10, new PointStoreNextPageCallback(this));
		this.nextPageRequest.execute();
	}

	@Override
	public int initStatusBar() {
		return R.id.activity_store_content;
	}

	@Override
	protected void onContextReady(Context context) {
		super.onContextReady(context);
		// On a fresh screen items is empty, so this asks for the first 10 from offset 0.
		this.firstPageRequest = new CategoryListRequest(this, this.items.size(),
				10, new PointStoreFirstPageCallback(this));
		this.firstPageRequest.execute();
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(getString(R.string.text_find_store));
	}

	@Override
	protected void initViews() {
		this.listView = ((ListView) findViewById(R.id.activity_store_listview));

		this.noticeView = ((TextView)ViewUtils.inflateView(this, R.layout.layout_notice_title));
		this.noticeView.setSingleLine(false);
		this.noticeView.setText("亲，等级提升到一定级别，在星塔商城兑换礼品还可以打折哦~");

		this.listView.addHeaderView(this.noticeView);

		this.footerView = ((FooterView) ViewUtils.inflateView(this,R.layout.layout_footerview));
		this.listView.addFooterView(this.footerView);
		// The footer stays in the list but its loading content is hidden until onScroll starts a
		// next page.
		this.footerView.setContentVisible(false);
		this.adapter = new StoreAdapter(this, this.items);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public void onRetry() {
		super.onRetry();
		// The content is shown again before the first-page request is re-sent.
		showContent();
		onContextReady(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store;
	}

	@Override
	public void removeContentViews() {
		// The header and footer are detached while listView is still set, and listView is only
		// dropped further down.
		if (this.noticeView != null) {
			this.listView.removeHeaderView(this.noticeView);
			this.noticeView = null;
		}
		if (this.adapter != null) {
			this.adapter.cancelLoading();
		}
		if (this.footerView != null) {
			this.listView.removeFooterView(this.footerView);
			this.footerView.removeAllViews();
			this.footerView =null;
		}
		if (this.listView != null) {
			this.listView.setAdapter(null);
			this.listView.setOnScrollListener(null);
			this.listView =null;
		}
		this.adapter = null;
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.firstPageRequest = null;
		this.nextPageRequest = null;
		// Fields are cleared before the base teardown runs.
		super.removeContentViews();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The condition holds when the last row, footer included, is on screen. For example,
		// header, 10 items and footer make 12 rows, so first 5 plus 7 visible triggers it; a
		// pending nextPageRequest blocks a second load.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& this.items.size() >= 10 && this.nextPageRequest == null) {
			// Shows the loading footer; the next-page callback hides it again on success or error.
			this.footerView.setContentVisible(true);
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
