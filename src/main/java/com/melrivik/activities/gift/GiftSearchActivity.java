/*
 * Screen searching gifts by keyword and showing the results in pages of 10. The keyword comes from
 * the keyword extra and is placed in the search box. onContextReady sends the first FetchBeanPage
 * to GiftSearchResultCallback, and onScroll sends further pages to GiftSearchMoreCallback when the
 * last row is visible, searchResult is set, fewer items than searchResult.totalCount are loaded
 * and no next-page request is pending. readIntent creates items and the adapter and uses listView
 * and footerView, so it relies on initViews having run before it.
 */
package com.melrivik.activities.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GiftAdapter;
import com.melrivik.bean.GiftListBean;
import com.melrivik.data.remote.model.FetchBeanPage;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

//礼品搜索
public class GiftSearchActivity extends TitleLoadingActivity implements
		AbsListView.OnScrollListener {
	ListView listView;
	TextView resultView;
	EditText searchInput;
	private ImageView clearButton;
	FooterView footerView;
	List items;
	GiftAdapter adapter;
	GiftListBean searchResult;
	FetchBeanPage firstPageRequest;
	FetchBeanPage nextPageRequest;
	String keyword;

	private void loadNextPage() {
		// The offset is the number of results loaded; with 20 loaded, this asks for 10 more
		// starting at 20.
		this.nextPageRequest = new FetchBeanPage(this.context, this.keyword,
				this.items.size(), 10, new GiftSearchMoreCallback(this));
		this.nextPageRequest.execute();
	}

	@Override
	public int initStatusBar() {
		return R.id.activity_gift_search_layout_content;
	}

	@Override
	public void onContextReady(Context context) {
		// The offset is items.size(), which is 0 on a fresh screen, so the first 10 results are
		// asked for.
		this.firstPageRequest = new FetchBeanPage(this.context, this.keyword,
				this.items.size(), 10, new GiftSearchResultCallback(this));
		this.firstPageRequest.execute();
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(R.string.text_gift_search);
	}

	@Override
	protected void initViews() {
		InputValidator inputValidator = new InputValidator();
		View rootView = findViewById(R.id.activity_gift_search_layout);
		this.searchInput = ((EditText) rootView
				.findViewById(R.id.layout_search_input));
		this.clearButton = ((ImageView) rootView
				.findViewById(R.id.layout_search_input_clear));
		// The clear button empties the box when tapped, and hideOnTextChange ties its visibility
		// to the input's text.
		inputValidator.setClearOnClick(this.clearButton, this.searchInput);
		inputValidator.hideOnTextChange(this.clearButton, this.searchInput);
		this.searchInput.setOnEditorActionListener(new GiftSearchEditorListener(
				this));

		this.resultView = ((TextView) findViewById(R.id.activity_gift_search_layout_result));
		this.listView = ((ListView) findViewById(R.id.activity_gift_search_layout_listView));

		this.footerView = ((FooterView) ViewUtils.inflateView(context,
				R.layout.layout_footerview));

		// The footer is added here, before readIntent sets the adapter on this list.
		this.listView.addFooterView(this.footerView);
	}

	@Override
	public void onRetry() {
		// The content is shown again and the first-page search re-sent with the same keyword.
		showContent();
		onContextReady(this.context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_search_layout;
	}

	@Override
	protected void removeContentViews() {
		if (this.adapter != null) {
			this.adapter.release();
			this.adapter = null;
		}
		if (this.searchInput != null) {
			this.searchInput.setOnEditorActionListener(null);
			this.searchInput = null;
		}
		if (this.footerView != null) {
			// The footer is removed while listView is still set; listView itself is only cleared
			// further down.
			this.listView.removeFooterView(this.footerView);
			this.footerView = null;
		}
		this.clearButton = null;
		this.resultView = null;
		if (this.listView != null) {
			this.listView.setOnScrollListener(null);
			this.listView.setAdapter(null);
			this.listView = null;
		}
		this.adapter = null;
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.searchResult = null;
		this.firstPageRequest = null;
		this.nextPageRequest = null;
		super.removeContentViews();
	}

	@Override
	protected void readIntent() {
		// onResume, onContextReady and onScroll all rely on the items and adapter created here.
		this.items = new ArrayList();
		this.adapter = new GiftAdapter(this.context, this.items);
		this.listView.setAdapter(this.adapter);
		this.footerView.setContentVisible(false);

		// The keyword is copied into the box with the cursor placed at its end, so further typing
		// appends to it.
		this.keyword = getIntent().getStringExtra("keyword");
		if (!TextUtils.isEmpty(this.keyword)) {
			this.searchInput.setText(this.keyword);
			this.searchInput.setSelection(searchInput.getText().length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter created in readIntent must exist by now.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with 10 of 30 results loaded and nothing pending, the next page is
		// requested; at 30 of 30, or while nextPageRequest is set, nothing happens.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (this.searchResult != null)
				&& (this.items.size() < this.searchResult.totalCount)
				&& (this.nextPageRequest == null)) {
			this.footerView.setContentVisible(true);
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
