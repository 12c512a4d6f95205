package com.melrivik.mine;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Steps the mine tab's tests share. */
final class MineSteps {

	private MineSteps() {
	}

	/** The main screen with the mine tab shown, the user logged in anew. */
	static MainActivity mineTab(String user, String password) {
		Context context = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(context).logout2(context);
		MainActivity main = AppDriver.main();
		if (user != null) {
			AppDriver.login(user, password);
		}
		AppDriver.tap(main, R.id.tab_mine);
		return main;
	}

	/** Taps the view and starts the activity the app asked for. */
	static <T extends Activity> T open(Activity from, View view) {
		while (AppDriver.nextStarted() != null) {
			// drops what earlier steps started
		}
		view.performClick();
		AppDriver.idleFor(0);
		return AppDriver.startNext();
	}

	static <T extends Activity> T open(Activity from, int id) {
		return open(from, from.findViewById(id));
	}

	/** Waits until a text view on the screen shows the text. */
	static boolean shows(Activity activity, String text) {
		return AppDriver.idleUntil(() -> AppDriver.texts(activity).contains(text), 10000);
	}

	/** Waits until the latest toast is the text. */
	static boolean toasted(String text) {
		return AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** The first view under the root whose text is the given one. */
	static View withText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
				&& root.isShown()) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Appends to the reply bar's text, as typing does. */
	static void type(Activity activity, String text) {
		type(activity.getWindow().getDecorView(), text);
	}

	static void type(View root, String text) {
		((EditText) root.findViewById(R.id.layout_reply_content)).getText().append(text);
	}

	/** The row of a list that holds the text view with the text, or null. */
	static View row(View root, String text) {
		View view = withText(root, text);
		while (view != null && !(view.getParent() instanceof AbsListView)) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view;
	}

	/** The rows of a list's adapter, without its headers and footers. */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Pulls the list down and lets go, as a finger does. */
	static void pull(PullToRefreshListView list) {
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= 400; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, 400, 0));
		AppDriver.idleFor(0);
	}

	/** Copies of server lists; restore() puts them back. */
	static final class Saved {
		private final Store server;
		private final Map<String, String> lists = new HashMap<>();

		Saved(Store server, String... names) {
			this.server = server;
			for (String name : names) {
				lists.put(name, server.list(name).toString());
			}
		}

		void restore() throws JSONException {
			for (Map.Entry<String, String> saved : lists.entrySet()) {
				JSONArray list = server.list(saved.getKey());
				while (list.length() > 0) {
					list.remove(0);
				}
				JSONArray copy = new JSONArray(saved.getValue());
				for (int i = 0; i < copy.length(); i++) {
					list.put(copy.get(i));
				}
			}
		}
	}
}
