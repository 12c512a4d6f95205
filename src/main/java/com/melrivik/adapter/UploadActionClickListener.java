package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.download.task.TaskManager;
import com.melrivik.download.task.VideoUploader;

/**
 * The two buttons of an upload row: cancel, and pause or upload depending on whether the upload
 * runs.
 */
class UploadActionClickListener implements View.OnClickListener {

    final UploadingAdapter adapter;
    private final VideoUploader uploader;

    UploadActionClickListener(UploadingAdapter adapter, VideoUploader uploader) {
        this.adapter = adapter;
        this.uploader = uploader;
    }

    @Override
    public void onClick(View v) {
        // Both buttons of a row share this listener; every id other than the cancel button, the
        // delete button included, takes the pause/upload branch.
        TaskManager manager = TaskManager.getInstance(adapter.context);
        if (v.getId() == R.id.fragment_checking_video_item_cancel) {
            // A running upload is aborted by its current step; one that is not running is removed
            // at once.
            manager.stop(uploader, new UploadRemoveCallback(adapter, uploader));
        } else if (uploader.isCancelled()) {
            // Pause: the current step stops and the record keeps its stage for a later upload.
            manager.start(uploader, null);
        } else {
            // Not running: this branch starts the upload.
            uploader.start2();
        }
    }
}
