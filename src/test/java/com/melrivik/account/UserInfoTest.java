package com.melrivik.account;

import static com.melrivik.AppDriver.toasted;
import static com.melrivik.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.UserInfoActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private final Store server = AppDriver.server();
	private final Context app = RuntimeEnvironment.getApplication();
	private final JSONObject kate = server.find("users", "user_id", "11");
	private final JSONObject leo = server.find("users", "user_id", "12");
	private JSONObject kateBefore;
	private JSONObject leoBefore;
	private int uploads;
	/**
	 * Set by openUserInfo, so tests can check the main screen's header after editing.
	 */
	private MainActivity main;

	@Before
	public void logInAsKate() throws Exception {
		kateBefore = AccountSteps.copy(kate);
		leoBefore = AccountSteps.copy(leo);
		uploads = server.list("uploads").length();
		AccountSteps.restart();
		AppDriver.login("kate", "secret11");
	}

	@After
	public void logOutAndRestore() throws Exception {
		AppDriver.logout();
		AccountSteps.restore(kate, kateBefore);
		AccountSteps.restore(leo, leoBefore);
		// Removes from the end of the original entries until the count matches. For example, 3
		// before and 4 after removes index 3 once.
		while (server.list("uploads").length() > uploads) {
			server.list("uploads").remove(uploads);
		}
	}

	private UserInfoActivity openUserInfo() {
		main = AppDriver.mineTab();
		AppDriver.tap(main, R.id.fragment_person_info_layout);
		return AppDriver.startNext();
	}

	/**
	 * Dialog fields live in the dialog's own window, not the activity's, so they are looked up on
	 * the dialog.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static void changePassword(UserInfoActivity info, String old, String password, String again) {
		Dialog dialog = AppDriver.dialogOf(info, R.id.activity_user_info_update_password_layout);
		type(dialog, R.id.dialog_input_original_password, old);
		type(dialog, R.id.dialog_input_new_password, password);
		type(dialog, R.id.dialog_input_second_password, again);
		AppDriver.tap(dialog.findViewById(R.id.dialog_sure));
	}

	@Test
	public void editsNicknameSignatureAndSex() throws Exception {
		UserInfoActivity info = openUserInfo();
		assertTrue(AppDriver.texts(info).containsAll(List.of("凯特", "女")));

		Dialog nickname = AppDriver.dialogOf(info, R.id.activity_user_info_nickname_layout);
		type(nickname, R.id.dialog_input_nickname, "kate2024");
		AppDriver.tap(nickname.findViewById(R.id.dialog_sure));
		assertTrue(toasted("昵称修改成功"));
		Dialog signature = AppDriver.dialogOf(info, R.id.activity_user_info_signature_layout);
		type(signature, R.id.dialog_input_signature, "fast and calm");
		AppDriver.tap(signature.findViewById(R.id.dialog_sure));
		assertTrue(toasted("个性签名修改成功"));
		Dialog sex = AppDriver.dialogOf(info, R.id.activity_user_info_sex_layout);
		AppDriver.tap(sex.findViewById(R.id.dialog_update_sex_man));
		AppDriver.tap(sex.findViewById(R.id.dialog_sure));
		assertTrue(toasted("性别修改成功"));

		assertEquals("kate2024", kate.getString("nick_name"));
		assertEquals("fast and calm", kate.getString("signature"));
		// Picking the man option stores sex as 1, which the screen shows as 男.
		assertEquals(1, kate.getInt("sex"));
		assertTrue(AppDriver.texts(info).containsAll(List.of("kate2024", "fast and calm", "男")));
		assertTrue(AppDriver.texts(main).contains("kate2024"));
	}

	@Test
	public void changesTheAvatarToAPickedAndCroppedImage() throws Exception {
		UserInfoActivity info = openUserInfo();
		AppDriver.tap(AppDriver.dialogOf(info, R.id.activity_user_info_icon_layout).findViewById(R.id.dialog_photo_album));
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick makes the screen start a crop for the picked image.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// The crop answers with a 100 by 100 bitmap in the "data" extra.
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(toasted("头像修改成功"));

		String icon = kate.getString("user_icon");
		assertFalse(icon.equals(kateBefore.getString("user_icon")));
		// The new icon URL carries the res_id of a stored upload record.
		assertNotNull(server.find("uploads", "res_id", Uri.parse(icon).getQueryParameter("res_id")));
		assertEquals(icon, SessionManager.getInstance(app).getUser().userIcon);
	}

	@Test
	public void aCropThatComesBackOnlyAsItsSavedFileKeepsTheAvatar() throws Exception {
		UserInfoActivity info = openUserInfo();
		AppDriver.tap(AppDriver.dialogOf(info, R.id.activity_user_info_icon_layout).findViewById(R.id.dialog_photo_album));
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// the crop screen saved the picture to the file it was given and returns no bitmap
		Uri saved = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop answers with only the output file and no "data" bitmap.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saved));
		// Give any upload time to happen before asserting that none did.
		AppDriver.idleFor(1000);
		assertEquals(kateBefore.getString("user_icon"), kate.getString("user_icon"));
		assertEquals(uploads, server.list("uploads").length());
	}

	@Test
	public void changesThePasswordWithTheOldOne() throws Exception {
		UserInfoActivity info = openUserInfo();
		changePassword(info, "secret11", "renewed11", "renewed11");
		assertTrue(toasted("密码修改成功"));
		assertEquals(Md5Utils.md5String("renewed11"), kate.getString("pwd"));
	}

	@Test
	public void logsOutAndTheHeaderOffersSignInAgain() {
		UserInfoActivity info = openUserInfo();
		AppDriver.tap(info, R.id.acitivyt_user_info_logout);
		assertEquals("已退出登录", toast());
		assertTrue(info.isFinishing());
		SessionManager session = SessionManager.getInstance(app);
		assertFalse(session.isLoggedIn());
		// Logging out also turns off auto login, so a restart does not sign in again.
		assertFalse(session.isAutoLogin());
		List<String> header = AppDriver.texts(main);
		assertTrue(header.contains("注册"));
		assertFalse(header.contains("凯特"));
	}

	@Test
	public void refusedProfileChangesShowWhy() throws Exception {
		UserInfoActivity info = openUserInfo();
		// An old password other than the one signed in with is refused by the server.
		changePassword(info, "secret12", "renewed11", "renewed11");
		assertTrue(toasted("原密码错误"));
		// A mismatched repeat is refused on the screen.
		changePassword(info, "secret11", "renewed11", "renewed12");
		assertEquals("两次输入的密码不一致", toast());
		// Neither refusal changed the stored password.
		assertEquals(kateBefore.getString("pwd"), kate.getString("pwd"));

		Dialog nickname = AppDriver.dialogOf(info, R.id.activity_user_info_nickname_layout);
		// One character is below the minimum of 4.
		type(nickname, R.id.dialog_input_nickname, "k");
		AppDriver.tap(nickname.findViewById(R.id.dialog_sure));
		assertEquals("昵称长度必须大于等于4个字", toast());
		// Five characters pass the length check, but the '!' is refused.
		type(nickname, R.id.dialog_input_nickname, "kate!");
		AppDriver.tap(nickname.findViewById(R.id.dialog_sure));
		assertEquals("昵称中有非法字符~", toast());
		// Give leo this nickname first so the server finds it taken. @After restores leo.
		leo.put("nick_name", "leo2024");
		type(nickname, R.id.dialog_input_nickname, "leo2024");
		AppDriver.tap(nickname.findViewById(R.id.dialog_sure));
		assertTrue(toasted("昵称已被使用"));
		// The nickname is unchanged both in the store and on screen.
		assertEquals("凯特", kate.getString("nick_name"));
		assertTrue(AppDriver.texts(info).contains("凯特"));
	}
}
