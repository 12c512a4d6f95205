package com.melrivik.home;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.activities.MainActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Steps of the home tab's tests: texts under one view, taps by text, and undoing follows. */
final class HomeSteps {

	private HomeSteps() {
	}

	static HomeFragment home(MainActivity main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof HomeFragment) {
				return (HomeFragment) fragment;
			}
		}
		throw new AssertionError("no home tab");
	}

	/** The texts of the shown text views under the view, in layout order. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		if (root.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			texts.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Waits until a text view under the view shows the text. */
	static boolean shows(View root, String text) {
		return AppDriver.idleUntil(() -> texts(root).contains(text), 10000);
	}

	/** The first shown text view under the view with the text, or null. */
	static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown list under the view, or null. */
	static ListView list(View root) {
		if (root.getVisibility() != View.VISIBLE || root instanceof ListView) {
			return root.getVisibility() == View.VISIBLE ? (ListView) root : null;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = list(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the text, that is the view showing it or the nearest one around it that takes taps. */
	static void tap(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppDriver.idleFor(0);
	}

	/** The follows of users and games as they are now, to be put back after a test. */
	static Runnable keepFollows(Store server) {
		String follows = server.list("follows").toString();
		String gameFollows = server.list("game_follows").toString();
		JSONArray users = server.list("users");
		int[][] counts = new int[users.length()][];
		for (int i = 0; i < users.length(); i++) {
			counts[i] = new int[] {users.optJSONObject(i).optInt("fans"), users.optJSONObject(i).optInt("attention")};
		}
		return () -> {
			try {
				refill(server.list("follows"), new JSONArray(follows));
				refill(server.list("game_follows"), new JSONArray(gameFollows));
				for (int i = 0; i < counts.length; i++) {
					JSONObject user = users.optJSONObject(i);
					user.put("fans", counts[i][0]).put("attention", counts[i][1]);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
	}

	private static void refill(JSONArray list, JSONArray from) {
		while (list.length() > 0) {
			list.remove(0);
		}
		for (int i = 0; i < from.length(); i++) {
			list.put(from.opt(i));
		}
	}
}
