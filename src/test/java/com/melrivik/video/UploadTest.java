package com.melrivik.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.video.VideoChoiceActivity;
import com.melrivik.activities.video.VideoChoiceGameActivity;
import com.melrivik.activities.video.VideoDetailActivity;
import com.melrivik.activities.video.VideoUploadActivity;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/** A local video goes up in parts with its cover, title, description and game, and waits for review. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * Every test posts under this title, and the cleanup removes posts by it. The form accepts it,
	 * while the three-character "首领战" is refused as too short.
	 */
	private static final String TITLE = "第五星区首领一命通关";
	private static final String DESCRIPTION = "全程无伤打法，注意第二阶段的弹幕走位。";

	private final Store server = AppDriver.server();

	@After
	public void closeTheScreens() {
		VideoSteps.closeAll();
	}

	@After
	public void dropTheNewPosts() {
		JSONObject post;
		// This loops because find gives one match at a time.
		while ((post = server.find("submissions", "title", TITLE)) != null) {
			server.remove("submissions", post);
		}
	}

	/** Waits until the post is on the server and the app has told the user so. */
	private boolean committed() {
		// The success text has two spaces after 视频. The failure text looked for in aRefusedCommit
		// has none, and notified matches text exactly.
		return AppDriver.idleUntil(() -> server.find("submissions", "title", TITLE) != null, 30000)
				&& VideoSteps.notified("视频  " + TITLE + " 上传已完成");
	}

	/** From the local tab, the row's upload button opens the upload screen with the video. */
	private static VideoUploadActivity uploadScreen(MyVideosActivity videos, String name) {
		VideoUploadActivity upload = AppDriver.open(VideoSteps.localRow(videos, name).findViewById(R.id.fragment_local_video_item_upload));
		// the seek bar and the five cover frames load one after the other
		AppDriver.idleFor(4000);
		return upload;
	}

	private static void fill(VideoUploadActivity upload, String title, String description) {
		((EditText) upload.findViewById(R.id.video_upload_input_title)).setText(title);
		((EditText) upload.findViewById(R.id.video_upload_input_describe)).setText(description);
	}

	/** Asks for the game, picks it in the chooser and hands it back to the upload screen. */
	private static void chooseGame(VideoUploadActivity upload, String label) {
		// With a title and description but no game, the menu tap asks for the game and opens the
		// chooser instead of uploading.
		VideoSteps.tapMenu(upload);
		assertEquals("请选择视频所属的游戏", ShadowToast.getTextOfLatestToast());
		VideoChoiceGameActivity chooser = AppDriver.startNext();
		AppDriver.idleFor(20);
		ListView games = chooser.findViewById(R.id.activity_choice_game_layout_listview);
		View row = AppDriver.row(games, label);
		games.performItemClick(row, games.getPositionForView(row), 0);
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
		assertTrue(chooser.isFinishing());
		// Once the game is handed back, the upload screen goes on by itself. Callers expect it to
		// close, or to refuse with the cover toast.
		AppDriver.returnResult(chooser, upload);
	}

	private static String md5(File file) throws Exception {
		// %032x restores the leading zeros that BigInteger drops: a digest starting with byte 0x0a
		// would otherwise give 31 hex digits. Signum 1 keeps the value positive whatever its top
		// bit.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
	}

	@Test
	public void aLocalVideoGoesUpInPartsAndWaitsForReview() throws Exception {
		File video = VideoSteps.deviceVideo("my_clip.mp4", 1200000, 10);
		AppDriver.install("com.example.thunderjet", "雷霆战机X");
		VideoUploadActivity upload = uploadScreen(VideoSteps.myVideos("alice", "secret1"), "my_clip");
		// The expected time is half the video's length in these tests: 10 s shows 00:00:05, and 20
		// s shows 00:00:10.
		assertTrue(AppDriver.texts(upload).contains("00:00:05"));
		fill(upload, TITLE, DESCRIPTION);
		chooseGame(upload, "雷霆战机X");
		assertTrue(upload.isFinishing());

		assertTrue(committed());
		JSONObject post = server.find("submissions", "title", TITLE);
		assertEquals("1", post.optString("user_id"));
		assertEquals("checking", post.optString("status"));
		assertEquals(DESCRIPTION, post.optString("content"));
		assertEquals("1", post.optString("game_id"));
		assertEquals(video.length(), post.optLong("video_size"));
		String videoId = post.optString("video_url").replaceAll(".*res_id=", "");
		// The server records the md5 of the whole joined video, not of a part, under the res_id in
		// the post.
		assertEquals(md5(video), server.find("uploads", "res_id", videoId).optString("md5"));
		String coverId = post.optString("image_url").replaceAll(".*res_id=", "");
		assertEquals("image", server.find("uploads", "res_id", coverId).optString("kind"));

		MyVideosActivity again = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(again, R.id.txt_checking_video);
		assertTrue(VideoSteps.shows(again, TITLE));
	}

	@Test
	public void aPartTheServerLostIsSentAgainOnTheNextUpload() throws Exception {
		File video = VideoSteps.deviceVideo("my_clip.mp4", 1200000, 10);
		AppDriver.install("com.example.thunderjet", "雷霆战机X");
		VideoUploadActivity upload = uploadScreen(VideoSteps.myVideos("alice", "secret1"), "my_clip");
		fill(upload, TITLE, DESCRIPTION);
		chooseGame(upload, "雷霆战机X");
		assertTrue(committed());
		// The first post and its notification are removed so that the second committed() can only
		// pass on the retry.
		dropTheNewPosts();
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

		// the server loses the second part (the last 151,424 bytes); the first it still holds
		int uploads = server.list("uploads").length();
		// A 1,200,000-byte video splits into 1,048,576 + 151,424, so only the second part has this
		// size.
		JSONObject lost = Store.filter(server.list("uploads"), u -> u.optInt("size") == 1200000 - 1048576).optJSONObject(0);
		// Deleting the stored file while its record stays is how the server loses the part. The
		// assertion fails if the file was not there.
		assertTrue(new File(System.getProperty("stub.uploads", "target/stub-uploads"), lost.optString("file")).delete());

		upload = uploadScreen(VideoSteps.myVideos("alice", "secret1"), "my_clip");
		fill(upload, TITLE, DESCRIPTION);
		chooseGame(upload, "雷霆战机X");
		assertTrue(committed());
		// Only one record is added, and it holds the lost part's md5; the part the server kept and
		// the cover are not sent again.
		assertEquals(uploads + 1, server.list("uploads").length());
		JSONObject resent = server.list("uploads").optJSONObject(uploads);
		assertEquals(lost.optString("md5"), resent.optString("md5"));
		String videoId = server.find("submissions", "title", TITLE).optString("video_url").replaceAll(".*res_id=", "");
		assertEquals(md5(video), server.find("uploads", "res_id", videoId).optString("md5"));
	}

	@Test
	public void aGameZonesPublishPicksAVideoOnTheDeviceForThatGame() throws Exception {
		VideoSteps.deviceVideo("zone_clip.mp4", 5000, 10);
		MainActivity main = AppDriver.main();
		AppDriver.login("alice", "secret1");
		AppDriver.tap(main, R.id.tab_game);
		AppDriver.tap(main, R.id.tab_games_video);
		assertTrue(VideoSteps.shows(main, "经典竖版飞行射击"));
		VideoDetailActivity zone = AppDriver.open(AppDriver.row(main.findViewById(R.id.fragment_game_listview), "经典竖版飞行射击"));
		// the zone's game details (and with them its tags) have come from the server
		assertTrue(VideoSteps.shows(zone, server.find("games", "game_id", "1").optString("company")));
		// the title bar's second item publishes a video to the zone
		VideoUploadActivity upload = AppDriver.open(((ViewGroup) zone.findViewById(R.id.layout_title_menu)).getChildAt(1));
		VideoChoiceActivity choice = AppDriver.open(upload.findViewById(R.id.video_upload_add));
		assertTrue(VideoSteps.shows(choice, "zone_clip"));
		ListView videos = choice.findViewById(R.id.activity_video_choice_listview);
		View row = AppDriver.row(videos, "zone_clip");
		videos.performItemClick(row, videos.getPositionForView(row), 0);
		assertTrue(choice.isFinishing());
		AppDriver.returnResult(choice, upload);
		AppDriver.idleFor(4000);
		assertTrue(AppDriver.texts(upload).contains("00:00:05"));

		fill(upload, TITLE, DESCRIPTION);
		// From the zone the game is already known, so a single menu tap uploads without the
		// chooser.
		VideoSteps.tapMenu(upload);
		assertTrue(upload.isFinishing());
		assertTrue(committed());
		assertEquals("1", server.find("submissions", "title", TITLE).optString("game_id"));
	}

	@Test
	public void theFormAndTheCoverAreCheckedBeforeAnyUpload() throws Exception {
		File video = VideoSteps.deviceVideo("no_frames.mp4", 4000, 10);
		AppDriver.install("com.example.thunderjet", "雷霆战机X");
		VideoUploadActivity upload = uploadScreen(VideoSteps.myVideos("alice", "secret1"), "no_frames");
		// The checks come in this order: title empty, title short, description blank, description
		// short. A lone space counts as blank.
		fill(upload, "", DESCRIPTION);
		VideoSteps.tapMenu(upload);
		assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
		fill(upload, "首领战", DESCRIPTION);
		VideoSteps.tapMenu(upload);
		assertEquals("视频标题太短了~", ShadowToast.getTextOfLatestToast());
		fill(upload, TITLE, " ");
		VideoSteps.tapMenu(upload);
		assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
		fill(upload, TITLE, "无伤打法");
		VideoSteps.tapMenu(upload);
		assertEquals("视频描述太短了~", ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());

		// the decoder gives no frame at the chosen time: no cover, nothing is uploaded
		fill(upload, TITLE, DESCRIPTION);
		VideoSteps.dropFrames(video, 10);
		chooseGame(upload, "雷霆战机X");
		assertEquals("请选择一个视频封面上传~", ShadowToast.getTextOfLatestToast());
		assertFalse(upload.isFinishing());
		// This idles the full 2 s, giving any upload that had started time to reach the server
		// before the check below.
		AppDriver.idleUntil(() -> false, 2000);
		assertNull(server.find("submissions", "title", TITLE));
	}

	@Test
	public void withoutAnSdCardAVideoInTheAppsOwnFolderOpensTheUploadScreen() throws Exception {
		// This is set before the video is made. The File overload of deviceVideo leaves the
		// storage state alone, while the name overload would mount it again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		VideoSteps.deviceVideo(new File(AppUtils.getVideoDir(RuntimeEnvironment.getApplication()), "own_clip.mp4"), 5000, 10);
		VideoUploadActivity upload = uploadScreen(VideoSteps.myVideos("alice", "secret1"), "own_clip");
		assertFalse(upload.isFinishing());
		assertTrue(AppDriver.texts(upload).contains("00:00:05"));
	}

	@Test
	public void aVideoSharedByAnotherAppOpensTheUploadScreen() throws Exception {
		File video = VideoSteps.deviceVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/shared_clip.mp4"), 5000, 20);
		VideoUploadActivity upload = AppDriver.start(shared(video));
		AppDriver.idleFor(4000);
		assertFalse(upload.isFinishing());
		assertTrue(AppDriver.texts(upload).contains("00:00:10"));
		assertTrue(upload.findViewById(R.id.activity_video_upload_icon_layout).isShown());
	}

	private static Intent shared(File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setClassName(RuntimeEnvironment.getApplication(), VideoUploadActivity.class.getName());
		intent.setType("video/mp4");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		return intent;
	}

	@Test
	public void sharedFilesTheAppCannotUploadAreRefused() throws Exception {
		// It is refused as soon as the screen starts, with no idling.
		File other = VideoSteps.deviceVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.3gp"), 5000, 20);
		VideoUploadActivity upload = AppDriver.start(shared(other));
		assertTrue(upload.isFinishing());
		assertEquals("不支持该文件格式", ShadowToast.getTextOfLatestToast());

		File own = VideoSteps.deviceVideo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.mp4"), 5000, 20);
		upload = AppDriver.start(shared(own));
		assertTrue(upload.isFinishing());
		assertEquals("视频文件有误，无法上传", ShadowToast.getTextOfLatestToast());

		// The .3gp above made the DCIM folder through deviceVideo; Files.write creates no folders.
		File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.mp4");
		Files.write(broken.toPath(), new byte[100]);
		upload = AppDriver.start(shared(broken));
		// 100 zero bytes have no metadata with the decoders, so the refusal only comes after
		// loading, within 1.5 s.
		assertFalse(upload.isFinishing());
		AppDriver.idleFor(1500);
		assertTrue(upload.isFinishing());
		assertEquals("视频文件有误，无法上传", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedCommitIsReportedAndTheUploadKeptForRetry() throws Exception {
		// The 0-byte video is the one whose commit the server refuses.
		VideoSteps.deviceVideo("empty_clip.mp4", 0, 10);
		AppDriver.install("com.example.thunderjet", "雷霆战机X");
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		VideoUploadActivity upload = uploadScreen(videos, "empty_clip");
		fill(upload, TITLE, DESCRIPTION);
		chooseGame(upload, "雷霆战机X");

		assertTrue(VideoSteps.notified("视频" + TITLE + " 上传失败"));
		assertNull(server.find("submissions", "title", TITLE));
		// the upload waits at the top of the checking tab until it is retried or cancelled
		AppDriver.tap(videos, R.id.txt_checking_video);
		View uploading = videos.findViewById(R.id.fragment_checking_video_uploading_layout);
		assertTrue(AppDriver.passUntil(uploading::isShown, 20, 10000));
		// The upload stays stored for user "1" until it is cancelled.
		assertEquals(1, PosterUploadDao.queryByUser(videos.getContentResolver(), "1").size());
		AppDriver.tap(videos.findViewById(R.id.fragment_checking_video_item_cancel));
		AppDriver.idleFor(20);
		assertFalse(uploading.isShown());
		assertTrue(PosterUploadDao.queryByUser(videos.getContentResolver(), "1").isEmpty());
	}
}
