package com.melrivik.game;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivik.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** Finds what a user sees on a screen and acts on it the way a finger does. */
final class Screens {

	private Screens() {
	}

	/** The first shown text view with exactly this text, or null. */
	static TextView text(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts shown inside the view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The page of the pager's current item (where its scroll, drawn frame by frame on a device, ends). */
	static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return page;
			}
		}
		throw new AssertionError("the pager shows no page");
	}

	static boolean shows(Activity activity, String text) {
		return AppDriver.texts(activity).contains(text);
	}

	/** Waits until the screen shows the text. */
	static boolean waitFor(Activity activity, String text) {
		return AppDriver.idleUntil(() -> shows(activity, text), 10000);
	}

	/** Taps the shown text (its nearest clickable parent takes the tap). */
	static void tap(Activity activity, String text) {
		tapIn(activity.getWindow().getDecorView(), text);
	}

	/** Taps the text shown inside the view. */
	static void tapIn(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("not on screen: " + text);
		}
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppDriver.idleFor(0);
	}

	/** The view with the id in the same row (nearest parent holding one) as the shown text. */
	static View besides(Activity activity, String text, int id) {
		View view = text(activity, text);
		if (view == null) {
			throw new AssertionError("not on screen: " + text);
		}
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view.findViewById(id);
	}

	static void tap(View view) {
		view.performClick();
		AppDriver.idleFor(0);
	}

	/** A finger touching the view at the given share of its width, at half its height, and lifting. */
	static void touch(View view, float across) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() * across;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppDriver.idleFor(0);
	}

	/** A finger pulling the view down from its top and letting go. */
	static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 40; y <= 600; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
		AppDriver.idleFor(0);
	}
}
