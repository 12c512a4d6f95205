package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.MyInviteActivity;
import com.melrivik.activities.usercenter.MyPostHistoryActivity;
import com.melrivik.activities.usercenter.MyScoreActivity;
import com.melrivik.db.PostHistoryDao;
import com.melrivik.dialog.InviteCodeShareDialog;
import com.melrivik.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The invite page and the history of the posts viewed on this device. */
@RunWith(RobolectricTestRunner.class)
public class InviteHistoryTest {

	/** Keeps a post as viewed, as the post screen does when it shows one. */
	private static void viewed(String postId, String title) {
		Context context = RuntimeEnvironment.getApplication();
		PostHistoryDao.insertPost(context, postId, title, "3", "卡萝", "", title, "video", "1", "", "1");
	}

	@Test
	public void theInvitePageShowsTheCodeAndItsHistoryAndShares() {
		MyInviteActivity invite = AppDriver.open(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_user_invite);
		assertTrue(AppDriver.showsSoon(invite, "我的邀请码:A1B2C3"));
		assertTrue(AppDriver.texts(invite).containsAll(Arrays.asList("邀请弗兰克注册成功", "20")));

		AppDriver.tap(invite, R.id.activity_my_invite_layout_btn);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InviteCodeShareDialog);
		AppDriver.tap(invite, R.id.activity_my_invite_layout_to_score);
		Intent score = AppDriver.nextStarted();
		assertEquals(MyScoreActivity.class.getName(), score.getComponent().getClassName());
	}

	@Test
	public void shareAfterTheSessionIsResetOpensNoDialog() {
		MyInviteActivity invite = AppDriver.open(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_user_invite);
		assertTrue(AppDriver.showsSoon(invite, "我的邀请码:A1B2C3"));
		// a session request that fails resets the login while the page is open
		SessionManager.getInstance(invite).resetLogin();
		AppDriver.tap(invite, R.id.activity_my_invite_layout_btn);
		assertFalse(ShadowDialog.getLatestDialog() instanceof InviteCodeShareDialog);
	}

	@Test
	public void theHistoryListsTheViewedPostsUntilItIsCleared() {
		viewed("1", "雷霆战机X 第十二星区无伤通关");
		viewed("13", "漂移大赛参赛作品");
		MyPostHistoryActivity history = AppDriver.open(AppDriver.scrollTo(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_history));
		assertTrue(AppDriver.showsSoon(history, "共有记录2条"));
		assertTrue(AppDriver.showsSoon(history, "漂移大赛参赛作品"));
		assertEquals(2, MineSteps.rows((ListView) history.findViewById(R.id.activity_post_history_listview)));

		AppDriver.tap(history, R.id.activity_post_history_clear_btn);
		assertTrue(AppDriver.showsSoon(history, "共有记录0条"));
		assertTrue(AppDriver.showsSoon(history, "暂无浏览记录~"));
	}

	@Test
	public void aPostViewedWhileTheHistoryIsOpenJoinsTheList() {
		viewed("1", "雷霆战机X 第十二星区无伤通关");
		MyPostHistoryActivity history = AppDriver.open(AppDriver.scrollTo(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_history));
		assertTrue(AppDriver.showsSoon(history, "共有记录1条"));
		viewed("13", "漂移大赛参赛作品");
		assertTrue(AppDriver.showsSoon(history, "共有记录2条"));
		assertTrue(AppDriver.showsSoon(history, "漂移大赛参赛作品"));
	}

	@Test
	public void overAHundredRecordsOfferToKeepTheLatestHundred() {
		for (int i = 0; i < 101; i++) {
			viewed("p" + i, "帖子" + i);
		}
		MyPostHistoryActivity history = AppDriver.open(AppDriver.scrollTo(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_history));
		assertTrue(AppDriver.showsSoon(history, "共有记录101条"));
		assertTrue(history.findViewById(R.id.activity_post_history_clear100_layout).isShown());
		AppDriver.tap(history, R.id.activity_post_history_clear100_btn);
		assertTrue(AppDriver.showsSoon(history, "共有记录100条"));
		assertFalse(history.findViewById(R.id.activity_post_history_clear100_layout).isShown());
	}
}
