/*
 * Orders DownloadTaskBean entries by their downloadedBytes value, largest first.
 * ScreenshotScanTask fills that field with each file's modification time, so sorting with this
 * comparator puts the newest screenshots at the top.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.bean.DownloadTaskBean;

import java.util.Comparator;

        class FileTimeComparator implements Comparator {

        final ScreenshotScanTask scanTask;

        FileTimeComparator(ScreenshotScanTask screenshotscantask) {
            scanTask = screenshotscantask;
        }

        // newest first
        public int compareByModified(DownloadTaskBean downloadtaskbean, DownloadTaskBean downloadtaskbean1) {
            // Example: 5 against 9 returns 1, so the first bean sorts after the second; 9 against
            // 5 returns -1; equal values return 0.
            return downloadtaskbean.downloadedBytes <= downloadtaskbean1.downloadedBytes ? downloadtaskbean.downloadedBytes != downloadtaskbean1.downloadedBytes ? 1 : 0 : -1;
        }

        @Override
        public int compare(Object downloadtaskbean1, Object downloadtaskbean) {
            return compareByModified((DownloadTaskBean)downloadtaskbean1, (DownloadTaskBean)downloadtaskbean);
        }

}
