package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.AtUserActivity;
import com.melrivik.activities.usercenter.MyZoneActivity;
import com.melrivik.fragment.AtUserFansFragment;
import com.melrivik.stub.Store;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Picking up to three users to mention, for the reply bar that asked. */
@RunWith(RobolectricTestRunner.class)
public class AtUserTest {

	private final Store server = AppDriver.server();
	private final AppDriver.Saved saved = new AppDriver.Saved("msg_boards");

	private MyZoneActivity zone;

	@After
	public void restoreServer() throws JSONException {
		saved.restore();
	}

	/** The picker, opened from the reply bar of the user's own zone. */
	private AtUserActivity picker(String user, String password) {
		zone = AppDriver.open(AppDriver.mineTab(user, password), R.id.fragment_person_user_zone);
		return reopen();
	}

	private AtUserActivity reopen() {
		AppDriver.tap(zone, R.id.layout_reply_at_user);
		return AppDriver.startNext();
	}

	/** Taps the user's row in the view's list. */
	private static void pick(View lists, String name) {
		assertTrue(AppDriver.idleUntil(() -> AppDriver.row(lists, name) != null, 10000));
		AppDriver.tap(AppDriver.row(lists, name));
	}

	private static void pick(Activity picker, String name) {
		pick(picker.findViewById(R.id.fragment_viewpager), name);
	}

	/** Confirms the picker and hands its result to the zone. */
	private ArrayList<?> confirm(AtUserActivity picker) {
		AppDriver.tap(((View) AppDriver.shown(picker, "确定").getParent()));
		assertTrue(picker.isFinishing());
		AppDriver.returnResult(picker, zone);
		return shadowOf(picker).getResultIntent().getParcelableArrayListExtra("data");
	}

	/** Sends the reply with the words typed after the mentions; returns the message the server keeps. */
	private String sent(String words) {
		MineSteps.type(zone, words);
		AppDriver.tap(zone, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("留言成功~"));
		return server.list("msg_boards").optJSONObject(server.list("msg_boards").length() - 1).optString("content");
	}

	@Test
	public void pickedUsersGoBackToTheReplyWhichMentionsThem() {
		AtUserActivity picker = picker("alice", "secret1");
		pick(picker, "鲍勃");
		AppDriver.tap(picker, R.id.txt_my_fans);
		pick(picker, "大卫");
		assertEquals(2, confirm(picker).size());
		EditText reply = (EditText) zone.findViewById(R.id.layout_reply_content);
		assertEquals("@鲍勃 @大卫", reply.getText().toString().trim());

		assertEquals("<!user_id=2!>鲍勃<!user_id!><!user_id=4!>大卫<!user_id!>来看", sent("来看"));
	}

	@Test
	public void aMentionPutBeforeAnEarlierOneIsSentInTheTextsOrder() {
		AtUserActivity picker = picker("alice", "secret1");
		pick(picker, "鲍勃");
		confirm(picker);
		EditText reply = (EditText) zone.findViewById(R.id.layout_reply_content);
		// the user puts the cursor back at the start and mentions one more
		reply.setSelection(0);
		picker = reopen();
		AppDriver.tap(picker, R.id.txt_my_fans);
		pick(picker, "大卫");
		confirm(picker);
		assertEquals("@大卫 @鲍勃", reply.getText().toString().trim());

		assertEquals("<!user_id=4!>大卫<!user_id!><!user_id=2!>鲍勃<!user_id!>来看", sent("来看"));
	}

	@Test
	public void theSearchFindsTheUsersFansByName() throws InterruptedException {
		AtUserActivity picker = picker("alice", "secret1");
		AppDriver.tap(picker, R.id.txt_my_fans);
		EditText input = picker.findViewById(R.id.activity_at_user_search_layout_input);
		input.setText("鲍");
		AppDriver.tap(picker, R.id.activity_at_user_search_layout_sure);
		// the first answer comes in while the user searches again; only the last search's users show
		Thread.sleep(300);
		input.setText("卡");
		AppDriver.tap(picker, R.id.activity_at_user_search_layout_sure);
		Fragment fans = null;
		for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
			fans = page instanceof AtUserFansFragment ? page : fans;
		}
		View found = fans.getChildFragmentManager().getFragments().get(0).getView();
		pick(found, "卡萝");
		assertEquals(1, MineSteps.rows((ListView) found.findViewById(R.id.layout_listview)));
		assertEquals(1, confirm(picker).size());
	}

	@Test
	public void noOneIsPickedTwiceAndNoMoreThanThree() {
		AtUserActivity picker = picker("carol", "secret3");
		pick(picker, "爱丽丝");
		pick(picker, "爱丽丝");
		assertTrue(AppDriver.toasted("你已经@过这个人了"));
		AppDriver.tap(picker, R.id.txt_my_fans);
		pick(picker, "杰克");
		pick(picker, "格蕾丝");
		pick(picker, "弗兰克");
		assertTrue(AppDriver.toasted("最多只能@三个人哦~"));
		assertEquals(3, confirm(picker).size());

		// with three mentioned, the reply bar opens no picker
		AppDriver.tap(zone, R.id.layout_reply_at_user);
		assertNull(AppDriver.nextStarted());
	}
}
