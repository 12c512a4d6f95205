package com.melrivik.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.MyDownloadActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.db.DownloadDao;
import com.melrivik.dialog.UpdateDialog;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** Game, update and video downloads begun from the app's screens, their notifications, the install and the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private final Store server = AppDriver.server();
	private final JSONObject dave = server.find("users", "user_id", "4");
	private final int daveScore = dave.optInt("user_score");
	private final int records = server.list("score_records").length();
	private Callable<?> restore = () -> null;

	@Before
	public void roomToDownload() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		// a download notification an earlier test left open would post through that test's application
		NotificationCenter.getInstance().itemWidget = null;
		NotificationCenter.getInstance().fileWidget = null;
	}

	@After
	public void restoreServer() throws Exception {
		restore.call();
		dave.put("user_score", daveScore);
		JSONArray list = server.list("score_records");
		while (list.length() > records) {
			list.remove(list.length() - 1);
		}
	}

	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(Paths.get("stubs/server/files", name));
	}

	/** The find tab's download button of the game, as the user sees it in the recommended games. */
	private static TextView findTabButton(MainActivity main, String title) {
		AppDriver.tap(main, R.id.tab_find);
		View grid = main.findViewById(R.id.fragment_find_recommond_potential_online_game_gridview);
		assertTrue(AppDriver.showsSoon(grid, title));
		return AppDriver.row(grid, title).findViewById(R.id.find_fragment_layout_game_btn);
	}

	/** The started activity with the action, skipping others the app asked for. */
	private static Intent startedWith(String action) {
		for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
			if (action.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void aGameDownloadedFromTheFindTabIsAnnouncedInstalledAndRewarded() throws Exception {
		AppDriver.loginAs("dave", "secret4");
		MainActivity main = AppDriver.main();
		TextView button = findTabButton(main, "幻境奇缘");
		AppDriver.tap(button);
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("游戏幻境奇缘 下载已完成") != null, 10000));
		File apk = new File(AppUtils.getDownloadApkDir(main) + "com.example.dreamland.apk");
		assertArrayEquals(served("dreamland.apk"), Files.readAllBytes(apk.toPath()));
		Intent downloads = Jobs.target(Jobs.titled("游戏幻境奇缘 下载已完成"));
		assertEquals(MyDownloadActivity.class.getName(), downloads.getComponent().getClassName());
		Intent install = startedWith(Intent.ACTION_VIEW);
		assertEquals(Uri.fromFile(apk), install.getData());

		AppDriver.install("com.example.dreamland", "幻境奇缘", apk.getPath(), server.find("games", "game_id", "2").optInt("version_code"));
		Jobs.deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dreamland")));
		// the server adds the points before the app has its answer, which the toast shows
		assertTrue(AppDriver.idleUntil(() -> "安装幻境奇缘，积分+50".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(daveScore + 50, dave.optInt("user_score"));
		assertEquals("打开", button.getText().toString());

		shadowOf(main.getPackageManager()).deletePackage("com.example.dreamland");
		Jobs.deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.dreamland")));
		assertEquals("安装", button.getText().toString());
	}

	@Test
	public void theUpdateDialogDownloadsTheNewVersionAndInstallsIt() throws Exception {
		JSONObject version = server.object("app_version");
		MainActivity main = AppDriver.main();
		assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		AppDriver.tap(dialog.findViewById(R.id.dialog_sure));
		File apk = new File(AppUtils.getDownloadApkDir(main) + main.getPackageName() + "_" + version.optString("new_version_code") + ".apk");
		Intent[] install = new Intent[1];
		assertTrue(AppDriver.idleUntil(() -> (install[0] = startedWith(Intent.ACTION_VIEW)) != null, 10000));
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertArrayEquals(served("app.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void theDownloadsScreenInstallsAndDeletesAFinishedGame() throws Exception {
		MainActivity main = AppDriver.main();
		AppDriver.tap(findTabButton(main, "雷霆战机X"));
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("游戏雷霆战机X 下载已完成") != null, 10000));
		MyDownloadActivity downloads = AppDriver.start(Jobs.target(Jobs.titled("游戏雷霆战机X 下载已完成")));
		View games = downloads.findViewById(R.id.fragment_viewpager);
		assertTrue(listed(games, "雷霆战机X"));
		File apk = new File(AppUtils.getDownloadApkDir(main) + "com.example.thunderjet.apk");
		assertNotNull("the installer the app opened when the download finished", startedWith(Intent.ACTION_VIEW));
		AppDriver.tap(games, "安装");
		assertEquals(Uri.fromFile(apk), startedWith(Intent.ACTION_VIEW).getData());

		AppDriver.tap(games, "删除包");
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
		AppDriver.idleFor(750);
		assertFalse(apk.exists());
		assertNull(AppDriver.shown(games, "雷霆战机X"));
		assertNotNull(AppDriver.shown(games, downloads.getString(R.string.nodata_download_games)));
	}

	/** Post 1, opened from its push notification, once it has come (the user taps only then). */
	private static PostDetailActivity pushedPost(String title) throws Exception {
		Jobs.push("push_post", new JSONObject().put("post_id", "1").put("post_title", "无伤通关").put("post_content", "看看"), "推荐视频");
		PostDetailActivity detail = AppDriver.start(Jobs.target(Jobs.posted(160)));
		assertTrue(AppDriver.showsSoon(detail, title));
		return detail;
	}

	@Test
	public void aVideoDownloadedFromItsPostIsAnnouncedAndListed() throws Exception {
		String title = server.find("posts", "post_id", "1").optString("title");
		PostDetailActivity detail = pushedPost(title);
		AppDriver.tap(detail.findViewById(R.id.video_offline_download));
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("视频  " + title + " 下载已完成") != null, 10000));
		File video = new File(AppUtils.getDownloadVideoDir(detail) + AppUtils.sanitizeFileName(title) + ".mp4");
		assertArrayEquals(served("sample.mp4"), Files.readAllBytes(video.toPath()));
		MyDownloadActivity downloads = AppDriver.start(Jobs.target(Jobs.titled("视频  " + title + " 下载已完成")));
		View videos = downloads.findViewById(R.id.fragment_viewpager);
		assertTrue(listed(videos, title));
	}

	@Test
	public void aPostsVideoTitledAsAnotherDownloadIsSavedBesideIt() throws Exception {
		String title = server.find("posts", "post_id", "1").optString("title");
		PostDetailActivity detail = pushedPost(title);
		// another video of the same title was downloaded before
		File other = new File(AppUtils.getDownloadVideoDir(detail) + AppUtils.sanitizeFileName(title) + ".mp4");
		Files.write(other.toPath(), new byte[] {1, 2, 3});
		AppDriver.tap(detail.findViewById(R.id.video_offline_download));
		File video = new File(AppUtils.getDownloadVideoDir(detail) + AppUtils.sanitizeFileName(title) + "_1.mp4");
		long size = served("sample.mp4").length;
		assertTrue(AppDriver.idleUntil(() -> video.length() == size, 10000));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(other.toPath()));
	}

	/** The game's download address pointed at the gate while the test runs. */
	private Gate gate(String gameId, boolean cut) throws Exception {
		JSONObject game = server.find("games", "game_id", gameId);
		String address = game.optString("download_url");
		Gate gate = new Gate(cut);
		game.put("download_url", gate.url());
		restore = () -> game.put("download_url", address);
		return gate;
	}

	/** Waits, letting the downloads screen's clock run, until the page shows the text. */
	private static boolean listed(View page, String text) {
		return AppDriver.passUntil(() -> AppDriver.shown(page, text) != null, 750, 10000);
	}

	/** Waits for the game's row on the downloads screen and taps it, which opens or closes its menu. */
	private static void openRowMenu(View games, String title) {
		assertTrue(listed(games, title));
		AppDriver.tap(games, title);
	}

	@Test
	public void aPausedGameDownloadResumesFromTheBytesItHas() throws Exception {
		Gate gate = gate("1", false);
		MainActivity main = AppDriver.main();
		AppDriver.tap(findTabButton(main, "雷霆战机X"));
		Notification ongoing = Jobs.postedSoon(155);
		MyDownloadActivity downloads = AppDriver.start(Jobs.target(ongoing));
		View games = downloads.findViewById(R.id.fragment_viewpager);
		String pause = downloads.getString(R.string.text_download_pause);
		openRowMenu(games, "雷霆战机X");
		assertTrue(listed(games, pause));
		AppDriver.tap(games, pause);
		gate.release.countDown();
		String resume = downloads.getString(R.string.text_download_start);
		openRowMenu(games, "雷霆战机X");
		assertTrue(listed(games, resume));
		File apk = new File(AppUtils.getDownloadApkDir(main) + "com.example.thunderjet.apk");
		byte[] kept = Files.readAllBytes(apk.toPath());
		assertTrue(kept.length > 0 && kept.length < gate.content.length);
		assertArrayEquals(Arrays.copyOf(gate.content, kept.length), kept);
		assertEquals(kept.length, DownloadDao.queryByUrl(main.getContentResolver(), gate.url()).state);

		AppDriver.tap(games, resume);
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("游戏雷霆战机X 下载已完成") != null, 10000));
		assertEquals(Arrays.asList("bytes=0-", "bytes=" + kept.length + "-"), gate.ranges);
		assertArrayEquals(gate.content, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aPausedGameDownloadStartsOverWhenTheServerSendsTheWholeFile() throws Exception {
		Gate gate = gate("1", false);
		gate.whole = true;
		MainActivity main = AppDriver.main();
		AppDriver.tap(findTabButton(main, "雷霆战机X"));
		MyDownloadActivity downloads = AppDriver.start(Jobs.target(Jobs.postedSoon(155)));
		View games = downloads.findViewById(R.id.fragment_viewpager);
		openRowMenu(games, "雷霆战机X");
		assertTrue(listed(games, downloads.getString(R.string.text_download_pause)));
		AppDriver.tap(games, downloads.getString(R.string.text_download_pause));
		gate.release.countDown();
		String resume = downloads.getString(R.string.text_download_start);
		openRowMenu(games, "雷霆战机X");
		assertTrue(listed(games, resume));

		AppDriver.tap(games, resume);
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("游戏雷霆战机X 下载已完成") != null, 10000));
		assertEquals(2, gate.ranges.size());
		File apk = new File(AppUtils.getDownloadApkDir(main) + "com.example.thunderjet.apk");
		assertArrayEquals(gate.content, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aFailedGameDownloadShowsItsErrorOnTheButtonTheNotificationAndTheList() throws Exception {
		Gate gate = gate("1", true);
		MainActivity main = AppDriver.main();
		TextView button = findTabButton(main, "雷霆战机X");
		AppDriver.tap(button);
		assertNotNull(Jobs.postedSoon(155));
		gate.release.countDown();
		assertTrue(AppDriver.idleUntil(() -> Jobs.titled("游戏雷霆战机X 下载失败") != null, 10000));
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertEquals("继续", button.getText().toString());
		MyDownloadActivity downloads = AppDriver.start(Jobs.target(Jobs.titled("游戏雷霆战机X 下载失败")));
		View games = downloads.findViewById(R.id.fragment_viewpager);
		assertTrue(listed(games, downloads.getString(R.string.text_network_error)));

		// an address the server does not serve fails before the download starts: no notification
		restore.call();
		server.find("games", "game_id", "2").put("download_url", "http://static.videoapp.example/files/missing.apk");
		restore = () -> server.find("games", "game_id", "2").put("download_url", "http://static.videoapp.example/files/dreamland.apk");
		TextView other = findTabButton(AppDriver.main(), "幻境奇缘");
		AppDriver.tap(other);
		assertTrue(AppDriver.idleUntil(() -> "继续".equals(other.getText().toString()), 10000));
		assertNull(Jobs.titled("游戏幻境奇缘 下载失败"));
	}

	/**
	 * A download address of the test's own: it sends the first part of its content and holds until
	 * released, then sends a little more (or cuts the connection); a request with a Range gets the
	 * rest from there.
	 */
	private static final class Gate extends Thread {
		final byte[] content = new byte[40000];
		final CountDownLatch release = new CountDownLatch(1);
		final List<String> ranges = new CopyOnWriteArrayList<>();
		private final ServerSocket socket;
		private final boolean cut;
		/** Ignores a Range and sends the whole file, as a server without ranges does. */
		volatile boolean whole;

		Gate(boolean cut) throws IOException {
			new Random(7).nextBytes(content);
			this.cut = cut;
			socket = new ServerSocket(0, 5, InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")));
			setDaemon(true);
			start();
		}

		String url() {
			return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/gate.apk";
		}

		@Override
		public void run() {
			while (true) {
				try (Socket client = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
					int from = 0;
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						if (line.startsWith("Range:")) {
							ranges.add(line.substring(6).trim());
							from = Integer.parseInt(line.replaceAll("\\D*(\\d+)-.*", "$1"));
						}
					}
					OutputStream out = client.getOutputStream();
					if (whole && from > 0) {
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
						out.write(content);
						continue;
					}
					String status = from == 0 ? "200 OK" : "206 Partial Content\r\nContent-Range: bytes " + from + "-" + (content.length - 1) + "/" + content.length;
					out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + (content.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					if (from > 0) {
						out.write(content, from, content.length - from);
						continue;
					}
					out.write(content, 0, 20000);
					out.flush();
					release.await();
					if (cut) {
						client.setSoLinger(true, 0);
					} else {
						out.write(content, 20000, 1000);
						out.flush();
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					if (socket.isClosed()) {
						return;
					}
				}
			}
		}
	}
}
