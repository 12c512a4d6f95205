package com.melrivik.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.find.ErdarActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	private final Store server = AppDriver.server();
	/** leo follows dave from the ranking; both counts are put back afterwards. */
	private final JSONObject leo = server.find("users", "user_id", "12");
	private final JSONObject dave = server.find("users", "user_id", "4");
	private final int leoAttention = leo.optInt("attention");
	private final int daveFans = dave.optInt("fans");

	@Before
	public void loggedOut() {
		// Every test starts logged out; followNeeds... depends on it.
		AppDriver.logout();
	}

	@After
	public void restoreFollows() throws Exception {
		// The follow row goes first, then the counts are set back to their saved values, whatever
		// number of follows and unfollows the test made.
		unfollowElsewhere();
		leo.put("attention", leoAttention);
		dave.put("fans", daveFans);
		loggedOut();
	}

	private static ErdarActivity openRanking() {
		AppDriver.tap(FindSteps.findTab(), R.id.fragment_find_erdar);
		return AppDriver.startNext(ErdarActivity.class);
	}

	private static View page(ErdarActivity erdar, int index) {
		// Page 0 is the total list, 1 the weekly list, 2 the fans list. getView() is null until
		// that page's view has been created.
		return ((Fragment) erdar.fragments.get(index)).getView();
	}

	/** The follow button in the row of the user with that name, once the row shows. */
	private static TextView followButton(View page, String name) {
		// Waiting for the name first means the row lookup below finds a row.
		assertTrue(AppDriver.showsSoon(page, name));
		return AppDriver.row(page, name).findViewById(R.id.fragment_celebrity_item_layout_attention);
	}

	private static boolean reads(TextView view, String text) {
		return AppDriver.idleUntil(() -> text.equals(view.getText().toString()), 10000);
	}

	private void unfollowElsewhere() {
		JSONArray follows = server.where("follows", "user_id", "12");
		// Removes every follow from 12 to 4, duplicates included.
		for (int i = 0; i < follows.length(); i++) {
			if ("4".equals(follows.optJSONObject(i).optString("to_uid"))) {
				server.remove("follows", follows.optJSONObject(i));
			}
		}
	}

	private boolean leoFollowsDave() {
		JSONArray follows = server.where("follows", "user_id", "12");
		for (int i = 0; i < follows.length(); i++) {
			if ("4".equals(follows.optJSONObject(i).optString("to_uid"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void rankingShowsTheTotalWeeklyAndFansLists() {
		ErdarActivity erdar = openRanking();
		String name = dave.optString("nick_name");
		assertTrue(AppDriver.showsSoon(page(erdar, 0), name));
		View total = AppDriver.row(page(erdar, 0), name);
		// The two lists differ only in the grade prefix, so each check uses its own prefix.
		assertTrue(((TextView) total.findViewById(R.id.fragment_celebrity_item_layout_grade)).getText().toString().startsWith("共上传"));

		AppDriver.tap(erdar, R.id.tab_active_list_text);
		assertTrue(AppDriver.showsSoon(page(erdar, 1), name));
		View week = AppDriver.row(page(erdar, 1), name);
		assertTrue(((TextView) week.findViewById(R.id.fragment_celebrity_item_layout_grade)).getText().toString().startsWith("本周上传"));

		AppDriver.tap(erdar, R.id.tab_fans_list_text);
		// The user with the most fans among those with any. If two users tie, the name check
		// depends on which one the sort puts first.
		JSONObject mostFans = Store.sorted(Store.filter(server.list("users"), u -> u.optInt("fans") > 0),
				Comparator.comparingInt((JSONObject u) -> u.optInt("fans")).reversed()).optJSONObject(0);
		ListView fans = page(erdar, 2).findViewById(R.id.layout_listview);
		// Waits for more than one row, so the list has filled rather than showing only a
		// placeholder.
		assertTrue(AppDriver.idleUntil(() -> fans.getChildCount() > 1, 10000));
		View first = fans.getChildAt(0);
		assertEquals(mostFans.optString("nick_name"), ((TextView) first.findViewById(R.id.fragment_celebrity_item_layout_name)).getText().toString());
		assertEquals(mostFans.optInt("fans") + "人关注", ((TextView) first.findViewById(R.id.fragment_celebrity_item_layout_attention_nums)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.fragment_celebrity_item_layout_sort)).getText().toString());
	}

	@Test
	public void followAndUnfollowAPlayerFromTheRanking() {
		AppDriver.login("leo", "secret12");
		ErdarActivity erdar = openRanking();
		TextView follow = followButton(page(erdar, 0), dave.optString("nick_name"));
		assertEquals("关注", follow.getText().toString());

		AppDriver.tap(follow);
		assertTrue(reads(follow, "取消关注"));
		assertTrue(leoFollowsDave());
		assertEquals(daveFans + 1, dave.optInt("fans"));

		AppDriver.tap(follow);
		assertTrue(reads(follow, "关注"));
		assertTrue(!leoFollowsDave());
		assertEquals(daveFans, dave.optInt("fans"));
	}

	@Test
	public void followNeedsALoginThenShowsTheServersFollowsAndItsRefusals() throws Exception {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main.findViewById(R.id.fragment_home_game_celebrity_title).findViewById(R.id.fragment_home_type_title_more));
		ErdarActivity erdar = AppDriver.startNext(ErdarActivity.class);
		String name = dave.optString("nick_name");
		// Counted before the tap, so the refused follow can be shown to have added no row.
		int follows = server.list("follows").length();
		AppDriver.tap(followButton(page(erdar, 0), name));
		assertEquals(erdar.getString(R.string.toast_unlogin_2_action), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), AppDriver.nextScreen());
		// The refusal is on the screen alone; the server gets no follow.
		assertEquals(follows, server.list("follows").length());

		// followed from elsewhere: logging in reloads the ranking with the server's follow marks
		server.list("follows").put(new JSONObject().put("user_id", "12").put("to_uid", "4"));
		// The follow is stored before the login, so the reload the login triggers sees it.
		AppDriver.login("leo", "secret12");
		// The row and its button are looked up again on each try because the reload may replace
		// the row views.
		assertTrue(AppDriver.idleUntil(() -> AppDriver.shown(page(erdar, 0), name) != null
				&& "取消关注".equals(((TextView) AppDriver.row(page(erdar, 0), name)
						.findViewById(R.id.fragment_celebrity_item_layout_attention)).getText().toString()), 10000));

		// unfollowed elsewhere: the server refuses to unfollow again and the screen says why
		unfollowElsewhere();
		// The screen still marks dave as followed, so this tap asks the server to unfollow, which
		// it refuses.
		AppDriver.tap(followButton(page(erdar, 0), name));
		assertTrue(AppDriver.toasted("还没有关注"));
	}
}
