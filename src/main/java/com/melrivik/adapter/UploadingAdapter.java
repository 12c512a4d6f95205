package com.melrivik.adapter;

import android.content.Context;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.GroupBean;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.download.task.VideoUploader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.VideoUploadingLayout;
import com.melrivik.widget.video.UploadListRefresher;

import java.util.List;

/**
 * Rows of the pending uploads, one VideoUploader each. A row shows the stage and progress stored
 * for its record and carries the cancel and pause/upload buttons.
 */
public class UploadingAdapter extends BaseListAdapter {

    /**
     * Package-visible for UploadRemoveCallback; null after release.
     */
    UploadListRefresher callback;

    public UploadingAdapter(Context context, List items, UploadListRefresher callback) {
        super(context, items);
        this.callback = callback;
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        // Every call inflates a new row from the adapter's own context; convertView is not reused.
        return ViewUtils.inflateView(this.context, R.layout.fragment_checking_video_item);
    }

    @Override
    public void bindView(Context context, int position, View view) {
        VideoUploader uploader = (VideoUploader) items.get(position);
        VideoUploadingLayout layout = (VideoUploadingLayout) view;
        layout.setPostUploader(uploader);
        // The stage and progress come from the stored record, read again on each bind.
        GroupBean record = PosterUploadDao.queryById(this.context.getContentResolver(),
                uploader.getRecordId());
        layout.updateState(record.count, record.total, "");
        // One listener per bind serves both buttons and tells them apart by view id.
        UploadActionClickListener listener = new UploadActionClickListener(this, uploader);
        view.findViewById(R.id.fragment_checking_video_item_cancel).setOnClickListener(listener);
        view.findViewById(R.id.fragment_checking_video_item_delete).setOnClickListener(listener);
    }

    /**
     * True while any upload in the list runs (VideoUploader.isCancelled is its running flag).
     */
    public boolean hasRunning() {
        // Stops at the first running upload; an empty list gives false.
        for (int i = 0; i < items.size(); i++) {
            if (((VideoUploader) items.get(i)).isCancelled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the refresher and the context; a cancel that ends later then refreshes nothing.
     */
    public void release() {
        callback = null;
        context = null;
    }
}
