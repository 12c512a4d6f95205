package com.melrivik.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.GameMoreActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.find.ActivitiesCenterActivity;
import com.melrivik.activities.find.EarnPonitTaskActivity;
import com.melrivik.activities.find.ErdarActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.find.PointStoreActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

	private final Store server = AppDriver.server();

	/** The titles of the server's games of a type (0 online, 1 console), all or only the recommended. */
	private JSONArray games(int type, boolean recommended) {
		// Recommended means is_recommend is exactly 1; with recommended false, every game of the
		// type is kept.
		return Store.filter(server.list("games"),
				g -> g.optInt("game_type") == type && (!recommended || g.optInt("is_recommend") == 1));
	}

	/**
	 * Goes through every game in all, not only the shown ones: titles in shown must be on screen
	 * and all others must be absent. A game of the wrong type or one not recommended therefore
	 * fails too. Matching is by title, so two games sharing a title count as one.
	 */
	private static void assertShowsExactly(View list, JSONArray shown, JSONArray all) {
		for (int i = 0; i < all.length(); i++) {
			String title = all.optJSONObject(i).optString("game_title");
			boolean expected = false;
			for (int j = 0; j < shown.length(); j++) {
				expected |= title.equals(shown.optJSONObject(j).optString("game_title"));
			}
			// The title is the failure message, so a failing assert names the game.
			assertEquals(title, expected, AppDriver.shown(list, title) != null);
		}
	}

	@Test
	public void findTabShowsTheRecommendedGamesAndEachEntryOpensItsScreen() {
		MainActivity main = FindSteps.findTab();
		JSONArray all = server.list("games");
		assertShowsExactly(main.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview), games(0, true), all);
		assertShowsExactly(main.findViewById(R.id.fragment_find_recommond_potential_console_game_gridview), games(1, true), all);

		// entries and screens are paired by index; keep both arrays the same length and in the
		// same order.
		int[] entries = {R.id.fragment_find_activities, R.id.fragment_find_store, R.id.fragment_find_task,
				R.id.fragment_find_erdar, R.id.fragment_find_gift};
		Class<?>[] screens = {ActivitiesCenterActivity.class, PointStoreActivity.class, EarnPonitTaskActivity.class,
				ErdarActivity.class, GiftCenterActivity.class};
		for (int i = 0; i < entries.length; i++) {
			AppDriver.tap(main, entries[i]);
			assertEquals(screens[i].getName(), AppDriver.nextScreen());
		}
	}

	@Test
	public void moreListsEveryGameOfItsType() {
		MainActivity main = FindSteps.findTab();
		int[] titles = {R.id.fragment_find_recommond_potential_online_game_title, R.id.fragment_find_recommond_potential_console_game_title};
		for (int type = 0; type < 2; type++) {
			AppDriver.tap(main.findViewById(titles[type]).findViewById(R.id.fragment_home_type_title_more));
			GameMoreActivity more = AppDriver.startNext(GameMoreActivity.class);
			JSONArray ofType = games(type, false);
			// Waiting for the last game of the type assumes the list keeps the server's order. A
			// type with no games makes last null and fails here.
			JSONObject last = ofType.optJSONObject(ofType.length() - 1);
			assertTrue(AppDriver.showsSoon(more, last.optString("game_title")));
			assertShowsExactly(more.getWindow().getDecorView(), ofType, server.list("games"));
			// The screen's heading string depends on the type: online for 0, console for 1.
			assertNotNull(AppDriver.shown(more, more.getString(type == 0 ? R.string.text_online_game : R.string.text_console_game)));
		}
	}
}
