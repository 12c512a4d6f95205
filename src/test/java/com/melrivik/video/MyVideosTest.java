package com.melrivik.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.video.VideoUpdateRejectVideoActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** My videos from the mine tab: the device's videos, the posts under review, the published and the rejected ones. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

	private final Store server = AppDriver.server();
	private JSONObject rejected;
	private JSONObject published;

	/** A rejected post of alice's own for this test. */
	@Before
	public void rejectAPost() throws Exception {
		rejected = new JSONObject()
				.put("post_id", server.newId())
				.put("user_id", "1")
				.put("type", "video")
				.put("title", "被退回的测试视频")
				.put("content", "这段视频被退回了，需要修改后再提交。")
				.put("game_id", "1")
				.put("image_url", "http://static.videoapp.example/files/cover.png")
				.put("video_url", "http://static.videoapp.example/files/sample.mp4")
				.put("video_size", 2048)
				.put("create_time", 1900000000L)
				.put("status", "rejected")
				.put("reject_type", 1)
				.put("refuse_reason", "标题与内容不符");
		server.list("submissions").put(rejected);
	}

	@After
	public void closeTheScreens() {
		VideoSteps.closeAll();
	}

	@After
	public void dropThePosts() {
		server.remove("submissions", rejected);
		if (published != null) {
			server.remove("posts", published);
		}
	}

	private static MyVideosActivity rejectTab() {
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(videos, R.id.txt_reject_video);
		assertTrue(VideoSteps.shows(videos, "被退回的测试视频"));
		return videos;
	}

	/** Opens the row's menu as a tap on the row does. */
	private static View menuOf(MyVideosActivity videos, String title) {
		View row = AppDriver.row(videos.findViewById(R.id.layout_listview), title);
		AppDriver.tap(row.findViewById(R.id.fragment_reject_video_item_content));
		AppDriver.idleFor(20);
		View menu = row.findViewById(R.id.fragment_reject_video_item_menu_layout);
		assertTrue(menu.isShown());
		return menu;
	}

	@Test
	public void eachTabShowsTheDevicesAndTheServersVideos() throws Exception {
		VideoSteps.deviceVideo("boss_fight.mp4", 3000, 10);
		JSONObject checking = server.find("submissions", "status", "checking");
		assertEquals("1", checking.optString("user_id"));
		JSONObject published = Store.filter(server.where("posts", "user_id", "1"), p -> "video".equals(p.optString("type"))).optJSONObject(0);

		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		assertTrue(VideoSteps.shows(videos, "boss_fight"));
		AppDriver.tap(videos, R.id.txt_checking_video);
		assertTrue(VideoSteps.shows(videos, checking.optString("title")));
		AppDriver.tap(videos, R.id.txt_uploaded_video);
		assertTrue(VideoSteps.shows(videos, published.optString("title")));
		// the rejected posts to edit, then those to record again
		AppDriver.tap(videos, R.id.txt_reject_video);
		assertTrue(VideoSteps.shows(videos, "被退回的测试视频"));
		assertTrue(AppDriver.texts(videos).contains("标题与内容不符"));
		JSONObject toRecord = Store.filter(server.list("submissions"), p -> "rejected".equals(p.optString("status")) && p.optInt("reject_type") == 0).optJSONObject(0);
		assertFalse(AppDriver.texts(videos).contains(toRecord.optString("title")));
		AppDriver.tap(videos, R.id.tab_video_need_record);
		assertTrue(VideoSteps.shows(videos, toRecord.optString("title")));
		assertTrue(AppDriver.texts(videos).contains(toRecord.optString("refuse_reason")));
		assertFalse(AppDriver.texts(videos).contains("被退回的测试视频"));
	}

	/** The local tab's row with its menu open. */
	private static View localRow(MyVideosActivity videos, String name) {
		View row = VideoSteps.localRow(videos, name);
		assertTrue(row.findViewById(R.id.fragment_local_video_item_menu_layout).isShown());
		return row;
	}

	@Test
	public void aLocalVideoIsDeletedFromTheDevice() throws Exception {
		File video = VideoSteps.deviceVideo("boss_fight.mp4", 3000, 10);
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(localRow(videos, "boss_fight").findViewById(R.id.fragment_local_video_item_delete));
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
		assertFalse(video.exists());
		assertTrue(VideoSteps.shows(videos, "暂无本地视频~"));
		assertFalse(AppDriver.texts(videos).contains("boss_fight"));
	}

	@Test
	public void aLocalVideoIsPlayedAndSharedByOtherApps() throws Exception {
		File video = VideoSteps.deviceVideo("boss_fight.mp4", 3000, 10);
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		View row = localRow(videos, "boss_fight");
		AppDriver.tap(row.findViewById(R.id.fragment_local_video_item_play));
		Intent play = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(video), play.getData());
		AppDriver.tap(row.findViewById(R.id.fragment_local_video_item_share));
		Intent share = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aPublishedVideoIsDownloadedToTheDevice() throws Exception {
		// a published video of alice's own, at an address no other download uses
		JSONObject seeded = Store.filter(server.where("posts", "user_id", "1"), p -> "video".equals(p.optString("type"))).optJSONObject(0);
		published = new JSONObject(seeded.toString()).put("post_id", server.newId()).put("title", "第十二星区录像")
				.put("create_time", 1900000000L).put("video_url", seeded.optString("video_url") + "?post=" + server.newId());
		server.list("posts").put(published);
		// the device has room for it
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(videos, R.id.txt_uploaded_video);
		assertTrue(VideoSteps.shows(videos, "第十二星区录像"));
		AppDriver.tap(AppDriver.row(videos.findViewById(R.id.fragment_uploaded_video_listview), "第十二星区录像").findViewById(R.id.fragment_uploaded_video_item_download));
		assertTrue(AppDriver.toasted("已加入下载列表"));
		File file = new File(AppUtils.getDownloadVideoDir(videos), "第十二星区录像.mp4");
		File served = new File("stubs/server/files", seeded.optString("video_url").replaceAll(".*/", ""));
		assertTrue(AppDriver.idleUntil(() -> file.length() == served.length(), 10000));
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aPublishedVideoTitledAsADownloadedOneIsDownloadedBesideIt() throws Exception {
		JSONObject seeded = Store.filter(server.where("posts", "user_id", "1"), p -> "video".equals(p.optString("type"))).optJSONObject(0);
		published = new JSONObject(seeded.toString()).put("post_id", server.newId()).put("title", "同名的录像")
				.put("create_time", 1900000000L).put("video_url", seeded.optString("video_url") + "?post=" + server.newId());
		JSONObject namesake = new JSONObject(published.toString()).put("post_id", server.newId())
				.put("video_url", seeded.optString("video_url") + "?post=" + server.newId());
		server.list("posts").put(published).put(namesake);
		try {
			ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
			MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
			AppDriver.tap(videos, R.id.txt_uploaded_video);
			assertTrue(VideoSteps.shows(videos, "同名的录像"));
			View first = AppDriver.row(videos.findViewById(R.id.fragment_uploaded_video_listview), "同名的录像");
			AppDriver.tap(first.findViewById(R.id.fragment_uploaded_video_item_download));
			File file = new File(AppUtils.getDownloadVideoDir(videos), "同名的录像.mp4");
			File served = new File("stubs/server/files", seeded.optString("video_url").replaceAll(".*/", ""));
			assertTrue(AppDriver.idleUntil(() -> file.length() == served.length(), 10000));

			// the other video of the same title goes to a file of its own, and the first download stays
			ViewGroup rows = (ViewGroup) first.getParent();
			View second = null;
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (rows.getChildAt(i) != first && AppDriver.shown(rows.getChildAt(i), "同名的录像") != null) {
					second = rows.getChildAt(i);
				}
			}
			AppDriver.tap(second.findViewById(R.id.fragment_uploaded_video_item_download));
			assertTrue(AppDriver.toasted("已加入下载列表"));
			assertTrue(AppDriver.idleUntil(() -> file.getParentFile().listFiles((dir, name) -> name.startsWith("同名的录像")).length == 2, 10000));
			for (File downloaded : file.getParentFile().listFiles((dir, name) -> name.startsWith("同名的录像"))) {
				assertTrue(AppDriver.idleUntil(() -> downloaded.length() == served.length(), 10000));
			}
			assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(file.toPath()));
		} finally {
			server.remove("posts", namesake);
		}
	}

	@Test
	public void aRejectedPostIsDeleted() {
		MyVideosActivity videos = rejectTab();
		AppDriver.tap(menuOf(videos, "被退回的测试视频").findViewById(R.id.fragment_reject_video_item_delete));
		assertTrue(AppDriver.toasted("删除成功"));
		assertNull(server.find("submissions", "post_id", rejected.optString("post_id")));
		assertTrue(VideoSteps.shows(videos, "暂无需要修改的视频~"));
		assertFalse(AppDriver.texts(videos).contains("被退回的测试视频"));
	}

	@Test
	public void aRejectedPostIsEditedAndGoesBackToChecking() {
		MyVideosActivity videos = rejectTab();
		VideoUpdateRejectVideoActivity edit = AppDriver.open(menuOf(videos, "被退回的测试视频").findViewById(R.id.fragment_reject_video_item_modity));
		EditText title = edit.findViewById(R.id.video_upload_input_title);
		assertEquals("被退回的测试视频", title.getText().toString());
		title.setText("第五星区首领完整打法");
		((EditText) edit.findViewById(R.id.video_upload_input_describe)).setText("补上了完整的首领战过程，从开场到击败。");
		VideoSteps.tapMenu(edit);

		assertTrue(AppDriver.toasted("已重新提交审核"));
		assertTrue(edit.isFinishing());
		assertEquals("checking", rejected.optString("status"));
		assertEquals("第五星区首领完整打法", rejected.optString("title"));
		assertEquals("补上了完整的首领战过程，从开场到击败。", rejected.optString("content"));
		AppDriver.idleFor(20);
		assertFalse(AppDriver.texts(videos).contains("被退回的测试视频"));
	}

	@Test
	public void editsAndDeletesAreCheckedHereAndOnTheServer() {
		MyVideosActivity videos = rejectTab();
		View menu = menuOf(videos, "被退回的测试视频");
		// the post is gone from the server meanwhile: the delete is refused and the row stays
		server.remove("submissions", rejected);
		AppDriver.tap(menu.findViewById(R.id.fragment_reject_video_item_delete));
		assertTrue(AppDriver.toasted("稿件不存在"));
		assertTrue(AppDriver.texts(videos).contains("被退回的测试视频"));

		VideoUpdateRejectVideoActivity edit = AppDriver.open(menu.findViewById(R.id.fragment_reject_video_item_modity));
		EditText title = edit.findViewById(R.id.video_upload_input_title);
		EditText content = edit.findViewById(R.id.video_upload_input_describe);
		title.setText("  ");
		VideoSteps.tapMenu(edit);
		assertTrue(AppDriver.toasted("请输入视频标题"));
		title.setText("短标题");
		VideoSteps.tapMenu(edit);
		assertTrue(AppDriver.toasted("视频标题太短了~"));
		title.setText("第五星区首领完整打法");
		content.setText("太短");
		VideoSteps.tapMenu(edit);
		assertTrue(AppDriver.toasted("视频描述太短了~"));
		// a valid edit of the vanished post is refused too, and the screen stays
		content.setText("补上了完整的首领战过程，从开场到击败。");
		VideoSteps.tapMenu(edit);
		assertTrue(AppDriver.toasted("稿件不存在"));
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aRefusedSavedLoginIsReplacedByALoginAndTheServersListsLoad() throws Exception {
		JSONObject checking = server.find("submissions", "status", "checking");
		JSONObject post = Store.filter(server.where("posts", "user_id", "1"), p -> "video".equals(p.optString("type"))).optJSONObject(0);
		JSONObject alice = server.find("users", "user_id", "1");
		String pwd = alice.optString("pwd");
		Context context = RuntimeEnvironment.getApplication();
		// the app starts again with the login it saved, while alice changed her password on another phone
		AppDriver.logout();
		SessionManager.getInstance(context).saveLogin(context, "alice", pwd, "normal", "1");
		alice.put("pwd", Md5Utils.md5String("secret1b"));
		try {
			MyVideosActivity videos = AppDriver.open(AppDriver.mineTab(), R.id.fragment_person_user_video);
			int[] tabs = {R.id.txt_checking_video, R.id.txt_uploaded_video, R.id.txt_reject_video};
			for (int tab : tabs) {
				AppDriver.tap(videos, tab);
			}
			// each list's load is refused with the saved login
			assertTrue(AppDriver.idleUntil(() -> Collections.frequency(AppDriver.texts(videos), "网络连接失败，请检查网络后重试") == 3, 10000));
			AppDriver.login("alice", "secret1b");
			String[] titles = {checking.optString("title"), post.optString("title"), "被退回的测试视频"};
			for (int i = 0; i < tabs.length; i++) {
				AppDriver.tap(videos, tabs[i]);
				assertTrue(VideoSteps.shows(videos, titles[i]));
			}
		} finally {
			alice.put("pwd", pwd);
		}
	}

	@Test
	public void aLoggedOutUserIsSentToLogIn() throws Exception {
		VideoSteps.deviceVideo("boss_fight.mp4", 3000, 10);
		MyVideosActivity videos = VideoSteps.myVideos(null, null);
		AppDriver.tap(videos, R.id.txt_checking_video);
		View login = videos.findViewById(R.id.layout_unlogin_btn);
		assertTrue(login.isShown());
		assertTrue(AppDriver.open(login) instanceof LoginActivity);

		AppDriver.tap(videos, R.id.txt_local_video);
		View row = VideoSteps.localRow(videos, "boss_fight");
		assertTrue(AppDriver.open(row.findViewById(R.id.fragment_local_video_item_upload)) instanceof LoginActivity);
	}
}
