package com.melrivik.adapter;

import com.melrivik.download.task.ControlCallback;
import com.melrivik.download.task.VideoUploader;

/**
 * Takes a cancelled upload out of the adapter's list once the cancel has ended.
 */
class UploadRemoveCallback implements ControlCallback {

    final UploadingAdapter adapter;
    private final VideoUploader uploader;

    UploadRemoveCallback(UploadingAdapter adapter, VideoUploader uploader) {
        this.adapter = adapter;
        this.uploader = uploader;
    }

    /**
     * Nothing is done when the cancel begins.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // The row leaves the list even after release(), which only drops the refresher checked
        // next.
        adapter.items.remove(uploader);
        if (adapter.callback != null) {
            adapter.callback.refresh();
        }
    }
}
