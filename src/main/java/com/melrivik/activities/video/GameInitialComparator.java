package com.melrivik.activities.video;

import java.util.Comparator;

import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;

/**
 * Sorts by first letter, keeping names that start with A-Z ahead of other initials.
 */
class GameInitialComparator
	implements Comparator
{

	final VideoChoiceGameActivity activity;

	GameInitialComparator(VideoChoiceGameActivity videochoicegameactivity)
	{
		activity = videochoicegameactivity;
	}

	public int compareInitials(AppInfo appinfo, AppInfo appinfo1)
	{
		String s = (new StringBuilder()).append("").append(LetterUtils.getFirstLetter(appinfo.label)).toString();
		String s1 = (new StringBuilder()).append("").append(LetterUtils.getFirstLetter(appinfo1.label)).toString();
		// An empty initial is filed under "#", so it goes first, before any non-empty one.
		if (StringUtils.isEmpty(s1) || StringUtils.isEmpty(s))
			return StringUtils.isEmpty(s) ? (StringUtils.isEmpty(s1) ? 0 : -1) : 1;
		String s2 = s1.substring(0, 1);
		// Right side has a non-A-Z initial: an A-Z left goes after it (1).
		if (StringUtils.isEmpty(s2) || s2.matches("[A-Z]"))
		{
			String s3 = s.substring(0, 1);
			// Left side non-A-Z while right is A-Z: left goes first (-1).
			if (!StringUtils.isEmpty(s3) && !s3.matches("[A-Z]"))
				return -1;
			else
				return s.compareTo(s1);
		} else
		{
			return s.substring(0, 1).matches("[A-Z]") ? 1 : s.compareTo(s1);
		}
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareInitials((AppInfo)obj, (AppInfo)obj1);
	}
}
