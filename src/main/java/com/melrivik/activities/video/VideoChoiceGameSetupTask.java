/*
 * Binds the prepared game list to the screen. It builds the adapter from items and sectionIndex
 * first, because the scroll and sidebar listeners it then attaches read activity.adapter through
 * this task; last, it shows the content.
 */
package com.melrivik.activities.video;

import com.melrivik.adapter.ChoiceGameAdapter;

class VideoChoiceGameSetupTask
	implements Runnable
{

	final VideoChoiceGameActivity activity;

	VideoChoiceGameSetupTask(VideoChoiceGameActivity videochoicegameactivity)
	{
		activity = videochoicegameactivity;
		
	}

	@Override
	public void run()
	{
		activity.adapter = new ChoiceGameAdapter(activity.context, activity.items, activity.sectionIndex);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnScrollListener(new VideoChoiceGameScrollListener(this));
		activity.letterListView.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		activity.showContent();
	}
}
