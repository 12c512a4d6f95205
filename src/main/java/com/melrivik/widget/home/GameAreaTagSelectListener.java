/*
 * Tag listener that reports a clicked tag to the tags layout's callback as selected, passing
 * checked=true with the tag's position, id and name.
 */
package com.melrivik.widget.home;

import com.melrivik.widget.tags.OnTagClickListener;

class GameAreaTagSelectListener implements OnTagClickListener {

	final HomeGameAreaTagsLayout tagsLayout;

	GameAreaTagSelectListener(HomeGameAreaTagsLayout homegameareatagslayout) {
		tagsLayout = homegameareatagslayout;
	}

	@Override
	public void onTagClicked(int position, String id, String name) {
		// No callback set means the click is dropped; the callback is looked up at each click.
		if (tagsLayout.callback != null) {
			tagsLayout.callback.onTagSelectionChanged(true, position, id, name);
		}
	}
}
