/*
 * Passes the file path of the tapped local video to handleVideoPath; the click position is used
 * directly as an index into items.
 */
package com.melrivik.activities.video;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.bean.ImageItemBean;

class VideoChoiceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final VideoChoiceActivity activity;

	VideoChoiceItemClickListener(VideoChoiceActivity videochoiceactivity)
	{
		activity = videochoiceactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		ImageItemBean imageitembean = (ImageItemBean)activity.items.get(i);
		activity.handleVideoPath(imageitembean.url);
	}
}
