/*
 * Scrolls the game list to the index the adapter gives for a touched sidebar letter, offset by the
 * header rows that setSelection counts. An index of -1 leaves the list where it is.
 */
package com.melrivik.activities.video;

import com.melrivik.view.StringCallback;

class SideBarLetterListener
	implements StringCallback
{

	final VideoChoiceGameSetupTask setupTask;

	SideBarLetterListener(VideoChoiceGameSetupTask videochoicegamesetuptask)
	{
		setupTask = videochoicegamesetuptask;
	}

	@Override
	public void onValue(String s)
	{
		int i = setupTask.activity.adapter.indexOfGame(s);
		if (i != -1)
			setupTask.activity.listView.setSelection(i + setupTask.activity.listView.getHeaderViewsCount());
	}
}
