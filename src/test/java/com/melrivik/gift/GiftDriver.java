package com.melrivik.gift;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.stub.Store;
import com.melrivik.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Steps the gift, store and score tests share. */
final class GiftDriver {

	private final Store server = AppDriver.server();
	private final Map<String, String> saved = new HashMap<>();

	/** Keeps the server's collections as they are now, for restore(). */
	GiftDriver(String... collections) {
		for (String name : collections) {
			saved.put(name, server.list(name).toString());
		}
	}

	/** Puts the kept collections back, so that the other tests of the JVM find the seed. */
	void restore() throws JSONException {
		for (Map.Entry<String, String> entry : saved.entrySet()) {
			JSONArray list = server.list(entry.getKey());
			while (list.length() > 0) {
				list.remove(0);
			}
			JSONArray old = new JSONArray(entry.getValue());
			for (int i = 0; i < old.length(); i++) {
				list.put(old.get(i));
			}
		}
	}

	/** Logs out whoever an earlier test left logged in, then logs the user in. */
	static void loginAs(String user, String password) {
		Context context = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(context).logout2(context);
		AppDriver.login(user, password);
	}

	/** Installs an app with the package name, as the user installs a game. */
	static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The child (a shown row of a list) that holds a text view with the text, or null. */
	static View rowWith(ViewGroup parent, String text) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (holds(parent.getChildAt(i), text)) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	/** The row of the list that holds the text, scrolled to when it is not shown; null when none does. */
	static View rowWith(ListView list, String text) {
		for (int position = 0; position < list.getCount(); position++) {
			View row = rowWith((ViewGroup) list, text);
			if (row != null) {
				return row;
			}
			list.setSelection(position);
			AppDriver.idleFor(100);
		}
		return rowWith((ViewGroup) list, text);
	}

	private static boolean holds(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (holds(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Drops the activities the app asked for so far (the main screen's own ones). */
	static void forgetStarted() {
		while (AppDriver.nextStarted() != null) {
		}
	}
}
