/*
 * Builds a discovery screen with five shortcut tiles and two game grids, which one RecommendLoader
 * request fills. initViews wires the tiles to onClick, which maps each view id to an AppNavigator
 * destination. It gives each grid a GameAdapter backed by a list that FindLoadCallback appends to,
 * and gives the two grid titles their own more-links. releaseChildFragments detaches listeners and
 * adapters and drops the references, leaving the view fields null.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.GameAdapter;
import com.melrivik.data.remote.model.RecommendLoader;
import com.melrivik.utils.AppNavigator;
import com.melrivik.widget.NoScrollGridView;
import com.melrivik.widget.actionbar.ActionBarLayout;
import com.melrivik.widget.home.HomeTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Package-visible because FindLoadCallback moves focus to this view after loading.
	 */
	View erdarView;
	private View giftView;
	private View storeView;
	private View taskView;
	private View activitiesView;
	private HomeTitleLayout onlineGameTitle;
	private HomeTitleLayout consoleGameTitle;
	private NoScrollGridView onlineGameGrid;
	private NoScrollGridView consoleGameGrid;
	/**
	 * These adapters and the lists below are used by FindLoadCallback to show the loaded games.
	 */
	GameAdapter onlineGameAdapter;
	GameAdapter consoleGameAdapter;
	List onlineGames;
	List consoleGames;
	/**
	 * Holds the request while it is in flight; FindLoadCallback reads its results and then clears
	 * it.
	 */
	RecommendLoader recommendLoader;
	/**
	 * Set once views are built, not when data arrives, so isDataLoaded reports true even while the
	 * request is pending or after it failed.
	 */
	private boolean loaded = false;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_find;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(this.hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		if (this.giftView != null) {
			this.giftView.setOnClickListener(null);
			this.giftView = null;
		}
		if (this.erdarView != null) {
			this.erdarView.setOnClickListener(null);
			this.erdarView = null;
		}
		if (this.storeView != null) {
			this.storeView.setOnClickListener(null);
			this.storeView = null;
		}
		if (this.taskView != null) {
			this.taskView.setOnClickListener(null);
			this.taskView = null;
		}
		if (this.activitiesView != null) {
			this.activitiesView.setOnClickListener(null);
			this.activitiesView = null;
		}
		if (this.onlineGameTitle != null) {
			this.onlineGameTitle.setMoreOnClickListener(null);
			this.onlineGameTitle = null;
		}
		if (this.consoleGameTitle != null) {
			this.consoleGameTitle.setMoreOnClickListener(null);
			this.consoleGameTitle = null;
		}
		if (this.onlineGameGrid != null) {
			this.onlineGameGrid.setAdapter(null);
			this.onlineGameGrid = null;
		}
		if (this.onlineGames != null) {
			this.onlineGames.clear();
			this.onlineGames = null;
		}
		this.onlineGameAdapter = null;
		if (this.consoleGameGrid != null) {
			this.consoleGameGrid.setAdapter(null);
			this.consoleGameGrid = null;
		}
		if (this.consoleGames != null) {
			this.consoleGames.clear();
			this.consoleGames = null;
		}
		this.consoleGameAdapter = null;
		this.recommendLoader = null;
		super.releaseChildFragments();
	}

	@Override
	public boolean isDataLoaded() {
		return this.loaded;
	}

	@Override
	public void loadData(Context context) {
		// The callback is bound to this fragment; it fills onlineGames and consoleGames and then
		// clears recommendLoader.
		this.recommendLoader = new RecommendLoader(this.hostActivity, new FindLoadCallback(this));
		this.recommendLoader.execute();
	}

	@Override
	public void initViews(View view) {
		this.loaded = true;
		this.giftView = view.findViewById(R.id.fragment_find_gift);
		this.erdarView = view.findViewById(R.id.fragment_find_erdar);
		this.storeView = view.findViewById(R.id.fragment_find_store);
		this.taskView = view.findViewById(R.id.fragment_find_task);
		this.activitiesView = view.findViewById(R.id.fragment_find_activities);
		((TextView) view.findViewById(R.id.fragment_find_erdar_textView)).getPaint().setFakeBoldText(true);
		((TextView) view.findViewById(R.id.fragment_find_gift_center_textView)).getPaint()
				.setFakeBoldText(true);
		this.giftView.setOnClickListener(this);
		this.erdarView.setOnClickListener(this);
		this.storeView.setOnClickListener(this);
		this.taskView.setOnClickListener(this);
		this.activitiesView.setOnClickListener(this);
		this.onlineGameGrid = ((NoScrollGridView) view.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview));
		this.consoleGameGrid = ((NoScrollGridView) view.findViewById(R.id.fragment_find_recommond_potential_console_game_gridview));
		this.onlineGames = new ArrayList();
		this.onlineGameAdapter = new GameAdapter(this.hostActivity, this.onlineGames);
		this.consoleGames = new ArrayList();
		this.consoleGameAdapter = new GameAdapter(this.hostActivity, this.consoleGames);
		this.onlineGameTitle = ((HomeTitleLayout) view.findViewById(R.id.fragment_find_recommond_potential_online_game_title));
		this.onlineGameTitle.setTitle(getString(R.string.text_recommand_potential_online_game));
		this.consoleGameTitle = ((HomeTitleLayout) view.findViewById(R.id.fragment_find_recommond_potential_console_game_title));
		this.consoleGameTitle.setTitle(getString(R.string.text_recommand_potentail_console_game));
		// The online title's more-link opens the online-game list, and the console title uses
		// GameConsoleClickListener.
		this.onlineGameTitle.setMoreOnClickListener(new FindMoreClickListener(this));
		this.consoleGameTitle.setMoreOnClickListener(new GameConsoleClickListener(this));
		this.onlineGameGrid.setAdapter(this.onlineGameAdapter);
		this.consoleGameGrid.setAdapter(this.consoleGameAdapter);
		attachLoadingLayout(view, R.id.fragment_find_content);
	}

	@Override
	protected void preInitViews(View view) {
		((ActionBarLayout) view.findViewById(R.id.layout_title_layout))
				.setTitle(R.string.text_find);
	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed here fall through with no action.
		switch (v.getId()) {
		case R.id.fragment_find_activities:
			AppNavigator.openActivitiesCenter(this.hostActivity);
			break;
		case R.id.fragment_find_store:
			AppNavigator.openPointStore(this.hostActivity);
			break;
		case R.id.fragment_find_task:
			AppNavigator.openEarnPoint(this.hostActivity);
			break;
		case R.id.fragment_find_erdar:
			AppNavigator.openErdar((Context) this.hostActivity, 0);
			break;
		case R.id.fragment_find_gift:
			AppNavigator.openGiftCenter(this.hostActivity);
		}
	}

}
