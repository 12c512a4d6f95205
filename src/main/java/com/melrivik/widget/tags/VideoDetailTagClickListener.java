/*
 * Passes a tap on one of this grid's tags to tagsAction with its sortOrder, tagId and tagName; the
 * inserted leading entry reports position 0 and an empty id.
 */
package com.melrivik.widget.tags;

import android.view.View;

import com.melrivik.bean.VideoTagBean;

class VideoDetailTagClickListener implements View.OnClickListener {
	private final VideoTagBean tagBean;
	final VideoDetailTagsGridView gridView;

	VideoDetailTagClickListener(VideoDetailTagsGridView videoDetailTagsGridView,
			VideoTagBean tagBean) {
		this.gridView = videoDetailTagsGridView;
		this.tagBean = tagBean;
	}

	public void onClick(View v) {
		if (gridView.tagsAction != null)
			gridView.tagsAction.onTagClicked(this.tagBean.sortOrder,
					this.tagBean.tagId, this.tagBean.tagName);
	}

}
