package com.melrivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.video.VideoDetailActivity;
import com.melrivik.activities.video.VideoTagsActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A game's video zone (VideoDetailActivity) and the videos of a tag (VideoTagsActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoZoneTest {

	private final Store server = AppDriver.server();
	private final List<JSONObject> added = new ArrayList<>();

	@After
	public void restore() {
		// the answers to what the screens still asked for come back before the next test starts
		AppDriver.idleUntil(() -> false, 1000);
		// Only the posts a test added are removed; the game's own posts stay for the next test.
		for (JSONObject post : added) {
			server.remove("posts", post);
		}
		// The follow test checks the store under user_id 6 after frank taps follow. Removing every
		// follow of that user lets "关注" show unfollowed again at the start of each test.
		JSONArray follows = server.where("game_follows", "user_id", "6");
		for (int i = 0; i < follows.length(); i++) {
			server.remove("game_follows", follows.optJSONObject(i));
		}
	}

	private VideoDetailActivity openZone() {
		return openZone(true);
	}

	/** From the main screen as frank (or logged out): game tab, game list, the game "雷霆战机X". */
	private VideoDetailActivity openZone(boolean asFrank) {
		// The password is not used when nobody logs in.
		MainActivity main = Screens.gameTab(asFrank ? "frank" : null, "secret6");
		AppDriver.tap(main, R.id.tab_games_video);
		AppDriver.showsSoon(main, "经典竖版飞行射击");
		AppDriver.tap(main, "经典竖版飞行射击");
		VideoDetailActivity zone = AppDriver.startNext();
		AppDriver.showsSoon(zone, "雷霆战机X 第十二星区无伤通关");
		return zone;
	}

	private static List<String> page(Activity zone) {
		// Only the pager's current page counts, so texts on pages kept off screen do not match.
		return AppDriver.texts(Screens.currentPage((ViewPager) zone.findViewById(R.id.fragment_viewpager)));
	}

	@Test
	public void zoneShowsTheGameItsTopPlayersAndPostsAndFollowsTheGame() {
		VideoDetailActivity zone = openZone();
		List<String> texts = AppDriver.texts(zone);
		assertTrue(texts.contains("星火互娱"));
		assertTrue(texts.contains("经典竖版飞行射击"));
		// the top players, each with their number of videos of the game
		assertTrue(texts.containsAll(List.of("卡萝", "大卫", "爱丽丝", "鲍勃", "1部视频")));
		assertTrue(page(zone).containsAll(List.of("雷霆战机X 第十二星区无伤通关", "新手必看：战机升级路线", "高分连击技巧合集")));

		TextView follow = zone.findViewById(R.id.activity_video_detail_attention_game);
		assertEquals("关注", follow.getText().toString());
		AppDriver.tap(follow);
		// The follow goes to the server and the label changes only when the answer comes back,
		// within 10 s.
		assertTrue(AppDriver.idleUntil(() -> "取消关注".equals(follow.getText().toString()), 10000));
		assertEquals(1, server.where("game_follows", "user_id", "6").length());
		// Game id 1 is the game this zone opens.
		assertEquals("1", server.where("game_follows", "user_id", "6").optJSONObject(0).optString("game_id"));
	}

	@Test
	public void essenceTabAndATagFilterTheList() {
		VideoDetailActivity zone = openZone();
		AppDriver.tap(zone, R.id.tab_enssence);
		assertTrue(AppDriver.idleUntil(() -> page(zone).contains("高分连击技巧合集"), 10000));
		assertTrue(page(zone).contains("雷霆战机X 全战机图鉴"));
		assertFalse(page(zone).contains("新手必看：战机升级路线"));

		// tag "新手教学" on the essence list leaves the essence post that carries it
		AppDriver.tap(zone, R.id.tab_tags);
		// The tag is looked up inside the tags layout, because post rows show tag texts too.
		AppDriver.tap(zone.findViewById(R.id.VideoDetailTagsLayout), "新手教学");
		assertTrue(AppDriver.idleUntil(() -> page(zone).contains("雷霆战机X 全战机图鉴"), 10000));
		assertFalse(page(zone).contains("高分连击技巧合集"));
		assertEquals("新手教学", ((TextView) zone.findViewById(R.id.tab_tags)).getText().toString());

		// the "new" list takes the same tag when shown
		AppDriver.tap(zone, R.id.tab_lasttest);
		assertTrue(AppDriver.idleUntil(() -> page(zone).contains("新手必看：战机升级路线"), 10000));
		// This post is in the "new" list but does not carry the tag.
		assertFalse(page(zone).contains("我的第一次百万分"));
	}

	@Test
	public void allListLoadsTheNextPageAtItsEnd() throws Exception {
		// Together with the game's own 5 posts these 25 make the 30 counted below. The times rise
		// with i, so the added posts keep a fixed order.
		for (int i = 1; i <= 25; i++) {
			JSONObject post = new JSONObject().put("post_id", "zone" + i).put("game_id", "1").put("user_id", "7")
					.put("type", "video").put("title", "分页视频 " + i).put("content", "")
					.put("create_time", 1433200000 + i).put("last_update", 1433200000 + i)
					.put("tags", new JSONArray()).put("is_del", 0).put("image_url", "").put("video_url", "");
			server.list("posts").put(post);
			added.add(post);
		}
		VideoDetailActivity zone = openZone();
		ListView list = (ListView) Screens.currentPage((ViewPager) zone.findViewById(R.id.fragment_viewpager))
				.findViewById(R.id.activity_video_detail_listview);
		// The first load fills 20 posts, plus one row the adapter adds, although the game now has
		// 30 posts.
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 + 1, 10000));

		// Selecting the last row, the extra one, is what asks for the next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		AppDriver.idleFor(0);
		// the rest of the game's 30 posts, the oldest last
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 30 + 1, 10000));
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(AppDriver.idleUntil(() -> page(zone).contains("我的第一次百万分"), 10000));
	}

	@Test
	public void aPostsTagOpensTheVideosOfThatTag() {
		VideoDetailActivity zone = openZone();
		AppDriver.tap(zone, "高分技巧");
		VideoTagsActivity tag = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(tag, "我的第一次百万分"));
		List<String> texts = AppDriver.texts(tag);
		assertTrue(texts.contains("雷霆战机X:高分技巧"));
		assertTrue(texts.containsAll(List.of("雷霆战机X 第十二星区无伤通关", "高分连击技巧合集")));
		assertFalse(texts.contains("新手必看：战机升级路线"));
	}

	@Test
	public void loggedOutFollowAndPublishAskToLogIn() {
		VideoDetailActivity zone = openZone(false);
		AppDriver.tap(zone.findViewById(R.id.activity_video_detail_attention_game));
		assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
		Screens.assertLoginOpened();
		// the second menu of the title bar publishes a video
		AppDriver.tap(((ViewGroup) zone.findViewById(R.id.layout_title_menu)).getChildAt(1));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Screens.assertLoginOpened();
	}
}
