package com.melrivik.find;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;

/** Steps the find-tab tests share. */
final class FindSteps {

	private FindSteps() {
	}

	/** The main screen with the find tab shown and its recommended games loaded. */
	static MainActivity findTab() {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.tab_find);
		View grid = main.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview);
		// The grid fills from a server answer, so this waits for at least one game; an empty
		// recommended list fails here rather than in the caller's asserts.
		if (!AppDriver.idleUntil(() -> ((AdapterView<?>) grid).getCount() > 0, 10000)) {
			throw new AssertionError("the recommended games did not load");
		}
		// Runs whatever the load left queued, so callers start from a settled screen.
		AppDriver.idleFor(0);
		return main;
	}
}
