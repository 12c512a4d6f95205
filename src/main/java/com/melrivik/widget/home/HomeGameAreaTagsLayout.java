package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.widget.tags.HomeStarGridView;
import com.melrivik.widget.tags.HomeTagsGridView;

import java.util.List;

/**
 * Tag panel of a game area, laid over its lists while expanded: the star tags (the first one is
 * "all") above the video tags. Star clicks report true and video tag clicks false to the callback;
 * a tap below the tags asks to close the panel.
 */
public class HomeGameAreaTagsLayout extends LinearLayout {

	/**
	 * Null until setHomeGameAreaTagsLayoutAction is called.
	 */
	GameAreaTagsCallback callback;
	private HomeStarGridView starGrid;
	private HomeTagsGridView tagsGrid;

	public HomeGameAreaTagsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		starGrid = new HomeStarGridView(context, null);
		starGrid.setBackgroundResource(R.color.white);
		// Taps on the star grid and on the video tag grid go through different listeners, both
		// holding this layout.
		starGrid.setTagsGridViewAction(new GameAreaTagSelectListener(this));
		addView(starGrid, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		tagsGrid = new HomeTagsGridView(context, null);
		tagsGrid.setBackgroundResource(R.color.white);
		tagsGrid.setTagsGridViewAction(new GameAreaTagDeselectListener(this));
		addView(tagsGrid, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Reaches only taps on the layout itself, not on a grid that takes the tap.
		setOnClickListener(new GameAreaTagsClickListener(this));
		// Starts hidden; only setExpanded(true) shows it.
		setVisibility(GONE);
	}

	public void setHomeGameAreaTagsLayoutAction(GameAreaTagsCallback callback) {
		this.callback = callback;
	}

	public void setHomeGameAreaStarBeans(List beans) {
		starGrid.setHomeGameAreaStarBean(beans);
	}

	public void setHomeGameVideoTagBeans(List beans) {
		tagsGrid.setVideoTagBeans(beans);
	}

	/**
	 * Marks the tag at index in the star or the video tag group and clears the other group.
	 */
	public void selectTag(boolean isStar, int index) {
		// Both grids are set on every call. Index -1 goes to the group that isStar does not name.
		starGrid.setSelection(isStar ? index : -1);
		tagsGrid.setSelection(isStar ? -1 : index);
	}

	public void setExpanded(boolean expanded) {
		setVisibility(expanded ? VISIBLE : GONE);
	}
}
