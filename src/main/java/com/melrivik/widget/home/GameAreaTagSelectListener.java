package com.melrivik.widget.home;

import com.melrivik.widget.tags.OnTagClickListener;

class GameAreaTagSelectListener implements OnTagClickListener {

	final HomeGameAreaTagsLayout tagsLayout;

	GameAreaTagSelectListener(HomeGameAreaTagsLayout homegameareatagslayout) {
		tagsLayout = homegameareatagslayout;
	}

	@Override
	public void onTagClicked(int i, String s, String s1) {
		if (tagsLayout.callback != null) {
			// Reports a selection with the tag index and its two strings.
			tagsLayout.callback.onTagSelectionChanged(true, i, s, s1);
		}
	}
}
