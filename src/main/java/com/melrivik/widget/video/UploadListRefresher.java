package com.melrivik.widget.video;

/**
 * Refreshes the upload list of a VideoUploadingHeaderLayout after its items changed: the list is
 * shown only while uploads remain.
 */
public class UploadListRefresher {

	final VideoUploadingHeaderLayout headerLayout;

	UploadListRefresher(VideoUploadingHeaderLayout layout) {
		headerLayout = layout;
	}

	public void refresh() {
		// An empty list hides the layout. The adapter is told of the change either way.
		headerLayout.setLayoutVisible(!headerLayout.items.isEmpty());
		headerLayout.adapter.notifyDataSetChanged();
	}
}
