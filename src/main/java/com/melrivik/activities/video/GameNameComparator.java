package com.melrivik.activities.video;

import java.text.Collator;
import java.util.Comparator;

import com.melrivik.utils.apps.AppInfo;

/**
 * Orders games by name using the given Collator, returning only -1, 0 or 1.
 */
class GameNameComparator
	implements Comparator
{

	final VideoChoiceGameActivity activity;
	private final Collator collator;

	GameNameComparator(VideoChoiceGameActivity videochoicegameactivity, Collator collator1)
	{
		activity = videochoicegameactivity;
		collator = collator1;
	}

	public int compareNames(AppInfo appinfo, AppInfo appinfo1)
	{
		if (collator.compare(appinfo.label, appinfo1.label) > 0)
			return 1;
		// Collator is called twice; the second call decides between equal and less.
		return collator.compare(appinfo.label, appinfo1.label) >= 0 ? 0 : -1;
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareNames((AppInfo)obj, (AppInfo)obj1);
	}
}
