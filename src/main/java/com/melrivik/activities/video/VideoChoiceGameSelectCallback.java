/*
 * Returns the confirmed game to the screen that started this picker. It sets RESULT_OK with the
 * game's label and package name under game_name and game_pkg, then finishes the activity.
 */
package com.melrivik.activities.video;

import android.app.Activity;
import android.content.Intent;

import com.melrivik.dialog.DeleteConfirmListener;
import com.melrivik.utils.apps.AppInfo;

class VideoChoiceGameSelectCallback
	implements DeleteConfirmListener
{

	final VideoChoiceGameItemClickListener parent;
	private final AppInfo game;

	VideoChoiceGameSelectCallback(VideoChoiceGameItemClickListener videochoicegameitemclicklistener, AppInfo appinfo)
	{
		parent = videochoicegameitemclicklistener;
		game = appinfo;
		
	}

	@Override
	public void onConfirm()
	{
		Intent intent = new Intent();
		intent.putExtra("game_name", game.label);
		intent.putExtra("game_pkg", game.packageName);
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.finish();
	}
}
