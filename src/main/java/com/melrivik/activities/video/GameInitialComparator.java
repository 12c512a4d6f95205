/*
 * Orders AppInfo entries by the initial that LetterUtils derives from each label. Entries with no
 * initial come first, then initials outside A-Z, then A-Z initials. Within a group, the initials
 * compare as strings, so labels that share an initial compare equal.
 */
package com.melrivik.activities.video;

import java.util.Comparator;

import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;

class GameInitialComparator
	implements Comparator
{

	final VideoChoiceGameActivity activity;

	GameInitialComparator(VideoChoiceGameActivity host)
	{
		activity = host;
	}

	public int compareInitials(AppInfo first, AppInfo second)
	{
		String firstInitial = (new StringBuilder()).append("").append(LetterUtils.getFirstLetter(first.label)).toString();
		String secondInitial = (new StringBuilder()).append("").append(LetterUtils.getFirstLetter(second.label)).toString();
		// An empty initial is filed under "#", so it goes first, before any non-empty one.
		if (StringUtils.isEmpty(secondInitial) || StringUtils.isEmpty(firstInitial))
			return StringUtils.isEmpty(firstInitial) ? (StringUtils.isEmpty(secondInitial) ? 0 : -1) : 1;
		// Both initials are non-empty here, so taking one character is in range. For example, "3"
		// against "B" reaches the inner test below and returns -1, which puts "3" first.
		String secondLetter = secondInitial.substring(0, 1);
		// Right side has a non-A-Z initial: an A-Z left goes after it (1).
		if (StringUtils.isEmpty(secondLetter) || secondLetter.matches("[A-Z]"))
		{
			String firstLetter = firstInitial.substring(0, 1);
			if (!StringUtils.isEmpty(firstLetter) && !firstLetter.matches("[A-Z]"))
				return -1;
			else
				return firstInitial.compareTo(secondInitial);
		} else
		{
			return firstInitial.substring(0, 1).matches("[A-Z]") ? 1 : firstInitial.compareTo(secondInitial);
		}
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareInitials((AppInfo)first, (AppInfo)second);
	}
}
