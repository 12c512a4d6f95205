package com.melrivik.widget.post;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Click listener for the author icon layout.
 * Opens the user profile page for the post author.
 */
class PostAuthorClickListener implements View.OnClickListener {

	final PostDetailHeaderLayout layout;

	PostAuthorClickListener(PostDetailHeaderLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// authorId is read at click time; it is null until a header bean is set.
		AppNavigator.openMyZone(layout.getContext(), layout.authorId);
	}
}
