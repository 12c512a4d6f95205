package com.melrivik.activities.video;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a video from another app; the activity gets it with request code 1 (see
 * VideoChoiceActivity.onActivityResult).
 */
class VideoPickClickListener
	implements android.view.View.OnClickListener
{

	final VideoChoiceActivity activity;

	VideoPickClickListener(VideoChoiceActivity videochoiceactivity)
	{
		activity = videochoiceactivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		// setType clears the intent's data URI, so this pick carries only the MIME type.
		intent.setType("video/*");
		activity.startActivityForResult(intent, 1);
	}
}
