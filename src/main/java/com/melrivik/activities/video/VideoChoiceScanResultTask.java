package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.adapter.LocalVideoAdapter;

/**
 * Runs on the handler's thread after a scan to show the list or the empty view.
 */
class VideoChoiceScanResultTask
	implements Runnable
{

	final VideoChoiceScanTask scanTask;

	VideoChoiceScanResultTask(VideoChoiceScanTask videochoicescantask)
	{
		scanTask = videochoicescantask;
	}

	@Override
	public void run()
	{
		if (scanTask.activity.videoList != null && scanTask.activity.videoList.size() > 0)
		{
			// A new adapter is built each time over the scanned list.
			scanTask.activity.videoAdapter = new LocalVideoAdapter(scanTask.activity.context, scanTask.activity.videoList, scanTask.activity.thumbnailWorker);
			if (scanTask.activity.listView != null)
				scanTask.activity.listView.setAdapter(scanTask.activity.videoAdapter);
			scanTask.activity.showContentView();
		} else
		{
			scanTask.activity.showEmptyView(scanTask.activity.context.getString(R.string.nodata_localvideo), 0);
		}
	}
}
