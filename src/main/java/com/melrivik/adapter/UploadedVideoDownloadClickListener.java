package com.melrivik.adapter;

import android.os.Handler;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ExtraItem;
import com.melrivik.bean.VideoInfoBean;
import com.melrivik.db.DownloadDao2;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

import java.io.File;

/**
 * Starts or resumes a download of an uploaded video, going by whether the target file exists and
 * what the stored task says.
 */
class UploadedVideoDownloadClickListener implements View.OnClickListener {

    private final VideoInfoBean item;

    final UploadedVideoAdapter adapter;

    UploadedVideoDownloadClickListener(UploadedVideoAdapter adapter, VideoInfoBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String videoName = item.title;
        String gameName = item.gameTitle;
        String videoUri = item.videoAddress;
        String imageUri = item.imageUrl;
        long fileSize = item.size;
        String videoDir = AppUtils.getDownloadVideoDir(adapter.context);
        // The target path comes from the sanitized title, so two videos with the same title map to
        // the same file; the one without a record then takes a name of its own (below).
        String videoPath = videoDir + AppUtils.sanitizeFileName(videoName) + ".mp4";

        File video = new File(videoPath);
        // A stale record for this URL is removed first, so the new task does not clash with an old
        // entry.
        if (!video.exists()) {// 本地没有此视频文件时新建下载任务
            DownloadDao2.deleteByUrl(adapter.context.getContentResolver(), item.videoAddress);
            DownloadManager.getInstance(adapter.context).addVideoTask(adapter.context, new Handler(), videoName, gameName, videoUri, imageUri, videoPath, fileSize);//新加视频下载任务
            ToastUtils.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.toast_video_has_been_added));
        } else {
            ExtraItem item = DownloadManager.getInstance(adapter.context).queryVideoInfo(videoUri);
            if (item != null) {
                // Status 3 means done, 4, 5 and 6 mean the task is resumed, and any other status
                // means it is already running. These meanings come from the toasts shown.
                if (item.position == 3) {
                    ToastUtils.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.toast_video_has_exist));
                } else if (item.position == 4 || item.position == 6 || item.position == 5) {
                    DownloadManager.getInstance(adapter.context).addVideoTask(adapter.context, new Handler(), videoName, gameName, videoUri, imageUri, videoPath, fileSize);//新加视频下载任务
                    ToastUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.toast_download_has_continued));
                } else {
                    ToastUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.toast_network_task_has_exit));
                }
            } else {
                // The file exists but has no task record for this URL, so it may be another video's
                // download under the same title: this one is downloaded to a name of its own, the
                // post id added. Any failure is dropped without a message.
                try {
                    videoPath = videoDir + AppUtils.sanitizeFileName(videoName) + "_" + this.item.postId + ".mp4";
                    DownloadManager.getInstance(adapter.context).addVideoTask(adapter.context, new Handler(), videoName, gameName, videoUri, imageUri, videoPath, fileSize);//新加视频下载任务
                    ToastUtils.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.toast_video_has_been_added));
                } catch (Exception ignored) {
                }
            }
        }
    }
}
