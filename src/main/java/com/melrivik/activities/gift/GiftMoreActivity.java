/*
 * Screen listing all gifts of one game, identified by the game_id extra, in pages of 10.
 * onContextReady sends a DetailLoader with offset items.size(), and GiftMoreLoadCallback handles
 * the result. onScroll calls onContextReady again for the next page when the last row is visible,
 * game is loaded, fewer items than game.totalCount are present and request is null, so a non-null
 * request blocks a new page. bindGameInfo fills the title and header views from game, and
 * removeContentViews releases the adapter, detaches footers and listener and drops all state.
 */
package com.melrivik.activities.gift;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GiftAdapter;
import com.melrivik.bean.GameGiftsBean;
import com.melrivik.data.remote.model.DetailLoader;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.EmptyView;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

//其它礼品
public class GiftMoreActivity extends TitleLoadingActivity implements
		AbsListView.OnScrollListener {
	private ImageView iconView;
	private TextView gameNameView;
	private TextView gameInfoView;
	private TextView companyInfoView;
	private TextView resultView;
	private ListView listView;
	private EmptyView emptyView;
	FooterView footerView;

	String gameId;
	GiftAdapter adapter;
	GameGiftsBean game;
	List items;

	DetailLoader request;

	/**
	 * Requires game to be set; the result line formats game.totalCount through text_search_result.
	 */
	final void bindGameInfo() {
		setTitle(this.game.gameTitle);
		ImageUtils.displayImage(this.game.icon, this.iconView,
				ImageUtils.getSquareCornerOptions());
		this.gameNameView.setText(this.game.gameTitle);
		this.gameInfoView.setText(this.game.gameDesc);
		this.companyInfoView.setText(this.game.gameMaker);
		this.resultView.setText(this.context.getString(
				R.string.text_search_result, game.totalCount));
	}

	@Override
	public int initStatusBar() {
		return R.id.activity_gift_more_layout_content;
	}

	@Override
	public void onContextReady(Context context) {
		// The offset is items.size(): 0 on the first call, then 10 after one page, so each call
		// asks for the next 10 gifts.
		this.request = new DetailLoader(this.context, this.gameId,
				items.size(), 10, new GiftMoreLoadCallback(this));
		this.request.execute();
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	public void initViews() {
		iconView = (ImageView) findViewById(R.id.activity_gift_more_layout_icon);
		gameNameView = (TextView) findViewById(R.id.activity_gift_more_layout_game_name);
		gameInfoView = (TextView) findViewById(R.id.activity_gift_more_layout_game_info);
		companyInfoView = (TextView) findViewById(R.id.activity_gift_more_layout_company_info);
		resultView = (TextView) findViewById(R.id.activity_gift_more_layout_result);
		footerView = ((FooterView) ViewUtils.inflateView(this.context,
				R.layout.layout_footerview));

		listView = (ListView) findViewById(R.id.activity_gift_more_layout_listView);
		listView.addFooterView(this.footerView);
		// items is created here, so onContextReady and onScroll depend on initViews having run
		// first.
		this.items = new ArrayList();
		this.adapter = new GiftAdapter(this.context, this.items);
		this.listView.setAdapter(this.adapter);
		// This listener is attached from the start, unlike the point store; totalCount and the
		// request guard in onScroll decide when a page loads.
		this.listView.setOnScrollListener(this);
		this.footerView.setContentVisible(false);

		this.emptyView = ((EmptyView) findViewById(R.id.layout_listview_empty));
		this.emptyView.setEmptyContent(R.string.empty_gift_null);

		// The ListView swaps in emptyView whenever the adapter has no items, which shows the
		// empty_gift_null text.
		this.listView.setEmptyView(this.emptyView);
		findViewById(R.id.activity_gift_more_layout_btn)
				.setOnClickListener(new GiftMoreShareListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_more_layout;
	}

	@Override
	protected void removeContentViews() {
		if (this.adapter != null) {
			this.adapter.release();
			this.adapter = null;
		}
		this.iconView = null;
		this.gameNameView = null;
		this.gameInfoView = null;
		this.companyInfoView = null;
		this.resultView = null;
		if (this.emptyView != null) {
			this.listView.removeFooterView(this.emptyView);
			this.emptyView = null;
		}
		if (this.footerView != null) {
			// The footer is removed while listView is still set; listView itself is only cleared
			// further down.
			this.listView.removeFooterView(this.footerView);
			this.footerView = null;
		}
		if (this.listView != null) {
			this.listView.setOnScrollListener(null);
			this.listView.setAdapter(null);
			this.listView = null;
		}
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.game = null;
		this.request = null;
		super.removeContentViews();
	}

	@Override
	protected void readIntent() {
		this.gameId = getIntent().getStringExtra("game_id");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter must already exist here, which holds once initViews has created it.
		this.adapter.notifyDataSetChanged();
		PushNotificationHelper.cancelNotification(this, 138);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with 10 items loaded and totalCount 25 the next page is requested, while at
		// 25 of 25 nothing more loads.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (this.game != null)
				&& (this.items.size() < this.game.totalCount)
				&& (this.request == null)) {
			// Shows the loading footer before the next page request is sent.
			this.footerView.setContentVisible(true);
			onContextReady(this.context);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
