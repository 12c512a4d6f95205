package com.melrivik.widget.video;

/**
 * Told by VideoUploadingHeaderLayout when an upload has been posted and queued for review.
 */
public interface VideoUploadListener {
	void onPostSucceed();
}
