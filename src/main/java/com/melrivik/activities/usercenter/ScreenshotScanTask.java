/*
 * Scans the activity's storePath and turns each non-hidden file into a DownloadTaskBean. It sorts
 * the beans newest first with FileTimeComparator, then posts ScreenshotListUpdater to the activity
 * handler to show them.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.bean.DownloadTaskBean;

import java.io.File;
import java.util.Collections;

    class ScreenshotScanTask implements Runnable {
        final MyScreenshotsActivity activity;

        ScreenshotScanTask(MyScreenshotsActivity myscreenshotsactivity) {
            activity = myscreenshotsactivity;
        }

        @Override
        public void run() {
            File file = new File(activity.storePath);
            // listFiles returns null when the path is not a directory or cannot be read. Then no
            // beans are added, and the updater shows the empty message.
            if(file.listFiles() != null){
                for(File file1 : file.listFiles()){
                    // hidden files are skipped
                    if(!file1.getName().startsWith(".")){
                        DownloadTaskBean downloadtaskbean = new DownloadTaskBean();
                        downloadtaskbean.filePath = file1.getName();
                        downloadtaskbean.totalBytes = file1.length();
                        downloadtaskbean.url = file1.getAbsolutePath();
                        downloadtaskbean.completed = false;
                        // The modification time goes into downloadedBytes, the field
                        // FileTimeComparator sorts on.
                        downloadtaskbean.downloadedBytes = file1.lastModified();
                        if(activity.screenshots != null) activity.screenshots.add(downloadtaskbean);
                    }
                }
            }
            // Null checks on screenshots and handler let a scan finish harmlessly after the
            // activity is torn down.
            if(activity.screenshots != null) Collections.sort(activity.screenshots, new FileTimeComparator(this));
            if(activity.handler != null) activity.handler.post(new ScreenshotListUpdater(this));
        }
    }
