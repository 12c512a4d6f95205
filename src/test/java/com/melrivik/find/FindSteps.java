package com.melrivik.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
		if (!AppDriver.idleUntil(() -> ((AdapterView<?>) grid).getCount() > 0, 10000)) {
			throw new AssertionError("the recommended games did not load");
		}
		AppDriver.idleFor(0);
		return main;
	}

	/** The visible text view under root that shows exactly the text, or null. */
	static TextView shown(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = shown(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the text shows under root. */
	static boolean showsSoon(View root, String text) {
		return AppDriver.idleUntil(() -> shown(root, text) != null, 10000);
	}

	/** The list row under root that shows the text. */
	static View row(View root, String text) {
		View view = shown(root, text);
		assertNotNull("no row shows " + text, view);
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps what shows the text, as a finger on it reaches the nearest view that takes clicks. */
	static void tapText(View root, String text) {
		View view = shown(root, text);
		assertNotNull("nothing shows " + text, view);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppDriver.idleFor(0);
	}

	/** Starts the activity the app asked for, checking that it is the expected screen. */
	static <T extends Activity> T opens(Class<T> type) {
		Intent next = AppDriver.nextStarted();
		assertNotNull("the app started no activity", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return AppDriver.start(next);
	}

	/** The class name of the next activity the app asked for. */
	static String nextScreen() {
		Intent next = AppDriver.nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	static View content(Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
