package com.melrivik.activities.settings;

import com.melrivik.utils.AppUtils;
import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Runs on the load thread: lists the installed user apps sorted by index letter and maps each
 * letter to the position of its first app, e.g. sorted [A1, A2, B1] gives {"A":0, "B":2}; an empty
 * letter is filed under "#". The list is then shown on the main thread.
 */
class ContactIndexer implements Runnable, Comparator<AppInfo> {
	final AutoStartActivity activity;

	ContactIndexer(AutoStartActivity activity) {
		this.activity = activity;
	}

	private static String letterOf(AppInfo app) {
		String letter = LetterUtils.getFirstLetter(app.label);
		// Apps whose label gives no letter are sorted and indexed under "#".
		return StringUtils.isEmpty(letter) ? "#" : letter;
	}

	@Override
	public int compare(AppInfo first, AppInfo second) {
		// Only letters are compared, and Collections.sort is stable, so apps with the same letter
		// keep their listed order.
		return letterOf(first).compareTo(letterOf(second));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		List<AppInfo> apps = AppUtils.getInstalledUserApps(activity);
		// Sorts in place, so the list from AppUtils has to be modifiable.
		Collections.sort(apps, this);
		HashMap<String, Integer> appMap = new HashMap<String, Integer>();
		for (int i = 0; i < apps.size(); i++) {
			String letter = letterOf(apps.get(i));
			// Keeping only the first index per letter is correct because the list is sorted by the
			// same letter.
			if (!appMap.containsKey(letter)) {
				appMap.put(letter, i);
			}
		}
		// Views are touched only on the main thread, in AutoStartListTask.
		activity.runOnUiThread(new AutoStartListTask(activity, apps, appMap));
	}
}
