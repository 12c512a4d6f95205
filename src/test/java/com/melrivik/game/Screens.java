package com.melrivik.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.LoginActivity;

/** Reaches the game tab and acts on its screens the way a finger does. */
final class Screens {

	private Screens() {
	}

	/** The main screen on the game tab, the user (nobody when null) logged in anew before it starts. */
	static MainActivity gameTab(String user, String password) {
		// Logging out first makes each call start from the same state, even when nobody logs in
		// after.
		AppDriver.logout();
		if (user != null) {
			AppDriver.login(user, password);
		}
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.tab_game);
		return main;
	}

	/** Checks that the app asked for the login screen. */
	static void assertLoginOpened() {
		assertEquals(LoginActivity.class.getName(), AppDriver.nextScreen());
	}

	/** The page of the pager's current item (where its scroll, drawn frame by frame on a device, ends). */
	static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Pages sit side by side one pager width apart, so on a 360 px pager item 2 is the
			// child whose left edge is 720.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return page;
			}
		}
		throw new AssertionError("the pager shows no page");
	}

	/** The view with the id in the same row (nearest parent holding one) as the shown text. */
	static View besides(Activity activity, String text, int id) {
		View view = AppDriver.shown(activity, text);
		if (view == null) {
			throw new AssertionError("not on screen: " + text);
		}
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view.findViewById(id);
	}

	/** A finger touching the view at the given share of its width, at half its height, and lifting. */
	static void touch(View view, float across) {
		long t = SystemClock.uptimeMillis();
		// Across is a share of the width: 0.25 on a 360 px wide view touches at x 90, and 0.5
		// touches the middle.
		float x = view.getWidth() * across;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Lifting at the same point 50 ms after the down makes this a tap rather than a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppDriver.idleFor(0);
	}
}
