package com.melrivik.widget.home;

import com.melrivik.widget.tags.OnTagClickListener;

class GameAreaTagDeselectListener implements OnTagClickListener {

	final HomeGameAreaTagsLayout tagsLayout;

	GameAreaTagDeselectListener(
			HomeGameAreaTagsLayout homegameareatagslayout) {
		tagsLayout = homegameareatagslayout;
	}

	@Override
	public void onTagClicked(int i, String s, String s1) {
		if (tagsLayout.callback != null) {
			// Reports a deselection; otherwise the same as the select listener.
			tagsLayout.callback.onTagSelectionChanged(false, i, s, s1);
		}
	}
}
