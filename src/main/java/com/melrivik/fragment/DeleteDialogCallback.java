/*
 * Handles the two buttons of LocalVideoFragment's delete dialog. Cancel only dismisses the dialog.
 * Confirm dismisses it, deletes the video's file, drops the item from the shared list and
 * refreshes the adapter.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.dialog.ConfirmCallback;

import java.io.File;

class DeleteDialogCallback implements ConfirmCallback {

    final LocalVideoFragment owner;
    private final ImageItemBean video;

    DeleteDialogCallback(LocalVideoFragment fragment, ImageItemBean item) {
        owner = fragment;
        video = item;
    }

    @Override
    public void onCancel() {
        owner.deleteDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        owner.deleteDialog.dismiss();
        File file = new File(video.url);
        file.delete();
        if (owner.videos != null) {
            owner.videos.remove(video);
        }
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        // Once the last video is gone, the empty-list message replaces the list; a null list after
        // release is treated the same way.
        if (owner.videos == null || owner.videos.isEmpty()) {
            owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_localvideo));
        }
    }
}
