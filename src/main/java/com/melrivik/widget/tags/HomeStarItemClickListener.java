/*
 * Passes a tap on a star tag to the grid's tagsAction with the bean's level, userId and userName,
 * reading the listener at tap time so nothing fires after cleanup.
 */
package com.melrivik.widget.tags;

import android.view.View;

import com.melrivik.bean.ItemBean;

class HomeStarItemClickListener implements View.OnClickListener {

	private final ItemBean starBean;
	final HomeStarGridView gridView;

	HomeStarItemClickListener(HomeStarGridView homeStarGridView,
			ItemBean starBean) {
		this.gridView = homeStarGridView;
		this.starBean = starBean;
	}

	public void onClick(View v) {
		if (gridView.tagsAction != null)
			gridView.tagsAction.onTagClicked(this.starBean.level,
					this.starBean.userId, this.starBean.userName);
	}

}
