package com.melrivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The game tab: the followed users' feed and the game list with its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GameTabTest {

	/**
	 * JUnit makes a new instance per test, so these objects and driftUps are read again before
	 * each one.
	 */
	private final Store server = AppDriver.server();
	private final JSONObject frank = server.find("users", "user_id", "6");
	private final JSONObject dave = server.find("users", "user_id", "4");
	private final JSONObject drift = server.find("posts", "post_id", "13");
	private final int driftUps = drift.optInt("ups");

	@After
	public void restore() throws Exception {
		// the answers to what the screens still asked for come back before the next test starts
		AppDriver.idleUntil(() -> false, 1000);
		// Only 6 to 4 follows are removed, and each removed row takes one off both counts.
		// Whatever adds that follow must raise both counts by hand, as the feed test does.
		for (JSONObject follow : list(server.where("follows", "user_id", "6"))) {
			if ("4".equals(follow.optString("to_uid"))) {
				server.remove("follows", follow);
				frank.put("attention", frank.optInt("attention") - 1);
				dave.put("fans", dave.optInt("fans") - 1);
			}
		}
		// All of frank's likes go, then drift's count is reset, however many likes were made.
		for (JSONObject up : list(server.where("post_ups", "user_id", "6"))) {
			server.remove("post_ups", up);
		}
		drift.put("ups", driftUps);
		// headerEntriesOpenTheirScreens needs frank to follow no game, so every game follow of his
		// is removed.
		for (JSONObject follow : list(server.where("game_follows", "user_id", "6"))) {
			server.remove("game_follows", follow);
		}
	}

	private static java.util.List<JSONObject> list(JSONArray array) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.optJSONObject(i));
		}
		return out;
	}

	private boolean follows(String gameId) {
		for (JSONObject follow : list(server.where("game_follows", "user_id", "6"))) {
			if (gameId.equals(follow.optString("game_id"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void feedShowsTheFollowedUsersPostsRefreshesOnAPullAndTakesALike() throws Exception {
		MainActivity main = Screens.gameTab("frank", "secret6");
		assertTrue(AppDriver.showsSoon(main, "漂移大赛参赛作品"));
		// Before the follow, dave's post must be absent; otherwise the pull-down proves nothing.
		assertFalse(AppDriver.texts(main).contains("高分连击技巧合集"));

		// frank follows dave elsewhere; pulling the feed down shows dave's posts too
		server.list("follows").put(new JSONObject().put("user_id", "6").put("to_uid", "4"));
		// The follow went straight into the stub list, so the counts are raised here to match;
		// restore takes them back down.
		frank.put("attention", frank.optInt("attention") + 1);
		dave.put("fans", dave.optInt("fans") + 1);
		AppDriver.pullDown(main.findViewById(R.id.fragment_attention_status_listview));
		assertTrue(AppDriver.showsSoon(main, "高分连击技巧合集"));

		TextView praise = (TextView) Screens.besides(main, "漂移大赛参赛作品", R.id.activity_video_detail_content_item_video_praise);
		// driftUps was read before the tap, so the like must show exactly one more.
		assertEquals(String.valueOf(driftUps), praise.getText().toString());
		AppDriver.tap(praise);
		assertTrue(AppDriver.idleUntil(() -> praise.getText().toString().equals(String.valueOf(driftUps + 1)), 10000));
		assertEquals(driftUps + 1, drift.optInt("ups"));
		// Exactly one like row proves the tap was sent once.
		assertEquals(1, server.where("post_ups", "user_id", "6").length());
	}

	@Test
	public void gameListFollowsAndUnfollowsAGame() {
		MainActivity main = Screens.gameTab("frank", "secret6");
		AppDriver.tap(main, R.id.tab_games_video);
		assertTrue(AppDriver.showsSoon(main, "经典竖版飞行射击"));
		assertTrue(AppDriver.texts(main).contains("幻境奇缘"));
		assertFalse(follows("2"));

		TextView follow = (TextView) Screens.besides(main, "幻境奇缘", R.id.fragment_attention_friend_item_video_attention);
		assertEquals("关注", follow.getText().toString());
		AppDriver.tap(follow);
		// Both the server row and the label have to change before the wait ends.
		assertTrue(AppDriver.idleUntil(() -> follows("2") && "取消关注".equals(follow.getText().toString()), 10000));
		// the followed game shows in the header's list of followed games
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(main).contains("我关注的游戏视频"), 5000));
		assertNotNull(Screens.besides(main, "我关注的游戏视频", R.id.fragment_game_header_gridview));

		AppDriver.tap(follow);
		assertTrue(AppDriver.idleUntil(() -> !follows("2") && "关注".equals(follow.getText().toString()), 10000));
	}

	@Test
	public void headerEntriesOpenTheirScreens() {
		MainActivity main = Screens.gameTab("frank", "secret6");
		AppDriver.tap(main, R.id.tab_games_video);
		// frank follows no game: the header asks him to pick some, which opens the game search
		assertTrue(AppDriver.showsSoon(main, "点击挑选我喜欢的游戏放到这里"));
		AppDriver.tap(main, "点击挑选我喜欢的游戏放到这里");
		Intent search = AppDriver.nextStarted();
		// Class names are compared as strings, so these screens need no import here.
		assertEquals("com.melrivik.activities.video.SearchActivity", search.getComponent().getClassName());

		AppDriver.tap(main, "最新视频");
		Intent latest = AppDriver.nextStarted();
		assertEquals("com.melrivik.activities.video.VideoEssenceOrNewActivity", latest.getComponent().getClassName());
		assertEquals("new", latest.getStringExtra("type"));

		AppDriver.tap(main, "经典竖版飞行射击");
		Intent zone = AppDriver.nextStarted();
		assertEquals("com.melrivik.activities.video.VideoDetailActivity", zone.getComponent().getClassName());
		assertEquals("1", zone.getStringExtra("gameId"));
	}

	@Test
	public void loggedOutTabShowsRecommendedPlayersAndSendsLikesAndFollowsToLogin() {
		// A null user and password open the tab logged out.
		MainActivity main = Screens.gameTab(null, null);
		// the certified players' posts, with a notice that leads to the login
		assertTrue(AppDriver.showsSoon(main, "雷霆战机X 第十二星区无伤通关"));
		assertTrue(AppDriver.texts(main).contains("登录后可以看到你关注的人的动态，先看看推荐的达人吧"));
		AppDriver.tap(main, "登录后可以看到你关注的人的动态，先看看推荐的达人吧");
		Screens.assertLoginOpened();

		AppDriver.tap(Screens.besides(main, "雷霆战机X 第十二星区无伤通关", R.id.activity_video_detail_content_item_video_praise));
		assertEquals("登录后才能点赞哦~", ShadowToast.getTextOfLatestToast());
		Screens.assertLoginOpened();

		AppDriver.tap(main, R.id.tab_games_video);
		assertTrue(AppDriver.showsSoon(main, "登录后可以添加关注的游戏哦"));
		AppDriver.tap(Screens.besides(main, "幻境奇缘", R.id.fragment_attention_friend_item_video_attention));
		assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
		Screens.assertLoginOpened();
	}
}
