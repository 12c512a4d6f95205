/*
 * Forwards taps the same way as HomeTagClickListener but is attached by setVideoTagBeans: a tap
 * reports sortOrder, tagId and tagName to tagsAction if one is set.
 */
package com.melrivik.widget.tags;

import android.view.View;

import com.melrivik.bean.VideoTagBean;

class HomeTagItemClickListener implements View.OnClickListener {
	private final VideoTagBean tagBean;
	final HomeTagsGridView gridView;

	HomeTagItemClickListener(HomeTagsGridView homeTagsGridView,
			VideoTagBean tagBean) {
		this.gridView = homeTagsGridView;
		this.tagBean = tagBean;
	}

	public void onClick(View v) {
		if (gridView.tagsAction != null)
			gridView.tagsAction.onTagClicked(this.tagBean.sortOrder,
					this.tagBean.tagId, this.tagBean.tagName);
	}

}
