/*
 * Builds the screenshot grid, through the activity handler after a scan, from the list that
 * ScreenshotScanTask filled. A non-empty list gets a fresh ScreenshotAdapter and the content view.
 * An empty or null list shows the no-data message.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.adapter.ScreenshotAdapter;

    class ScreenshotListUpdater implements Runnable {
        final ScreenshotScanTask scanTask;

        ScreenshotListUpdater(ScreenshotScanTask screenshotscantask) {
            scanTask = screenshotscantask;
        }

        @Override
        public void run() {
            if(scanTask.activity.screenshots != null && scanTask.activity.screenshots.size() > 0){
                scanTask.activity.screenshotAdapter = new ScreenshotAdapter(scanTask.activity.context, scanTask.activity.screenshots, scanTask.activity);
                // The adapter is created even if screenshotList is gone, and showContent still
                // runs.
                if(scanTask.activity.screenshotList != null){
                    scanTask.activity.screenshotList.setAdapter(scanTask.activity.screenshotAdapter);
                    scanTask.activity.screenshotList.setVisibility(View.VISIBLE);
                }
                scanTask.activity.showContent();
            }else{
                scanTask.activity.showMessageAt(scanTask.activity.context.getString(R.string.nodata_screenshots), 0);
                // INVISIBLE rather than GONE keeps the list's space in the layout.
                if(scanTask.activity.screenshotList != null) scanTask.activity.screenshotList.setVisibility(View.INVISIBLE);
            }
        }
    }
