package com.melrivik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.activities.video.SearchActivity;
import com.melrivik.activities.video.VideoSearchFromGameActivity;
import com.melrivik.stub.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private final Store server = AppDriver.server();
	private final AppDriver.Saved follows = new AppDriver.Saved("follows", "game_follows", "users");
	private final JSONObject post = server.find("posts", "post_id", "18");
	private final int ups = post.optInt("ups");
	private final int liked = server.list("post_ups").length();

	@Before
	public void logOut() {
		AppDriver.logout();
	}

	@After
	public void restoreServer() throws Exception {
		follows.restore();
		post.put("ups", ups);
		while (server.list("post_ups").length() > liked) {
			server.list("post_ups").remove(liked);
		}
	}

	/** The search screen, from the home tab's search entry. */
	private static SearchActivity openSearch() {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.fragment_home_search);
		return AppDriver.startNext();
	}

	/** Types the words into the title bar's box and presses the keyboard's search key. */
	private static void search(Activity activity, String words) {
		EditText input = (EditText) activity.findViewById(R.id.layout_search_input);
		input.setText(words);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.idleFor(0);
	}

	private static View tab(SearchActivity search, int index) {
		return ((Fragment) search.fragments.get(index)).getView();
	}

	@Test
	public void videoSearchFindsPostsByTheirTitleToOpenAndLike() {
		AppDriver.login("bob", "secret2");
		SearchActivity search = openSearch();
		search(search, "无伤");
		View videos = tab(search, 0);
		assertTrue(AppDriver.showsSoon(videos, "雷霆战机X 第十二星区无伤通关"));
		AppDriver.tap(videos, "雷霆战机X 第十二星区无伤通关");
		Intent opened = AppDriver.nextStarted();
		assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("post_id"));
		ListView list = HomeSteps.list(videos);
		list.setSelection(list.getCount() - 1);
		assertTrue(AppDriver.showsSoon(videos, "首领战无伤打法"));
		assertEquals(4, list.getCount());

		AppDriver.tap(videos, "20");
		assertTrue(AppDriver.showsSoon(videos, "21"));
		assertEquals(21, post.optInt("ups"));
	}

	@Test
	public void gameSearchFindsAGameToFollow() {
		AppDriver.login("bob", "secret2");
		SearchActivity search = openSearch();
		search(search, "狂飙");
		// the games tab searches the same words
		AppDriver.tap(search, R.id.tab_search_game);
		View games = tab(search, 1);
		assertTrue(AppDriver.showsSoon(games, "极速狂飙"));
		assertFalse(AppDriver.texts(games).contains("雷霆战机X"));
		AppDriver.tap(games, "关注");
		assertTrue(AppDriver.showsSoon(games, "取消关注"));
		assertTrue(server.where("game_follows", "user_id", "2").toString().contains("\"game_id\":\"3\""));
	}

	@Test
	public void userSearchFindsAPlayerToFollow() {
		AppDriver.login("bob", "secret2");
		SearchActivity search = openSearch();
		AppDriver.tap(search, R.id.tab_search_user);
		search(search, "艾薇");
		View users = tab(search, 2);
		assertTrue(AppDriver.showsSoon(users, "1人关注"));
		AppDriver.tap(users, "关注");
		assertTrue(AppDriver.showsSoon(users, "取消关注"));
		assertTrue(server.where("follows", "user_id", "2").toString().contains("\"to_uid\":\"9\""));
		assertEquals(2, server.find("users", "user_id", "9").optInt("fans"));
	}

	@Test
	public void searchInAGameFindsOnlyThatGamesVideos() {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.tab_game);
		AppDriver.tap(main, R.id.tab_games_video);
		View games = main.findViewById(R.id.viewpager_games_video);
		assertTrue(AppDriver.showsSoon(games, "幻境奇缘"));
		AppDriver.tap(games, "幻境奇缘");
		Activity zone = AppDriver.startNext();
		// the search icon of the zone's title bar
		AppDriver.tap(((ViewGroup) zone.findViewById(R.id.layout_title_menu)).getChildAt(0));
		VideoSearchFromGameActivity inGame = AppDriver.startNext();
		search(inGame, "新手");
		View found = inGame.findViewById(R.id.activity_video_search_layout_content);
		assertTrue(AppDriver.showsSoon(found, "新手任务快速完成路线"));
		assertFalse(AppDriver.texts(found).contains("新手必看：战机升级路线"));
	}

	@Test
	public void aSearchMadeBeforeTheLastOneAnsweredShowsOnlyItsOwnResults() throws InterruptedException {
		SearchActivity search = openSearch();
		View videos = tab(search, 0);
		EditText input = (EditText) search.findViewById(R.id.layout_search_input);
		input.setText("无伤");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// the first answer comes in while the user types again
		Thread.sleep(300);
		search(search, "幻境");
		assertTrue(AppDriver.showsSoon(videos, "幻境奇缘 主线剧情全流程（一）"));
		assertFalse(AppDriver.texts(videos).contains("首领战无伤打法"));

		// the users tab searches the words typed before, and the user searches again at once
		AppDriver.tap(search, R.id.tab_search_user);
		Thread.sleep(300);
		search(search, "卡萝");
		assertTrue(AppDriver.showsSoon(tab(search, 2), "卡萝"));
	}

	@Test
	public void searchWantsWordsSaysWhenNothingIsFoundAndFollowingWantsALogin() {
		SearchActivity search = openSearch();
		View videos = tab(search, 0);
		String prompt = "请输入搜索内容";
		search(search, "");
		assertTrue(AppDriver.showsSoon(videos, prompt));
		search(search, "没有这样的视频");
		assertTrue(AppDriver.showsSoon(videos, search.getString(R.string.nodata_search)));

		AppDriver.tap(search, R.id.tab_search_user);
		View users = tab(search, 2);
		// the users tab first searches the words typed before; the user waits for its answer
		assertTrue(AppDriver.showsSoon(users, search.getString(R.string.nodata_search)));
		search(search, "艾薇");
		assertTrue(AppDriver.showsSoon(users, "关注"));
		AppDriver.tap(users, "关注");
		assertEquals(search.getString(R.string.toast_unlogin_2_action), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		// back from logging in, the list comes again with the user's follow states
		AppDriver.login("alice", "secret1");
		assertTrue(AppDriver.showsSoon(users, "艾薇"));
	}
}
