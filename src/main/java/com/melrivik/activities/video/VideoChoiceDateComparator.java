package com.melrivik.activities.video;

import com.melrivik.bean.ImageItemBean;

import java.util.Comparator;

/**
 * Sorts items by itemId in descending order.
 */
class VideoChoiceDateComparator
	implements Comparator
{

	final VideoChoiceScanTask scanTask;

	VideoChoiceDateComparator(VideoChoiceScanTask videochoicescantask)
	{
		scanTask = videochoicescantask;
	}

	public int compareByDate(ImageItemBean imageitembean, ImageItemBean imageitembean1)
	{
		// E.g. ids 5 and 9 give 1, so 9 comes before 5.
		return imageitembean1.itemId <= imageitembean.itemId ? (imageitembean1.itemId == imageitembean.itemId ? 0 : -1) : 1;
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareByDate((ImageItemBean)obj, (ImageItemBean)obj1);
	}
}
