/*
 * Shows the outcome of the local video scan on the handler's thread. With at least one item, it
 * builds a LocalVideoAdapter over items and the media scanner and shows the content; otherwise it
 * shows the no-local-video message.
 */
package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.adapter.LocalVideoAdapter;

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
		if (scanTask.activity.items != null && scanTask.activity.items.size() > 0)
		{
			scanTask.activity.adapter = new LocalVideoAdapter(scanTask.activity.context, scanTask.activity.items, scanTask.activity.mediaScanner);
			// A null list view still gets the adapter stored and the content shown.
			if (scanTask.activity.listView != null)
				scanTask.activity.listView.setAdapter(scanTask.activity.adapter);
			scanTask.activity.showContent();
		} else
		{
			scanTask.activity.showMessageAt(scanTask.activity.context.getString(R.string.nodata_localvideo), 0);
		}
	}
}
