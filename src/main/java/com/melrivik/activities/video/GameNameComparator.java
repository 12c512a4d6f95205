/*
 * Orders AppInfo entries by label through the given Collator, so sorting follows its locale rules
 * rather than raw character codes; compareNames reduces the collator's result to -1, 0 or 1.
 */
package com.melrivik.activities.video;

import java.text.Collator;
import java.util.Comparator;

import com.melrivik.utils.apps.AppInfo;

class GameNameComparator
	implements Comparator
{

	final VideoChoiceGameActivity activity;
	private final Collator collator;

	GameNameComparator(VideoChoiceGameActivity host, Collator nameCollator)
	{
		activity = host;
		collator = nameCollator;
	}

	public int compareNames(AppInfo first, AppInfo second)
	{
		if (collator.compare(first.label, second.label) > 0)
			return 1;
		return collator.compare(first.label, second.label) >= 0 ? 0 : -1;
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareNames((AppInfo)first, (AppInfo)second);
	}
}
