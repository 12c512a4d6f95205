package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stub server's data: the seed file's collections (users, games, posts, ...) held as JSON and
 * changed in place by what the app posts, plus sessions and the analytics reports received.
 */
public class Store {
	private final JSONObject data;
	private final Map<String, String> sessions = new HashMap<>();
	public final List<Map<String, String>> reports = new ArrayList<>();
	private int nextId = 100000;

	Store(File seed) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad seed file " + seed, e);
		}
	}

	/** A collection of the seed file; an empty one is created when the seed has none. */
	public JSONArray list(String name) {
		JSONArray list = data.optJSONArray(name);
		if (list == null) {
			list = new JSONArray();
			try {
				data.put(name, list);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	/** A single object of the seed file, such as the current app version. */
	public JSONObject object(String name) {
		return data.optJSONObject(name);
	}

	/** The first entry of a collection whose field equals the value (compared as text). */
	public JSONObject find(String name, String field, Object value) {
		JSONArray list = list(name);
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && String.valueOf(value).equals(item.optString(field))) {
				return item;
			}
		}
		return null;
	}

	/** Every entry of a collection whose field equals the value. */
	public JSONArray where(String name, String field, Object value) {
		JSONArray found = new JSONArray();
		JSONArray list = list(name);
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && String.valueOf(value).equals(item.optString(field))) {
				found.put(item);
			}
		}
		return found;
	}

	/** Entries whose field contains the keyword, case-insensitively. */
	public JSONArray search(String name, String field, String keyword) {
		JSONArray found = new JSONArray();
		JSONArray list = list(name);
		String key = keyword == null ? "" : keyword.toLowerCase();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && item.optString(field).toLowerCase().contains(key)) {
				found.put(item);
			}
		}
		return found;
	}

	/** One page of a list; pages count from the given first page number. */
	public static JSONArray page(JSONArray list, int page, int first, int size) {
		JSONArray out = new JSONArray();
		int from = Math.max(0, (page - first) * size);
		for (int i = from; i < list.length() && i < from + size; i++) {
			out.put(list.opt(i));
		}
		return out;
	}

	/** A page of a list by offset: up to size entries from start; empty past the end. */
	public static JSONArray slice(JSONArray list, int start, int size) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, start); i < list.length() && i < start + size; i++) {
			out.put(list.opt(i));
		}
		return out;
	}

	/** The entries of a list that pass the test, in order. */
	public static JSONArray filter(JSONArray list, Predicate<JSONObject> test) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && test.test(item)) {
				out.put(item);
			}
		}
		return out;
	}

	/** A list's entries in the given order, as a new list (the sort is stable). */
	public static JSONArray sorted(JSONArray list, Comparator<JSONObject> order) {
		List<JSONObject> items = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				items.add(item);
			}
		}
		items.sort(order);
		return new JSONArray(items);
	}

	/** Removes an entry (the same object) from a collection; false when it was not there. */
	public boolean remove(String name, JSONObject item) {
		JSONArray list = list(name);
		for (int i = 0; i < list.length(); i++) {
			if (list.opt(i) == item) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** Opens a session for the user and returns its token. */
	public String openSession(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user.optString("user_id"));
		return token;
	}

	public JSONObject userBySession(String token) {
		String userId = token == null ? null : sessions.get(token);
		return userId == null ? null : find("users", "user_id", userId);
	}
}
