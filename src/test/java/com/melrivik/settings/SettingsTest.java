package com.melrivik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.NormalProblemDetailActivity;
import com.melrivik.activities.settings.AboutActivity;
import com.melrivik.activities.settings.AutoStartActivity;
import com.melrivik.activities.settings.BusinessCooperationActivity;
import com.melrivik.activities.settings.FeedbackActivity;
import com.melrivik.activities.settings.LocalFileActivity;
import com.melrivik.activities.settings.SettingActivity;
import com.melrivik.dialog.CreateDirectoryDialog;
import com.melrivik.dialog.StoragePathDialog;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.view.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Tests read and change the server's lists directly to set up and check what the app sent or
	 * received.
	 */
	private final Store server = AppDriver.server();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * File.delete only removes an empty folder, which holds here because the tests never write
	 * into it.
	 */
	private File madeFolder;

	@After
	public void removeMadeFolder() {
		if (madeFolder != null) {
			madeFolder.delete();
		}
	}

	/** The main screen's mine tab, then its settings entry. */
	private SettingActivity settings() {
		return AppDriver.open(AppDriver.scrollTo(AppDriver.mineTab(), R.id.fragment_person_set));
	}

	private static void pick(int item) {
		// Picks by position in the latest AlertDialog, so each index matches the order of the
		// dialog's items.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	private boolean pref(String key, boolean fallback) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, fallback);
	}

	private String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	/** Back out through the title bar; the system then destroys the screen. */
	private static void leave(Activity activity) {
		AppDriver.tap(activity, R.id.layout_title_back);
		// Preferences are read only after this, so values written on finishing or on destroy are
		// counted.
		assertTrue(activity.isFinishing());
		AppDriver.destroy(activity);
	}

	@Test
	public void pushSwitchIsKept() {
		MainActivity main = AppDriver.mineTab();
		SettingActivity settings = AppDriver.open(AppDriver.scrollTo(main, R.id.fragment_person_set));
		assertTrue(((SwitchButton) settings.findViewById(R.id.switch_push)).isOn());
		AppDriver.tap(settings, R.id.switch_push);
		leave(settings);
		// The fallback is true, so an unwritten key fails this check as well.
		assertFalse(pref("push_switch", true));
		// Reopened from the same main screen, so the switch must come from the stored value.
		settings = AppDriver.open(AppDriver.scrollTo(main, R.id.fragment_person_set));
		assertFalse(((SwitchButton) settings.findViewById(R.id.switch_push)).isOn());
	}

	@Test
	public void recordingMethodDialogKeepsThePick() {
		SettingActivity settings = settings();
		assertTrue(AppDriver.texts(settings).contains("GPU录制（推荐）"));
		AppDriver.tap(settings, R.id.layout_video_method);
		// Item 1 is CPU recording, stored as "video_cpu".
		pick(1);
		assertTrue(AppDriver.texts(settings).contains("CPU录制"));
		leave(settings);
		assertEquals("video_cpu", pref("video_rec_way"));
	}

	@Test
	public void sharpnessDialogKeepsThePick() {
		SettingActivity settings = settings();
		assertTrue(AppDriver.texts(settings).contains("标清"));
		AppDriver.tap(settings, R.id.layout_video_clear);
		// Item 2 is the smooth level, stored as "normal".
		pick(2);
		assertTrue(AppDriver.texts(settings).contains("流畅"));
		leave(settings);
		assertEquals("normal", pref("video_clear_level"));
	}

	@Test
	public void screenshotDisplayDialogKeepsThePick() {
		SettingActivity settings = settings();
		assertTrue(AppDriver.texts(settings).contains("后台通知栏显示"));
		AppDriver.tap(settings, R.id.layout_screen);
		// Item 1 is the screenshot dialog, stored as "front".
		pick(1);
		assertTrue(AppDriver.texts(settings).contains("弹出截图对话框"));
		leave(settings);
		assertEquals("front", pref("screen_popup_method"));
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = AppDriver.open(AppDriver.scrollTo(settings(), R.id.layout_about));
		assertTrue(AppDriver.texts(about).contains("版本：" + AppUtils.getVersionName(context)));
	}

	@Test
	public void businessCooperationShowsTheServersContacts() {
		BusinessCooperationActivity business = AppDriver.open(AppDriver.scrollTo(settings(), R.id.activity_setting_business));
		JSONObject info = server.object("business_info");
		// Waits for the server's answer; once the qq shows, the other fields are checked without
		// waiting.
		assertTrue(AppDriver.showsSoon(business, info.optString("qq")));
		assertTrue(AppDriver.texts(business).contains(info.optString("email")));
		assertTrue(AppDriver.texts(business).contains(info.optString("website")));
	}

	@Test
	public void feedbackReachesTheServer() {
		FeedbackActivity feedback = AppDriver.open(AppDriver.scrollTo(settings(), R.id.layout_feedback));
		JSONArray feedbacks = server.list("feedbacks");
		int before = feedbacks.length();
		((EditText) feedback.findViewById(R.id.edit_content)).setText("截图按钮偶尔没反应");
		((EditText) feedback.findViewById(R.id.edit_connect)).setText("qq 10001");
		AppDriver.tap(feedback, R.id.btn_commit);
		// The screen finishes only after the server accepts the feedback, which may take up to 10
		// s.
		assertTrue(AppDriver.idleUntil(feedback::isFinishing, 10000));
		assertEquals(before + 1, feedbacks.length());
		// The new feedback is appended, so it sits at the old length.
		JSONObject sent = feedbacks.optJSONObject(before);
		assertEquals("截图按钮偶尔没反应", sent.optString("content"));
		assertEquals("qq 10001", sent.optString("contact"));
		assertEquals("反馈提交成功，感谢你的支持", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyFeedbackIsRefusedOnTheDevice() {
		FeedbackActivity feedback = AppDriver.open(AppDriver.scrollTo(settings(), R.id.layout_feedback));
		int before = server.list("feedbacks").length();
		((EditText) feedback.findViewById(R.id.edit_content)).setText("   ");
		AppDriver.tap(feedback, R.id.btn_commit);
		// Always false, so this just runs the loop for 1 s to let any request land; the result is
		// ignored.
		AppDriver.idleUntil(() -> false, 1000);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertEquals(before, server.list("feedbacks").length());
		// The latest dialog must not be left showing after the refusal; a null here would throw.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void autoStartKeepsTheChosenApps() {
		PackageInfo game = AppDriver.install("com.example.thunderjet", "雷霆战机");

		AutoStartActivity autoStart = AppDriver.open(settings(), R.id.layout_autostart);
		ListView list = autoStart.findViewById(R.id.list_game);
		assertTrue(AppDriver.showsSoon(list, "雷霆战机"));
		View row = AppDriver.row(list, "雷霆战机");
		// The switch is tagged with the package name it stores.
		assertEquals(game.packageName, row.findViewById(R.id.switch_button).getTag());
		AppDriver.tap(row.findViewById(R.id.switch_button));
		// With one app chosen, the stored value is that package name alone.
		assertEquals(game.packageName, pref("auto_start_apps"));
	}

	@Test
	public void storagePathMovesToAFolderMadeOnTheDevice() {
		SettingActivity settings = settings();
		StoragePathDialog dialog = AppDriver.dialogOf(settings, R.id.settings_local_video_change);
		// Closing this dialog starts the folder browser.
		AppDriver.tap(dialog.findViewById(R.id.dialog_close));
		LocalFileActivity local = AppDriver.startNext();
		ListView list = local.findViewById(R.id.layout_listview);
		// up to the first folder with a plain English path (the test machine's temporary folder)
		while (!((File) list.getAdapter().getItem(0)).getAbsolutePath().matches("[a-zA-Z0-9_/]+")) {
			list.performItemClick(null, 0, 0);
		}
		String parent = ((File) list.getAdapter().getItem(0)).getAbsolutePath();
		// nanoTime keeps the name unique and made only of letters and digits, so the folder is new
		// and accepted.
		madeFolder = new File(parent, "dbvideo" + System.nanoTime());
		CreateDirectoryDialog mkdir = AppDriver.dialogOf(local, R.id.actvitiy_local_video_path_mkdir);
		((EditText) mkdir.findViewById(R.id.dialog_input_directory_name)).setText(madeFolder.getName());
		AppDriver.tap(mkdir.findViewById(R.id.dialog_sure));
		assertTrue(madeFolder.isDirectory());
		assertTrue(AppDriver.texts(local).contains("当前目录:  " + madeFolder.getPath()));

		AppDriver.tap(local, R.id.actvitiy_local_video_path_sure);
		assertTrue(local.isFinishing());
		// The stored path ends with a slash.
		assertEquals(madeFolder.getPath() + "/", AppPrefs.getLocalVideoPath(context));
		assertTrue(AppDriver.texts(settings).contains(madeFolder.getPath() + "/"));
	}

	/** The title bar's menu item with the text. */
	private static void tapMenu(Activity activity, String text) {
		ViewGroup menu = activity.findViewById(R.id.layout_title_menu);
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView label = menu.getChildAt(i).findViewById(R.id.layout_menu_text);
			if (text.equals(label.getText().toString())) {
				// There is no break, so every item with this text is tapped.
				AppDriver.tap(menu.getChildAt(i));
			}
		}
		// Lets the tapped item start its screen before startNext is called.
		AppDriver.idleFor(0);
	}

	private NormalProblemDetailActivity postRules() {
		MainActivity main = AppDriver.mineTab();
		Activity videos = AppDriver.open(main, R.id.fragment_person_user_video);
		tapMenu(videos, "投稿规则");
		NormalProblemDetailActivity page = AppDriver.startNext();
		// the device's web view finishes each page it is given
		shadowOf((WebView) page.findViewById(R.id.activity_normal_problem_detail_webview)).performSuccessfulPageLoadClientCallbacks();
		return page;
	}

	@Test
	public void postRulesShowTheServersAnswerPage() {
		NormalProblemDetailActivity page = postRules();
		WebView web = page.findViewById(R.id.activity_normal_problem_detail_webview);
		// The post-rules page is the problem with id "-2".
		JSONObject rules = server.find("problems", "id", "-2");
		assertTrue(AppDriver.idleUntil(() -> rules.optString("url").equals(shadowOf(web).getLastLoadedUrl()), 10000));
		assertTrue(AppDriver.texts(page).contains("其他问题"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_media_videoview).getVisibility());
	}

	@Test
	public void aMissingAnswerPageShowsTheServersMessage() throws Exception {
		JSONObject rules = server.find("problems", "id", "-2");
		// Without this entry the server answers "问题不存在" and no page is loaded.
		server.remove("problems", rules);
		try {
			NormalProblemDetailActivity page = postRules();
			assertTrue(AppDriver.toasted("问题不存在"));
			assertNull(shadowOf((WebView) page.findViewById(R.id.activity_normal_problem_detail_webview)).getLastLoadedUrl());
		} finally {
			// Put back even when an assertion fails, so the store holds the entry again
			// afterwards.
			server.list("problems").put(rules);
		}
	}

	@Test
	public void storageFolderRulesAnswerOnTheDevice() {
		SettingActivity settings = settings();
		String path = AppPrefs.getLocalVideoPath(context);
		AppDriver.tap(AppDriver.dialogOf(settings, R.id.settings_local_video_change).findViewById(R.id.dialog_close));
		LocalFileActivity local = AppDriver.startNext();

		// nothing has been recorded yet, so the video folder is not made
		AppDriver.tap(local, R.id.actvitiy_local_video_path_sure);
		assertEquals("当前目录不存在~", ShadowToast.getTextOfLatestToast());
		// the app's own folder on this device has a path with other characters than letters and digits
		ListView list = local.findViewById(R.id.layout_listview);
		// Item 0 moves up to the app's own folder.
		list.performItemClick(null, 0, 0);
		AppDriver.tap(local, R.id.actvitiy_local_video_path_sure);
		assertEquals("暂时只支持英文文件目录~", ShadowToast.getTextOfLatestToast());
		assertFalse(local.isFinishing());

		CreateDirectoryDialog mkdir = AppDriver.dialogOf(local, R.id.actvitiy_local_video_path_mkdir);
		AppDriver.tap(mkdir.findViewById(R.id.dialog_sure));
		assertEquals("文件夹名称不能为空", ShadowToast.getTextOfLatestToast());

		// Climbs until item 0 has no parent, that is the root; one more click then reports the
		// top.
		while (((File) list.getAdapter().getItem(0)).getParentFile() != null) {
			list.performItemClick(null, 0, 0);
		}
		list.performItemClick(null, 0, 0);
		assertEquals("当前目录为顶级目录~", ShadowToast.getTextOfLatestToast());
		// None of the refused steps changed the stored path.
		assertEquals(path, AppPrefs.getLocalVideoPath(context));
	}
}
