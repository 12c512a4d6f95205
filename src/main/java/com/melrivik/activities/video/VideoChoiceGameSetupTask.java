package com.melrivik.activities.video;

import com.melrivik.adapter.ChoiceGameAdapter;

/**
 * Sets up the game list, scroll tracking and sidebar, then shows the content.
 */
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
		activity.gameAdapter = new ChoiceGameAdapter(activity.context, activity.gameList, activity.selectMode);
		activity.listView.setAdapter(activity.gameAdapter);
		// Listeners come after the adapter, as both read the activity's adapter.
		activity.listView.setOnScrollListener(new VideoChoiceGameScrollListener(this));
		activity.sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		activity.showContentView();
	}
}
