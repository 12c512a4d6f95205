/*
 * Collects local .mp4 files for the video picker. For each folder path stored in AppPrefs, it adds
 * one ImageItemBean per matching file to the activity's items, sorts them newest first, then posts
 * VideoChoiceScanResultTask to the handler to show the outcome.
 */
package com.melrivik.activities.video;

import com.melrivik.bean.ImageItemBean;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

class VideoChoiceScanTask
	implements Runnable
{

	final VideoChoiceActivity activity;

	VideoChoiceScanTask(VideoChoiceActivity videochoiceactivity)
	{
		activity = videochoiceactivity;
	}

	@Override
	public void run()
	{
		if (activity.context == null)
			return;
		for (String s : (List<String>) AppPrefs.getLocalVideoPaths(activity.context))
		{
			File file = new File(s);
			// Missing paths, and paths that list as null such as plain files, are skipped. Only
			// direct children are checked, never subfolders.
			if (file.exists() && file.listFiles() != null)
			{
				for (File file1 : file.listFiles())
				{
					// The match is case-sensitive, so ".MP4" files are left out.
					if (file1.getName().endsWith(".mp4"))
					{
						ImageItemBean imageitembean = new ImageItemBean();
						imageitembean.name = file1.getName();
						imageitembean.size = file1.length();
						imageitembean.url = file1.getAbsolutePath();
						imageitembean.itemId = file1.lastModified();
						// On the first load, desc gets an MD5 of the path, which the worker thread
						// passes to createThumbnail and showThumbnail.
						if (activity.firstLoad)
							imageitembean.desc = AppUtils.md5String(imageitembean.url);
						if (activity.items != null)
							activity.items.add(imageitembean);
					}
				}
			}
		}
		if (activity.items != null)
			Collections.sort(activity.items, new VideoChoiceDateComparator(this));
		if (activity.handler != null)
			activity.handler.post(new VideoChoiceScanResultTask(this));
	}
}
