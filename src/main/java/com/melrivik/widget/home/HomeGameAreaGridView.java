package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melrivik.R;
import com.melrivik.adapter.HomeGameAreaAllAdapter;
import com.melrivik.bean.GameMatchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down grid of all game areas, laid over the home pager while expanded. The recommend page
 * comes first, so a grid position is also the pager index.
 */
public class HomeGameAreaGridView extends FrameLayout {

	private static final int COLUMNS = 3;

	GameAreaGridCallback callback;

	/**
	 * The adapter's own list; the last row is padded with untitled beans, which clicks ignore.
	 */
	List gameList;

	private HomeGameAreaAllAdapter adapter;

	public HomeGameAreaGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is handed to the adapter; setHomeTabBeans changes it in place and then notifies
		// the adapter.
		gameList = new ArrayList();
		adapter = new HomeGameAreaAllAdapter(context, gameList);
		GridView gridView = new GridView(context);
		gridView.setNumColumns(COLUMNS);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GameAreaGridItemClickListener(this));
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// A tap on the area below the grid collapses it.
		setOnClickListener(new GameAreaGridClickListener(this));
		// The grid starts collapsed, and only setExpanded shows it.
		setVisibility(GONE);
	}

	public void setHomeGameAreaGridViewAction(GameAreaGridCallback callback) {
		this.callback = callback;
	}

	public void setExpanded(boolean expanded) {
		setVisibility(expanded ? VISIBLE : GONE);
	}

	/**
	 * The beans are copied behind a recommend entry, as in the home title tabs.
	 */
	public void setHomeTabBeans(List beans) {
		gameList.clear();
		// The recommend entry sits at position 0, which keeps each grid position equal to its
		// pager index.
		GameMatchBean recommend = new GameMatchBean();
		recommend.gameTitle = getResources().getString(R.string.text_recommend);
		gameList.add(recommend);
		if (beans != null) {
			gameList.addAll(beans);
		}
		// The last row is padded to full. For example, recommend plus 4 beans is 5 entries, padded
		// to 6; null beans give recommend plus 2 blanks.
		while (gameList.size() % COLUMNS != 0) {
			gameList.add(new GameMatchBean());
		}
		adapter.notifyDataSetChanged();
	}
}
