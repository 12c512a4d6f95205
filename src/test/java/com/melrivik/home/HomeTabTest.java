package com.melrivik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.DiaoBaoRecommendActivity;
import com.melrivik.activities.GameDownloadCenterActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.RootToolsActivity;
import com.melrivik.activities.activity.ActivityDetailActivity;
import com.melrivik.activities.find.ErdarActivity;
import com.melrivik.activities.settings.ToolsActivity;
import com.melrivik.activities.usercenter.MyZoneActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.activities.video.SearchActivity;
import com.melrivik.activities.video.VideoDetailActivity;
import com.melrivik.activities.video.VideoEssenceOrNewActivity;
import com.melrivik.activities.video.VideoMoreFromHomeActivity;
import com.melrivik.stub.Store;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	private final Store server = AppDriver.server();
	/**
	 * Posts are not snapshotted. Tests only append to them, and restoreServer cuts the array back
	 * to postCount.
	 */
	private final AppDriver.Saved follows = new AppDriver.Saved("follows", "game_follows", "users");
	private final JSONArray posts = server.list("posts");
	/**
	 * The count is taken when the test instance is built, which is before any test appends.
	 */
	private final int postCount = posts.length();

	/**
	 * Each test starts logged out. The player recommendation is started only for a logged-in user.
	 */
	@Before
	public void logOut() {
		AppDriver.logout();
	}

	@After
	public void restoreServer() throws Exception {
		follows.restore();
		// JSONArray.remove shifts later entries down, so removing at postCount repeatedly drops
		// the whole appended tail.
		while (posts.length() > postCount) {
			posts.remove(postCount);
		}
	}

	private static View page(MainActivity main, int index) {
		return ((Fragment) HomeSteps.home(main).pageList.get(index)).getView();
	}

	private static void assertOpens(Class<? extends Activity> screen, String extra, String value) {
		Intent intent = AppDriver.nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		if (extra != null) {
			assertEquals(value, String.valueOf(intent.getExtras().get(extra)));
		}
	}

	/** Shows the last rows of the list, as a user's scroll to its end does. */
	private static void scrollToEnd(ListView list) {
		// This selects the last row. On an empty list the count - 1 is -1.
		list.setSelection(list.getCount() - 1);
		AppDriver.idleFor(100);
	}

	/** Scrolls to the end of the list, waits for the next page and shows the new end. */
	private static void scrollForMore(ListView list) {
		int rows = list.getCount();
		scrollToEnd(list);
		// The wait succeeds only once rows beyond the earlier count were added, meaning the next
		// page arrived. The second scroll then brings those rows into view.
		assertTrue(AppDriver.idleUntil(() -> list.getCount() > rows, 10000));
		scrollToEnd(list);
	}

	@Test
	public void recommendPageShowsTheServersListsAndAVideoOpensItsPost() {
		MainActivity main = AppDriver.main();
		View page = page(main, 0);
		assertTrue(AppDriver.showsSoon(page, "雷霆战机X 第十二星区无伤通关"));
		assertTrue(AppDriver.texts(page.findViewById(R.id.fragment_home_game_celebrity_layout)).contains("卡萝"));
		assertTrue(AppDriver.texts(page.findViewById(R.id.video_top_listview)).contains("极速狂飙 雪山赛道纪录 1:52"));
		assertTrue(AppDriver.texts(page.findViewById(R.id.video_24_hours_hottest_listview)).contains("幻境奇缘 主线剧情全流程（一）"));
		View newGames = page.findViewById(R.id.video_new_game_listview);
		// The new-games list leaves out the top video shown above it.
		assertFalse(AppDriver.texts(newGames).contains("极速狂飙 雪山赛道纪录 1:52"));

		// The row is scrolled into view first, so the tap lands on a shown view.
		AppDriver.scrollTo(AppDriver.shown(newGames, "幻境奇缘 搞笑瞬间第一期"));
		AppDriver.tap(newGames, "幻境奇缘 搞笑瞬间第一期");
		assertOpens(PostDetailActivity.class, "post_id", "7");
	}

	@Test
	public void theRecommendPageEntriesOpenTheirScreens() {
		MainActivity main = AppDriver.main();
		View page = page(main, 0);
		assertTrue(AppDriver.showsSoon(page, "卡萝"));
		AppDriver.tap(page, "卡萝");
		assertOpens(MyZoneActivity.class, "user_id", "3");
		AppDriver.tap(page.findViewById(R.id.fragment_home_game_celebrity_title).findViewById(R.id.fragment_home_type_title_more));
		assertOpens(ErdarActivity.class, null, null);
		AppDriver.tap(main, R.id.fragment_home_game_tools);
		assertOpens(RootToolsActivity.class, null, null);
		AppDriver.tap(main, R.id.fragment_home_game_download_center);
		assertOpens(GameDownloadCenterActivity.class, null, null);
		AppDriver.tap(main, R.id.fragment_home_search);
		assertOpens(SearchActivity.class, "SeachActivity_tab_idx", "0");
	}

	@Test
	public void moreShowsTheWholeListOfItsKind() {
		MainActivity main = AppDriver.main();
		View page = page(main, 0);
		assertTrue(AppDriver.showsSoon(page, "幻境奇缘 主线剧情全流程（一）"));
		// the page shows the four hottest of the last day, the list all nine
		assertFalse(AppDriver.texts(page).contains("新手必看：战机升级路线"));
		AppDriver.tap(AppDriver.scrollTo(page.findViewById(R.id.fragment_home_video_24_hours_hottest).findViewById(R.id.fragment_home_type_title_more)));
		VideoMoreFromHomeActivity more = AppDriver.startNext();
		View content = more.findViewById(R.id.activity_video_more_content);
		assertTrue(AppDriver.showsSoon(content, "极速狂飙 雪山赛道纪录 1:52"));
		assertTrue(AppDriver.texts(more).contains("24小时最热"));
		scrollToEnd((ListView) more.findViewById(R.id.activity_video_more_listview));
		assertTrue(AppDriver.showsSoon(content, "新手必看：战机升级路线"));
	}

	@Test
	public void aGameAreaShowsItsGameAndFiltersByTagAndPlayer() {
		MainActivity main = AppDriver.main();
		assertTrue(AppDriver.showsSoon(main.findViewById(R.id.layout_title_home_menu), "极速狂飙"));
		// the arrow drops down the grid of all areas
		AppDriver.tap(main, R.id.layout_title_home_arrow);
		View all = main.findViewById(R.id.fragment_home_game_area_all);
		GridView grid = (GridView) ((ViewGroup) all).getChildAt(0);
		assertTrue(AppDriver.showsSoon(grid, "极速狂飙"));
		// Position 3 is the grid's fourth area. The asserts below expect the pager to move to its
		// page index 3 and the grid to close.
		grid.performItemClick(null, 3, 3);
		// This runs the tasks the click queued without waiting longer.
		AppDriver.idleFor(0);
		assertEquals(View.GONE, all.getVisibility());
		assertEquals(3, HomeSteps.home(main).viewPager.getCurrentItem());
		View area = page(main, 3);
		View header = area.findViewById(R.id.fragment_home_game_area_header);
		View list = area.findViewById(R.id.fragment_home_game_area_framelayout);
		// the hot videos above, the essence ones in the list
		assertTrue(AppDriver.showsSoon(header, "漂移大赛参赛作品"));
		assertTrue(AppDriver.showsSoon(list, "极速狂飙 雪山赛道纪录 1:52"));
		assertFalse(AppDriver.texts(list).contains("漂移大赛参赛作品"));
		// the game's activity banner opens the activity once its picture is in
		View banner = ((ViewGroup) ((ViewGroup) header).getChildAt(0)).getChildAt(0);
		assertTrue(AppDriver.idleUntil(banner::hasOnClickListeners, 10000));
		AppDriver.tap(banner);
		assertOpens(ActivityDetailActivity.class, "activity_id", "2");

		// the tags and the list are below the header: the user pushes the area up to them
		AppDriver.pushUp(area.findViewById(R.id.HomeGameAreaLayout));
		AppDriver.tap(area, "全部精华");
		AppDriver.tap(area, "改装心得");
		AppDriver.idleFor(1000);
		assertTrue(AppDriver.showsSoon(list, "手柄设置分享"));
		assertTrue(AppDriver.texts(list).contains("改装车推荐：入门到毕业"));
		assertFalse(AppDriver.texts(list).contains("极速狂飙 雪山赛道纪录 1:52"));

		AppDriver.tap(area, "改装心得");
		AppDriver.tap(area.findViewById(R.id.HomeGameAreaTagsLayout), "卡萝");
		AppDriver.idleFor(1000);
		assertTrue(AppDriver.showsSoon(list, "漂移大赛参赛作品"));
		assertFalse(AppDriver.texts(list).contains("极速狂飙 雪山赛道纪录 1:52"));
		AppDriver.tap(list, "漂移大赛参赛作品");
		assertOpens(PostDetailActivity.class, "post_id", "13");

		AppDriver.pullDown(area.findViewById(R.id.HomeGameAreaLayout));
		AppDriver.tap(header, "热门游戏视频");
		assertOpens(VideoDetailActivity.class, "gameId", "3");
	}

	@Test
	public void theGameTabsLatestVideosComeFromTheServer() {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.tab_game);
		AppDriver.tap(main, R.id.tab_games_video);
		AppDriver.tap(main.findViewById(R.id.viewpager_games_video), "最新视频");
		VideoEssenceOrNewActivity latest = AppDriver.startNext();
		View content = latest.findViewById(R.id.activity_video_more_content);
		assertTrue(AppDriver.showsSoon(content, "极速狂飙 雪山赛道纪录 1:52"));
		assertTrue(AppDriver.texts(content).contains("雷霆战机X 第十二星区无伤通关"));
	}

	/** The recommendation that the home tab offers a logged-in user once. */
	private static DiaoBaoRecommendActivity offered() {
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled, so it can be started once
		// the wait ends.
		assertTrue(AppDriver.idleUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 10000));
		return AppDriver.start(next[0]);
	}

	@Test
	public void recommendedPlayersAreOfferedAfterLoginAndFollowedAtOnce() {
		AppDriver.login("alice", "secret1");
		AppDriver.main();
		DiaoBaoRecommendActivity recommend = offered();
		View grid = recommend.findViewById(R.id.activity_diao_bao_recommend_gridview);
		assertTrue(AppDriver.texts(grid).contains("卡萝"));
		// a tap takes one player out of the nine
		AppDriver.tap(grid, "杰克");
		AppDriver.tap(recommend, R.id.activity_diao_bao_recommend_attend_all);
		assertTrue(AppDriver.idleUntil(recommend::isFinishing, 10000));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		JSONArray followed = server.where("follows", "user_id", "1");
		// Alice already follows one player. The nine offered minus the untapped jack add eight,
		// giving 1 + 8 = 9.
		assertEquals(9, followed.length());
		// Jack is user 10, the one tapped out of the choice.
		assertFalse(followed.toString().contains("\"to_uid\":\"10\""));
	}

	@Test
	public void anotherGroupOffersThePlayersAfterTheNineOffered() {
		// alice follows one of the eleven others: the tenth is left for the second group
		AppDriver.login("alice", "secret1");
		AppDriver.main();
		DiaoBaoRecommendActivity recommend = offered();
		View grid = recommend.findViewById(R.id.activity_diao_bao_recommend_gridview);
		List<String> first = AppDriver.texts(grid);
		AppDriver.tap(recommend, R.id.activity_diao_bao_recommend_next_group);
		// Of the ten players alice doesn't follow, the first group took nine, so the second holds
		// only one.
		assertTrue(AppDriver.showsSoon(grid, "凯特"));
		// the short second group hides every slot that the first group filled
		for (String name : new String[] {"卡萝", "大卫", "艾琳", "弗兰克", "格蕾丝", "亨利", "艾薇", "杰克", "里奥"}) {
			assertTrue(first.contains(name));
			assertNull(name, AppDriver.shown(grid, name));
		}
	}

	@Test
	public void recommendationsNeedNineNewPlayersAChoiceAndComeOnce() {
		// bob follows three of the eleven others: eight are left, so none are offered
		AppDriver.login("bob", "secret2");
		MainActivity main = AppDriver.main();
		assertTrue(AppDriver.showsSoon(page(main, 0), "卡萝"));
		// The condition never holds, so this runs the app for 2 s to give any offer time to start.
		AppDriver.idleUntil(() -> false, 2000);
		assertNull(AppDriver.nextStarted());

		AppDriver.login("alice", "secret1");
		AppDriver.main();
		DiaoBaoRecommendActivity recommend = offered();
		View grid = recommend.findViewById(R.id.activity_diao_bao_recommend_gridview);
		// Tapping all nine unticks every offered player, leaving none chosen.
		for (String name : new String[] {"卡萝", "大卫", "艾琳", "格蕾丝", "艾薇", "里奥", "弗兰克", "亨利", "杰克"}) {
			AppDriver.tap(grid, name);
		}
		AppDriver.tap(recommend, R.id.activity_diao_bao_recommend_attend_all);
		assertEquals("请至少选择一个主播", ShadowToast.getTextOfLatestToast());
		assertFalse(recommend.isFinishing());
		// Only alice's existing follow remains.
		assertEquals(1, server.where("follows", "user_id", "1").length());

		// once offered, not again
		main = AppDriver.main();
		assertTrue(AppDriver.showsSoon(page(main, 0), "卡萝"));
		AppDriver.idleUntil(() -> false, 2000);
		assertNull(AppDriver.nextStarted());
	}

	/**
	 * These are distinct ids for game 4, each both essence and top. The create_time grows with i,
	 * so video 0 is the oldest added.
	 */
	private JSONObject extraVideo(int i) throws Exception {
		return new JSONObject().put("post_id", "h5-" + i).put("game_id", "4").put("user_id", "9").put("type", "video")
				.put("title", "加页视频 " + i).put("create_time", 1430000000 + i).put("is_essence", 1).put("is_top", 1)
				.put("is_del", 0).put("image_url", "").put("play_count", 1);
	}

	@Test
	public void listsPageOnAsTheUserScrolls() throws Exception {
		// sixteen top videos, fourteen essence ones of the fourth game; the added are the oldest
		for (int i = 0; i < 12; i++) {
			posts.put(extraVideo(i));
		}
		MainActivity main = AppDriver.main();
		View page = page(main, 0);
		assertTrue(AppDriver.showsSoon(page, "极速狂飙 雪山赛道纪录 1:52"));
		AppDriver.tap(AppDriver.scrollTo(page.findViewById(R.id.fragment_home_video_top_title).findViewById(R.id.fragment_home_type_title_more)));
		VideoMoreFromHomeActivity more = AppDriver.startNext();
		View content = more.findViewById(R.id.activity_video_more_content);
		assertTrue(AppDriver.showsSoon(content, "极速狂飙 雪山赛道纪录 1:52"));
		ListView moreList = (ListView) more.findViewById(R.id.activity_video_more_listview);
		scrollForMore(moreList);
		assertTrue(AppDriver.showsSoon(content, "加页视频 0"));

		// Picking this area from the menu shows pager page 4.
		AppDriver.tap(main.findViewById(R.id.layout_title_home_menu), "暗影猎手");
		View list = page(main, 4).findViewById(R.id.fragment_home_game_area_framelayout);
		assertTrue(AppDriver.showsSoon(list, "暗影猎手 第一章速通 18 分钟"));
		// The frame's list is found as the first shown ListView under it.
		ListView areaList = HomeSteps.list(list);
		scrollForMore(areaList);
		assertTrue(AppDriver.showsSoon(list, "加页视频 0"));
	}

	@Test
	public void aFailedHomeLoadOffersTheToolsAndARetry() throws Exception {
		// a paper the server can't read fails the home data
		JSONArray papers = server.list("newspapers");
		// A plain string in place of a paper object.
		papers.put("not a paper");
		MainActivity main;
		View home;
		try {
			main = AppDriver.main();
			home = HomeSteps.home(main).getView();
			assertTrue(AppDriver.showsSoon(home, "去看看游戏工具"));
		} finally {
			// The bad entry is removed even if the wait fails. The retry below needs the server to
			// answer again, and newspapers is not restored after the test.
			papers.remove(papers.length() - 1);
		}
		AppDriver.tap(home, "去看看游戏工具");
		assertOpens(ToolsActivity.class, null, null);

		// The retry text comes from the app's resources.
		AppDriver.tap(home, main.getString(R.string.load_fail_network_1));
		assertTrue(AppDriver.showsSoon(page(main, 0), "卡萝"));
		assertTrue(AppDriver.texts(main.findViewById(R.id.layout_title_home_menu)).contains("暗影猎手"));
	}
}
