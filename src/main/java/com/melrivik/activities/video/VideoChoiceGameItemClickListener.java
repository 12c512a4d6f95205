/*
 * Opens a ChoiceGameDialog for the tapped game and keeps it in the activity's gameDialog field.
 * The dialog gets a VideoChoiceGameSelectCallback for that game, and no dialog opens once the
 * activity is finishing.
 */
package com.melrivik.activities.video;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.dialog.ChoiceGameDialog;
import com.melrivik.utils.apps.AppInfo;

class VideoChoiceGameItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final VideoChoiceGameActivity activity;

	VideoChoiceGameItemClickListener(VideoChoiceGameActivity videochoicegameactivity)
	{
		activity = videochoicegameactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		AppInfo appinfo = (AppInfo)activity.items.get(i);
		if (!activity.isFinishing())
			activity.gameDialog = (new ChoiceGameDialog(activity.context, appinfo.label, new VideoChoiceGameSelectCallback(this, appinfo))).showGame();
	}
}
