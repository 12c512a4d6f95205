package com.melrivik.gift;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;

/** Steps the gift, store and score tests share. */
final class GiftDriver {

	private GiftDriver() {
	}

	/** The screen of the find tab's entry, once it shows the text. */
	static <T extends Activity> T findEntry(MainActivity main, int entry, String text) {
		AppDriver.tap(main, R.id.tab_find);
		T screen = AppDriver.open(main, entry);
		assertTrue(AppDriver.showsSoon(screen, text));
		return screen;
	}

	/** The row of the list that holds the text, scrolled to when it is not shown; null when none does. */
	static View rowWith(ListView list, String text) {
		// Scrolling one position at a time, at most as many times as the list has items, lets off
		// screen rows get built. 100 ms of idle lets each one show before the next check.
		for (int position = 0; position < list.getCount(); position++) {
			View row = AppDriver.row(list, text);
			if (row != null) {
				return row;
			}
			list.setSelection(position);
			AppDriver.idleFor(100);
		}
		return AppDriver.row(list, text);
	}
}
