package com.melrivik.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.GameDetailActivity;
import com.melrivik.activities.GameDownloadCenterActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.gift.GiftMoreActivity;
import com.melrivik.activities.video.VideoDetailActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

	private final Store server = AppDriver.server();
	/**
	 * Read when the test is created, so downloadsBefore is the row count before the test runs;
	 * restoreGames trims back to it.
	 */
	private final JSONArray downloads = server.list("game_downloads");
	private final int downloadsBefore = downloads.length();
	/**
	 * Each entry holds a game, its download_count and its game_id, as game() first saw them.
	 */
	private final List<Object[]> counts = new ArrayList<>();

	/** The stored game, its download count noted to be put back afterwards. */
	private JSONObject game(String id) {
		JSONObject game = server.find("games", "game_id", id);
		// game_id is saved too because one test removes it. Call game() before changing a game:
		// restoreGames applies the entries in order, so a later entry recorded after a change
		// would put the changed values back.
		counts.add(new Object[] {game, game.optInt("download_count"), game.optString("game_id")});
		return game;
	}

	@After
	public void restoreGames() throws Exception {
		for (Object[] count : counts) {
			((JSONObject) count[0]).put("download_count", count[1]).put("game_id", count[2]);
		}
		// Assumes rows a test adds are appended, so only the tail is cut.
		while (downloads.length() > downloadsBefore) {
			downloads.remove(downloads.length() - 1);
		}
	}

	/** Room on the device's data storage for the downloads. */
	private static void freeStorage() {
		// Without this the download is refused for lack of room. aDownloadWithoutRoom depends on
		// that, so it must not call this before its first tap.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
	}

	private static GameDetailActivity openDetail(MainActivity main, String title) {
		// Taps by title in the online grid, so this only reaches recommended online games.
		AppDriver.tap(main.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview), title);
		return AppDriver.startNext(GameDetailActivity.class);
	}

	private static byte[] served(String fileName) throws Exception {
		// Relative to the working directory the tests run in.
		return Files.readAllBytes(Paths.get("stubs/server/files", fileName));
	}

	@Test
	public void detailShowsTheGameAndItsDownloadFetchesTheServedFile() throws Exception {
		JSONObject game = game("1");
		int count = game.optInt("download_count");
		freeStorage();
		GameDetailActivity detail = openDetail(FindSteps.findTab(), game.optString("game_title"));
		assertTrue(AppDriver.showsSoon(detail, game.optString("summary")));
		assertNotNull(AppDriver.shown(detail, "版本：" + game.optString("version_name")));
		assertNotNull(AppDriver.shown(detail, "开发公司：" + game.optString("company")));
		// count was read before the download, so the line shows the count before it goes up.
		assertNotNull(AppDriver.shown(detail, AppUtils.formatMegabytes(game.optInt("game_size")) + "/" + count + "次下载"));

		TextView button = detail.findViewById(R.id.activity_game_detail_download);
		AppDriver.tap(button);
		// The download runs on its own; the button's label changes only once the file is complete.
		assertTrue(AppDriver.idleUntil(() -> "安装".equals(button.getText().toString()), 10000));
		assertEquals(count + 1, game.optInt("download_count"));
		// The server appends the new download row, so it is the last one.
		assertEquals("1", downloads.optJSONObject(downloads.length() - 1).optString("game_id"));
		// The directory string is joined straight to the file name, with no separator added here.
		File apk = new File(AppUtils.getDownloadApkDir(detail) + game.optString("pkg") + ".apk");
		assertArrayEquals(served("thunderjet.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void detailLinksOpenTheGamesVideosAndGiftsAndNoGiftsHidesTheGiftLine() throws Exception {
		MainActivity main = FindSteps.findTab();
		GameDetailActivity detail = openDetail(main, game("1").optString("game_title"));
		// The gift line's number comes from the server's gifts for game 1, so adding gifts to the
		// stub data keeps this right.
		assertTrue(AppDriver.showsSoon(detail, "共有" + server.where("gifts", "game_id", "1").length() + "款礼包,快来领取吧"));
		AppDriver.tap(detail, R.id.activity_game_detail_video_count);
		Intent videos = AppDriver.nextStarted();
		assertEquals(VideoDetailActivity.class.getName(), videos.getComponent().getClassName());
		assertEquals("1", videos.getStringExtra("gameId"));
		AppDriver.tap(detail, R.id.activity_game_detail_gift_count);
		Intent gifts = AppDriver.nextStarted();
		assertEquals(GiftMoreActivity.class.getName(), gifts.getComponent().getClassName());
		assertEquals("1", gifts.getStringExtra("game_id"));

		JSONObject noGifts = game("3");
		// Guards the precondition: if game 3 had gifts, the GONE check below would prove nothing.
		assertEquals(0, server.where("gifts", "game_id", "3").length());
		AppDriver.tap(main.findViewById(R.id.fragment_find_recommond_potential_console_game_gridview), noGifts.optString("game_title"));
		GameDetailActivity other = AppDriver.startNext(GameDetailActivity.class);
		assertTrue(AppDriver.showsSoon(other, noGifts.optString("summary")));
		assertEquals(View.GONE, other.findViewById(R.id.activity_game_detail_gift_count).getVisibility());

		// given a gift, the game shows its gift line
		JSONObject gift = new JSONObject(server.find("gifts", "id", "1").toString()).put("id", "detail-gift").put("game_id", "3");
		// The gift is a copy of gift 1 made through its string form, so changing its ids leaves
		// gift 1 alone. restoreGames does not clean the gifts list, so the finally below must
		// remove it.
		server.list("gifts").put(gift);
		try {
			// Opening the detail again gives a fresh screen that reloads the gift count.
			AppDriver.tap(main.findViewById(R.id.fragment_find_recommond_potential_console_game_gridview), noGifts.optString("game_title"));
			assertTrue(AppDriver.showsSoon(AppDriver.startNext(GameDetailActivity.class), "共有1款礼包,快来领取吧"));
		} finally {
			server.remove("gifts", gift);
		}
	}

	@Test
	public void aGameTheServerNoLongerHasShowsTheFailureWithRetry() {
		MainActivity main = FindSteps.findTab();
		JSONObject game = game("2");
		// Without game_id the server cannot find the game. restoreGames puts the id back from what
		// game() recorded.
		game.remove("game_id");
		GameDetailActivity detail = openDetail(main, game.optString("game_title"));
		View fail = detail.findViewById(R.id.loading_layout_fail);
		assertTrue(AppDriver.idleUntil(() -> fail.isShown(), 10000));
		assertNull(AppDriver.shown(detail, game.optString("summary")));
	}

	@Test
	public void aDownloadWithoutRoomIsRefusedThenContinuesAndAFinishedOneInstalls() throws Exception {
		JSONObject game = game("2");
		MainActivity main = FindSteps.findTab();
		// This game's own button in its grid row, not the detail screen's button.
		View row = AppDriver.row(main.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview), game.optString("game_title"));
		TextView button = row.findViewById(R.id.find_fragment_layout_game_btn);
		File apk = new File(AppUtils.getDownloadApkDir(main) + game.optString("pkg") + ".apk");

		// No storage has been registered yet, so this first download is refused.
		AppDriver.tap(button);
		assertTrue(AppDriver.idleUntil(() -> "继续".equals(button.getText().toString()), 10000));
		assertEquals("空间不足", ShadowToast.getTextOfLatestToast());
		// File.length() is 0 for a missing file too, so this covers both no file and an empty one.
		assertFalse(apk.length() > 0);

		freeStorage();
		AppDriver.tap(button);
		assertTrue(AppDriver.idleUntil(() -> "安装".equals(button.getText().toString()), 10000));
		assertArrayEquals(served("dreamland.apk"), Files.readAllBytes(apk.toPath()));
		// Drains every intent started so far, so the nextStarted below returns only what the
		// button tap opened.
		while (AppDriver.nextStarted() != null) {
			// the installer the app opened when the download finished
		}
		AppDriver.tap(button);
		Intent install = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("安装", button.getText().toString());
	}

	@Test
	public void downloadCenterShowsTheExquisiteGamesUnderTheirGroupTitles() {
		MainActivity main = AppDriver.main();
		AppDriver.tap(main, R.id.fragment_home_game_download_center);
		GameDownloadCenterActivity center = AppDriver.startNext(GameDownloadCenterActivity.class);
		ListView list = center.findViewById(R.id.game_download_center_listView);
		// Exquisite means is_exquisite is exactly 1. The list is expected to show the online block
		// first, then the console block, each in server order.
		JSONArray online = Store.filter(server.list("games"), g -> g.optInt("game_type") == 0 && g.optInt("is_exquisite") == 1);
		JSONArray console = Store.filter(server.list("games"), g -> g.optInt("game_type") == 1 && g.optInt("is_exquisite") == 1);
		// Group titles are not rows of their own; they sit inside the first row of each group, so
		// the count is just the games.
		assertTrue(AppDriver.idleUntil(() -> list.getCount() == online.length() + console.length(), 10000));
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView builds a fresh row, so checking rows off screen does not depend
			// on what is laid out.
			View row = list.getAdapter().getView(i, null, list);
			JSONObject game = i < online.length() ? online.optJSONObject(i) : console.optJSONObject(i - online.length());
			assertNotNull(AppDriver.shown(row, game.optString("game_title")));
			String group = center.getString(i < online.length() ? R.string.text_exquisite_online_game : R.string.text_Exquisite_console_game);
			// With no online games, both conditions pick row 0, which then carries the console
			// title.
			boolean firstOfGroup = i == 0 || i == online.length();
			assertEquals(firstOfGroup, AppDriver.shown(row, group) != null);
		}
	}
}
