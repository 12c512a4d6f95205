/*
 * Sorts scanned videos newest first by itemId, which the scan fills with each file's last-modified
 * time. For example, itemIds 200 and 100 put 200 first.
 */
package com.melrivik.activities.video;

import com.melrivik.bean.ImageItemBean;

import java.util.Comparator;

class VideoChoiceDateComparator
	implements Comparator
{

	final VideoChoiceScanTask scanTask;

	VideoChoiceDateComparator(VideoChoiceScanTask task)
	{
		scanTask = task;
	}

	public int compareByDate(ImageItemBean first, ImageItemBean second)
	{
		return second.itemId <= first.itemId ? (second.itemId == first.itemId ? 0 : -1) : 1;
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareByDate((ImageItemBean)first, (ImageItemBean)second);
	}
}
