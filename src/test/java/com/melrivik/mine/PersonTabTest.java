package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.settings.SettingActivity;
import com.melrivik.activities.usercenter.AttentionsFriendsActivity;
import com.melrivik.activities.usercenter.FansActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.activities.usercenter.MyDownloadActivity;
import com.melrivik.activities.usercenter.MyGiftsActivity;
import com.melrivik.activities.usercenter.MyInviteActivity;
import com.melrivik.activities.usercenter.MyMessagesActivity;
import com.melrivik.activities.usercenter.MyPostHistoryActivity;
import com.melrivik.activities.usercenter.MyScreenshotsActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.usercenter.MyZoneActivity;
import com.melrivik.db.SystemMsgDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's entries and its unread-messages badge. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

	/** The intent the tap on the entry started, or null. */
	private static Intent started(MainActivity main, int id) {
		// Cleared first so the intent returned comes from this tap alone, not from an earlier step
		// of the same test.
		AppDriver.forgetStarted();
		AppDriver.tap(AppDriver.scrollTo(main, id));
		return AppDriver.nextStarted();
	}

	private static String screen(MainActivity main, int id) {
		Intent intent = started(main, id);
		// Null when the tap started nothing, so an entry that opens no screen fails the assertion
		// below instead of throwing here.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Stores a system message for the user, as the push receiver does. */
	static void systemMessage(String userId, String text) {
		ContentValues values = new ContentValues();
		values.put("action", "push_system_msg");
		values.put("data", "{}");
		values.put("msg", text);
		// Stored as unread, so it is what lights the messages badge.
		values.put("is_unread", 1);
		values.put("user_id", userId);
		// Seconds, not milliseconds: 1700000000123 ms is stored as 1700000000.
		values.put("send_time", System.currentTimeMillis() / 1000);
		SystemMsgDao.insertMsg(RuntimeEnvironment.getApplication().getContentResolver(), values);
	}

	@Test
	public void eachEntryOpensItsScreen() {
		MainActivity main = AppDriver.mineTab("alice", "secret1");
		Object[][] entries = {
				{R.id.fragment_person_user_zone, MyZoneActivity.class},
				{R.id.fragment_person_header_fans_layout, FansActivity.class},
				{R.id.fragment_person_header_attention_layout, AttentionsFriendsActivity.class},
				{R.id.fragment_person_user_message_layout, MyMessagesActivity.class},
				{R.id.fragment_person_user_invite, MyInviteActivity.class},
				{R.id.fragment_person_history, MyPostHistoryActivity.class},
				{R.id.fragment_person_user_video, MyVideosActivity.class},
				{R.id.fragment_person_user_screenshots, MyScreenshotsActivity.class},
				{R.id.fragment_person_user_download, MyDownloadActivity.class},
				{R.id.fragment_person_user_gift, MyGiftsActivity.class},
				{R.id.fragment_person_set, SettingActivity.class},
		};
		for (Object[] entry : entries) {
			assertEquals(((Class<?>) entry[1]).getName(), screen(main, (Integer) entry[0]));
		}
		// "1" is the signed-in user's id; the badge test stores its message for the same id.
		assertEquals("1", started(main, R.id.fragment_person_user_zone).getStringExtra("user_id"));
	}

	@Test
	public void theUsersOwnEntriesSendALoggedOutUserToLogin() {
		MainActivity main = AppDriver.mineTab(null, null);
		int[] own = {R.id.fragment_person_user_zone, R.id.fragment_person_user_invite, R.id.fragment_person_user_message_layout,
				R.id.fragment_person_header_fans_layout, R.id.fragment_person_header_attention_layout, R.id.fragment_person_user_gift};
		for (int id : own) {
			assertEquals(LoginActivity.class.getName(), screen(main, id));
		}
		// Only the latest toast is read, so this checks the last entry tapped, the gifts one.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// History is not one of the user's own entries, so it opens even when logged out.
		assertEquals(MyPostHistoryActivity.class.getName(), screen(main, R.id.fragment_person_history));
	}

	@Test
	public void anUnreadMessageBadgesTheMessagesEntryUntilItIsRead() {
		MainActivity main = AppDriver.mineTab("alice", "secret1");
		View badge = main.findViewById(R.id.fragment_person_msg_notice);
		assertFalse(badge.isShown());
		systemMessage("1", "系统维护通知");
		// The badge is updated asynchronously, so this polls for up to 5000 ms instead of
		// asserting at once.
		assertTrue(AppDriver.idleUntil(badge::isShown, 5000));
		assertTrue(main.findViewById(R.id.tab_mine_notice).isShown());

		Intent intent = started(main, R.id.fragment_person_user_message_layout);
		MyMessagesActivity messages = AppDriver.start(intent);
		AppDriver.tap(messages, R.id.layout_system_msg);
		messages.onBackPressed();
		// Robolectric does not pass a finished activity's result back by itself; the main screen
		// only clears the badge once it receives it.
		shadowOf(main).receiveResult(intent, shadowOf(messages).getResultCode(), null);
		assertTrue(AppDriver.idleUntil(() -> !badge.isShown(), 5000));
	}
}
