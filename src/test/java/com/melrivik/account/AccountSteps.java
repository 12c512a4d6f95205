package com.melrivik.account;

import android.app.Activity;
import android.widget.EditText;

import com.melrivik.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Iterator;

/** Steps the account tests share. */
final class AccountSteps {

	private AccountSteps() {
	}

	/** Drops the session singleton, as a new process of the app starts without one. */
	static void restart() throws ReflectiveOperationException {
		// Found by the name "instance"; renaming the field makes this throw NoSuchFieldException.
		Field instance = SessionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The target is null because the field is static.
		instance.set(null, null);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A copy of a stored object, to put back with restore. */
	static JSONObject copy(JSONObject stored) throws JSONException {
		// The round trip through text gives a copy that later changes to stored don't reach.
		return new JSONObject(stored.toString());
	}

	/** Gives the stored object back the fields of the copy. */
	static void restore(JSONObject stored, JSONObject copy) throws JSONException {
		// names() is null for an object with no fields.
		JSONArray names = stored.names();
		for (int i = 0; names != null && i < names.length(); i++) {
			// Fields are removed in place, so fields added since the copy go away and holders of
			// stored keep the same object.
			stored.remove(names.getString(i));
		}
		for (Iterator<String> it = copy.keys(); it.hasNext(); ) {
			String key = it.next();
			stored.put(key, copy.get(key));
		}
	}
}
