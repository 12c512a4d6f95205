package com.melrivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.AtUserActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.stub.Store;
import com.melrivik.widget.mediaplay.VideoViewEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A post (carol's video, post 1) opened from frank's feed on the game tab, and what can be done on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostDetailTest {
	private static final String TITLE = "雷霆战机X 第十二星区无伤通关";

	private final Store server = AppDriver.server();
	private final JSONObject post = server.find("posts", "post_id", "1");
	private final JSONObject frank = server.find("users", "user_id", "6");
	private final JSONObject carol = server.find("users", "user_id", "3");
	private final JSONObject game = server.find("games", "game_id", "1");
	private final int ups = post.optInt("ups");
	private final int views = post.optInt("views");
	private final int plays = post.optInt("play_count");
	private final int frankScore = frank.optInt("user_score");
	private final int carolScore = carol.optInt("user_score");
	private final int downloads = game.optInt("download_count");
	private final int frankAttention = frank.optInt("attention");
	private final int carolFans = carol.optInt("fans");
	private final List<JSONObject> addedComments = new ArrayList<>();

	@After
	public void restore() throws Exception {
		// the answers to what the screens still asked for come back before the next test starts
		AppDriver.idleUntil(() -> false, 1000);
		for (String list : new String[] {"comments", "post_ups", "post_reports", "score_gifts", "game_downloads"}) {
			JSONArray mine = server.where(list, "user_id", "6");
			for (int i = 0; i < mine.length(); i++) {
				server.remove(list, mine.optJSONObject(i));
			}
		}
		for (JSONObject comment : addedComments) {
			server.remove("comments", comment);
		}
		post.put("ups", ups).put("views", views).put("play_count", plays).put("is_del", 0);
		frank.put("user_score", frankScore);
		carol.put("user_score", carolScore);
		game.put("download_count", downloads);
		if (server.where("follows", "user_id", "6").length() == 0) {
			server.list("follows").put(new JSONObject().put("user_id", "6").put("to_uid", "3"));
		}
		frank.put("attention", frankAttention);
		carol.put("fans", carolFans);
	}

	/** Frank (or nobody, when user is null) opens carol's video from the game tab's feed. */
	private PostDetailActivity openPost(String user, String password) {
		MainActivity main = Screens.gameTab(user, password);
		assertTrue(AppDriver.showsSoon(main, TITLE));
		AppDriver.tap(main, TITLE);
		PostDetailActivity detail = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(detail, "全程无伤，注意首领第二阶段的弹幕节奏。"));
		return detail;
	}

	private PostDetailActivity openPost() {
		return openPost("frank", "secret6");
	}

	private static String toast() {
		AppDriver.idleFor(0);
		return ShadowToast.getTextOfLatestToast();
	}

	private JSONArray frankS(String list) {
		return server.where(list, "user_id", "6");
	}

	@Test
	public void postShowsItsHeaderGameAndComments() {
		PostDetailActivity detail = openPost();
		List<String> texts = AppDriver.texts(detail);
		assertTrue(texts.containsAll(List.of(TITLE, "卡萝", "36", "取消关注", "雷霆战机X", "下载")));
		assertTrue(texts.containsAll(List.of("太强了，学到了！", "第二阶段那里能再讲讲吗？", "先躲左下角，等激光结束再上去。")));
	}

	/**
	 * The device's part for the player (a surface for its view, the video behind the URL), then the
	 * user's tap on play; downloads left running elsewhere make the app ask first, and the user
	 * picks the video.
	 */
	private static VideoViewEx play(Activity detail) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.videoapp.example/files/sample.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 100));
		VideoViewEx video = detail.findViewById(R.id.layout_media_videoview);
		SurfaceView surface = surfaceIn(video);
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
		}
		AppDriver.tap(detail, R.id.layout_media_status_play);
		if (ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()) {
			AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
		}
		// the player prepares the video in its own time
		AppDriver.idleFor(1000);
		return video;
	}

	private static SurfaceView surfaceIn(View view) {
		if (view instanceof SurfaceView) {
			return (SurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SurfaceView found = surfaceIn(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void playerPlaysPausesSeeksAndGoesFullScreen() {
		PostDetailActivity detail = openPost();
		VideoViewEx video = play(detail);
		assertTrue(video.isPlaying());
		// a touch on the video shows its controls
		Screens.touch(video, 0.5f);
		TextView pause = detail.findViewById(R.id.layout_media_controller_pause);
		assertEquals("暂停", pause.getText().toString());
		AppDriver.idleFor(2000);
		assertTrue(video.getCurrentPosition() >= 1000);

		AppDriver.tap(pause);
		assertFalse(video.isPlaying());
		assertEquals("播放", pause.getText().toString());

		// a finger on the middle of the progress bar seeks to the middle of the video
		Screens.touch(detail.findViewById(R.id.layout_media_controller_progress), 0.5f);
		AppDriver.idleFor(500);
		assertTrue(Math.abs(video.getCurrentPosition() - 30000) < 3000);

		// full screen turns the (landscape) video sideways and hides the title and the reply bar;
		// back turns it upright again
		AppDriver.tap(detail, R.id.layout_media_controller_tolandscape);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
		rotate(detail, Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(View.GONE, detail.findViewById(R.id.layout_reply).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.layout_title_layout).getVisibility());
		assertFalse(AppDriver.texts(detail).contains("太强了，学到了！"));
		detail.onBackPressed();
		assertFalse(detail.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
		rotate(detail, Configuration.ORIENTATION_PORTRAIT);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_reply).getVisibility());
		assertTrue(AppDriver.showsSoon(detail, "太强了，学到了！"));
	}

	/**
	 * The user leaves the post for another app before playing its video and comes back: the system
	 * takes the player's surface away meanwhile. The video still plays from its play button.
	 */
	@Test
	public void videoLeftBeforePlayingStillPlaysOnReturn() {
		PostDetailActivity detail = openPost();
		SurfaceView surface = surfaceIn(detail.findViewById(R.id.layout_media_videoview));
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
		callbacks.forEach(callback -> callback.surfaceCreated(holder));
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		system.callActivityOnPause(detail);
		system.callActivityOnStop(detail);
		callbacks.forEach(callback -> callback.surfaceDestroyed(holder));
		system.callActivityOnRestart(detail);
		system.callActivityOnStart(detail);
		system.callActivityOnResume(detail);
		assertTrue(play(detail).isPlaying());
	}

	/** A video the device's player can't open: the post stays on screen and nothing plays. */
	@Test
	public void videoTheDeviceCannotOpenLeavesThePostOnScreen() {
		PostDetailActivity detail = openPost();
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://static.videoapp.example/files/sample.mp4"),
				new IOException("unsupported video"));
		assertFalse(play(detail).isPlaying());
		assertTrue(AppDriver.texts(detail).contains(TITLE));
	}

	/** A playing video that then fails each time it opens: reloaded once, then the play button is offered. */
	@Test
	public void aVideoThatFailsEachTimeItOpensIsReloadedOnceThenOfferedToPlayAgain() {
		List<ShadowMediaPlayer> players = AppDriver.players();
		PostDetailActivity detail = openPost();
		assertTrue(play(detail).isPlaying());
		// from now on the device never gets the video ready; the test reports its failures
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.videoapp.example/files/sample.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, -1));
		assertEquals(ShadowMediaPlayer.State.PREPARING, AppDriver.failVideo(players));
		assertEquals(ShadowMediaPlayer.State.ERROR, AppDriver.failVideo(players));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_media_status_play).getVisibility());
	}

	/** The device turning to the orientation the activity asked for (it handles the change itself). */
	private static void rotate(Activity activity, int orientation) {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = orientation;
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
		activity.onConfigurationChanged(config);
		AppDriver.idleFor(0);
	}

	@SuppressWarnings("unchecked")
	private static List<String> flying(Activity detail) throws Exception {
		View view = detail.findViewById(R.id.DanmakuView);
		Field showing = view.getClass().getDeclaredField("showingItems");
		showing.setAccessible(true);
		List<String> texts = new ArrayList<>();
		for (Object item : (List<Object>) showing.get(view)) {
			Field text = item.getClass().getDeclaredField("text");
			text.setAccessible(true);
			texts.add(String.valueOf(text.get(item)));
		}
		return texts;
	}

	@Test
	public void bulletCommentsFlyOverThePlayingVideo() throws Exception {
		PostDetailActivity detail = openPost();
		VideoViewEx video = play(detail);
		assertTrue(video.isPlaying());
		for (int i = 0; i < 10 && !flying(detail).contains("前方高能"); i++) {
			AppDriver.idleFor(1000);
		}
		assertTrue(flying(detail).contains("前方高能"));
	}

	@Test
	public void aNetworkChangeAfterTheVideoPostIsClosedIsHarmless() {
		PostDetailActivity detail = openPost();
		assertTrue(play(detail).isPlaying());
		AppDriver.destroy(detail);
		// the device goes offline and back online
		ConnectivityManager connectivity = (ConnectivityManager) detail.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		detail.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.idleFor(0);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		detail.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.idleFor(1000);
	}

	@Test
	public void commentsLoadPageByPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			JSONObject comment = new JSONObject().put("id", "page" + i).put("post_id", "1").put("user_id", "7")
					.put("content", "第 " + i + " 条评论").put("floor", String.valueOf(3 + i))
					.put("create_time", 1433120000 + i).put("follow_id", "").put("is_del", 0).put("image_url", new JSONArray());
			server.list("comments").put(comment);
			addedComments.add(comment);
		}
		PostDetailActivity detail = openPost();
		ListView list = detail.findViewById(R.id.activity_post_layout_listview);
		// the header, the first ten comments and the footer
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() >= 1 + 10 + 1, 5000));
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 1 + 15 + 1, 10000));
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(AppDriver.showsSoon(detail, "第 12 条评论"));
	}

	@Test
	public void commentWithUsersPickedInAtUserIsPosted() {
		PostDetailActivity detail = openPost();
		AppDriver.tap(detail, R.id.layout_reply_at_user);
		AtUserActivity atUser = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(atUser, "卡萝"));
		AppDriver.tap(atUser, "卡萝");
		AppDriver.tap(atUser, "确定");
		assertTrue(atUser.isFinishing());
		AppDriver.returnResult(atUser, detail);

		EditText edit = detail.findViewById(R.id.layout_reply_content);
		assertEquals("@卡萝 ", edit.getText().toString());
		edit.getText().append("说得对");
		AppDriver.tap(detail, R.id.layout_reply_send);
		assertTrue(AppDriver.idleUntil(() -> frankS("comments").length() == 1, 10000));
		JSONObject sent = frankS("comments").optJSONObject(0);
		assertEquals("1", sent.optString("post_id"));
		assertEquals("<!user_id=3!>卡萝<!user_id!>说得对", sent.optString("content"));
		// the reply bar empties and the list shows the new comment
		assertTrue(AppDriver.idleUntil(() -> edit.getText().length() == 0
				&& AppDriver.texts(detail).stream().anyMatch(t -> t.contains("说得对")), 10000));
	}

	@Test
	public void aRefusedCommentShowsWhyAndKeepsTheTypedText() throws Exception {
		PostDetailActivity detail = openPost();
		// the post is deleted on the server meanwhile
		post.put("is_del", 1);
		EditText edit = detail.findViewById(R.id.layout_reply_content);
		edit.getText().append("说得对");
		AppDriver.tap(detail, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("帖子不存在"));
		assertEquals("说得对", edit.getText().toString());
		assertEquals(0, frankS("comments").length());
	}

	@Test
	public void likeCountsOnServerAndScreen() {
		PostDetailActivity detail = openPost();
		TextView praise = detail.findViewById(R.id.activity_post_header_layout_praise);
		AppDriver.tap(praise);
		assertTrue(AppDriver.idleUntil(() -> String.valueOf(ups + 1).equals(praise.getText().toString()), 10000));
		assertEquals(ups + 1, post.optInt("ups"));
		assertEquals(1, frankS("post_ups").length());
	}

	@Test
	public void reportIsSentWithTheChosenReason() {
		PostDetailActivity detail = openPost();
		Dialog dialog = AppDriver.dialogOf(detail, R.id.activity_post_header_layout_report_video);
		RadioGroup reasons = dialog.findViewById(R.id.dialog_report_video_radiogroup);
		RadioButton second = (RadioButton) reasons.getChildAt(1);
		AppDriver.tap(second);
		AppDriver.tap(dialog.findViewById(R.id.dialog_sure));
		assertTrue(AppDriver.idleUntil(() -> frankS("post_reports").length() == 1, 10000));
		assertEquals("1", frankS("post_reports").optJSONObject(0).optString("post_id"));
		assertTrue(AppDriver.toasted("举报成功，我们会尽快处理"));
	}

	@Test
	public void scoreIsSentToTheAuthor() {
		PostDetailActivity detail = openPost();
		Dialog dialog = AppDriver.dialogOf(detail, R.id.video_send_coin);
		assertEquals("5", ((EditText) dialog.findViewById(R.id.dialog_send_coin_nums)).getText().toString());
		AppDriver.tap(dialog.findViewById(R.id.dialog_close));
		assertTrue(AppDriver.idleUntil(() -> frank.optInt("user_score") == frankScore - 5, 10000));
		assertEquals(carolScore + 5, carol.optInt("user_score"));
		assertTrue(AppDriver.toasted("打赏成功"));
	}

	@Test
	public void authorIsUnfollowedAndFollowedAgain() {
		PostDetailActivity detail = openPost();
		TextView follow = detail.findViewById(R.id.activity_post_header_layout_attention);
		assertEquals("取消关注", follow.getText().toString());
		AppDriver.tap(follow);
		assertTrue(AppDriver.idleUntil(() -> "关注".equals(follow.getText().toString()), 10000));
		assertEquals(0, frankS("follows").length());
		AppDriver.tap(follow);
		assertTrue(AppDriver.idleUntil(() -> "取消关注".equals(follow.getText().toString()), 10000));
		assertEquals("3", frankS("follows").optJSONObject(0).optString("to_uid"));
	}

	@Test
	public void gameDownloadButtonDownloadsTheGame() {
		PostDetailActivity detail = openPost();
		// the device has room for the game
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		TextView download = detail.findViewById(R.id.layout_game_btn);
		assertEquals("下载", download.getText().toString());
		AppDriver.tap(download);
		assertTrue(AppDriver.idleUntil(() -> frankS("game_downloads").length() == 1, 10000));
		assertEquals(downloads + 1, game.optInt("download_count"));
		assertTrue(AppDriver.idleUntil(() -> "安装".equals(download.getText().toString()), 20000));
	}

	@Test
	public void emptyCommentMissingReasonAndSecondLikeAreStoppedOnTheScreen() {
		PostDetailActivity detail = openPost();
		AppDriver.tap(detail, R.id.layout_reply_send);
		assertEquals("请输入内容回复", toast());
		assertEquals(0, frankS("comments").length());

		Dialog dialog = AppDriver.dialogOf(detail, R.id.activity_post_header_layout_report_video);
		AppDriver.tap(dialog.findViewById(R.id.dialog_sure));
		assertEquals("请选择举报原因", toast());
		assertTrue(dialog.isShowing());
		AppDriver.tap(dialog.findViewById(R.id.dialog_close));

		TextView praise = detail.findViewById(R.id.activity_post_header_layout_praise);
		AppDriver.tap(praise);
		assertTrue(AppDriver.idleUntil(() -> String.valueOf(ups + 1).equals(praise.getText().toString()), 10000));
		AppDriver.tap(praise);
		assertEquals("你已经赞过了", toast());
		AppDriver.idleUntil(() -> false, 500);
		assertEquals(ups + 1, post.optInt("ups"));
	}

	@Test
	public void refusedReportAndScoreShowTheServersMessage() throws Exception {
		server.list("post_reports").put(new JSONObject().put("id", "r6").put("user_id", "6").put("post_id", "1"));
		PostDetailActivity detail = openPost();
		Dialog report = AppDriver.dialogOf(detail, R.id.activity_post_header_layout_report_video);
		AppDriver.tap(((RadioGroup) report.findViewById(R.id.dialog_report_video_radiogroup)).getChildAt(0));
		AppDriver.tap(report.findViewById(R.id.dialog_sure));
		assertTrue(AppDriver.toasted("已经举报过了"));
		assertEquals(1, frankS("post_reports").length());

		// frank has 10 points and offers 20
		Dialog coins = AppDriver.dialogOf(detail, R.id.video_send_coin);
		EditText number = coins.findViewById(R.id.dialog_send_coin_nums);
		number.setText("20");
		AppDriver.tap(coins.findViewById(R.id.dialog_close));
		assertTrue(AppDriver.toasted("积分不足"));
		assertEquals(frankScore, frank.optInt("user_score"));
		assertEquals(carolScore, carol.optInt("user_score"));
	}

	@Test
	public void loggedOutUserIsSentToTheLogin() {
		PostDetailActivity detail = openPost(null, null);
		AppDriver.tap(detail, R.id.activity_post_header_layout_praise);
		assertEquals("登录后才能点赞哦~", toast());
		Screens.assertLoginOpened();
		AppDriver.tap(detail, R.id.activity_post_header_layout_report_video);
		assertEquals("请先登录后再举报", toast());
		Screens.assertLoginOpened();
		AppDriver.tap(detail, R.id.video_send_coin);
		Screens.assertLoginOpened();
		AppDriver.tap(detail, R.id.activity_post_header_layout_attention);
		Screens.assertLoginOpened();
		((EditText) detail.findViewById(R.id.layout_reply_content)).setText("好");
		AppDriver.tap(detail, R.id.layout_reply_send);
		assertEquals("请先登录", toast());
		Screens.assertLoginOpened();
		assertEquals(ups, post.optInt("ups"));
	}
}
