package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.adapter.ScreenshotAdapter;

    /**
     * Shows the scanned screenshots, or the empty state when the list is null or empty.
     */
    class ScreenshotListUpdater implements Runnable {
        final ScreenshotScanTask scanTask;

        ScreenshotListUpdater(ScreenshotScanTask screenshotscantask) {
            scanTask = screenshotscantask;
        }

        @Override
        public void run() {
            if(scanTask.activity.screenshots != null && scanTask.activity.screenshots.size() > 0){
                // A new adapter is created on each scan rather than refreshing the old one.
                scanTask.activity.adapter = new ScreenshotAdapter(scanTask.activity.context, scanTask.activity.screenshots, scanTask.activity);
                if(scanTask.activity.listView != null){
                    scanTask.activity.listView.setAdapter(scanTask.activity.adapter);
                    scanTask.activity.listView.setVisibility(View.VISIBLE);
                }
                scanTask.activity.showList();
            }else{
                scanTask.activity.showEmpty(scanTask.activity.context.getString(R.string.nodata_screenshots), 0);
                // The list is hidden with INVISIBLE, so it keeps its layout space.
                if(scanTask.activity.listView != null) scanTask.activity.listView.setVisibility(View.INVISIBLE);
            }
        }
    }
