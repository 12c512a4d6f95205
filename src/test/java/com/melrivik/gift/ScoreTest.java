package com.melrivik.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.find.EarnPonitTaskActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.activities.usercenter.MyScoreActivity;
import com.melrivik.stub.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

/** The earn-points tasks, signing in, and my score's history and exchanges (user leo, 12). */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	private final Store server = AppDriver.server();
	/**
	 * Snapshots these tables so that restore after each test undoes the score, record and order
	 * changes the tests make.
	 */
	private final AppDriver.Saved state = new AppDriver.Saved("users", "score_records", "mall_orders");
	/**
	 * This is the server's own row, so later puts on it change what the app is answered, and
	 * assertions read the app's writes back from it.
	 */
	private final JSONObject leo = server.find("users", "user_id", "12");

	@After
	public void restoreServer() throws Exception {
		state.restore();
	}

	private static EarnPonitTaskActivity openTasks(MainActivity main) {
		return GiftDriver.findEntry(main, R.id.fragment_find_task, "每日签到");
	}

	/** The status the task list shows for the task. */
	private static String status(EarnPonitTaskActivity tasks, String title) {
		ListView list = tasks.findViewById(R.id.layout_listview);
		return GiftDriver.rowWith(list, title).<TextView>findViewById(R.id.fragment_earncoin_item_status).getText().toString();
	}

	@Test
	public void theTaskScreenShowsTheTasksAndTheTaskGames() {
		EarnPonitTaskActivity tasks = openTasks(AppDriver.main());
		assertTrue(AppDriver.texts(tasks).containsAll(Arrays.asList(
				"每日签到", "邀请好友注册", "下载安装任务游戏", "幻境奇缘", "积分50 (50M)", "极速狂飙")));
		assertEquals("未完成", status(tasks, "每日签到"));
	}

	@Test
	public void signingInAddsScoreAndCompletesTheDailyTask() {
		AppDriver.loginAs("leo", "secret12");
		MainActivity main = AppDriver.mineTab();
		AppDriver.tap(main, R.id.fragment_person_header_sign_layout);
		assertTrue(AppDriver.toasted("签到成功，积分+5"));
		// Leo's stored score is 80, so one sign-in gives 80 + 5 = 85.
		assertEquals(85, leo.optInt("user_score"));
		assertTrue(AppDriver.texts(main).contains("已签到"));

		EarnPonitTaskActivity tasks = openTasks(main);
		assertEquals("已完成", status(tasks, "每日签到"));
	}

	@Test
	public void myScoreShowsTheScoreHistoryAndTheExchanges() throws Exception {
		server.list("score_records").put(new JSONObject().put("id", "9001").put("user_id", "12").put("reason", "兑换10元话费充值卡")
				.put("delta", -100).put("task_id", "").put("insert_datetime", 1433000000));
		server.list("mall_orders").put(new JSONObject().put("order_id", "9001").put("user_id", "12").put("item_id", "1").put("num", 1)
				.put("price", 100).put("score", 100).put("status", 1).put("insert_datetime", 1433000000));
		AppDriver.loginAs("leo", "secret12");
		MyScoreActivity score = AppDriver.open(AppDriver.mineTab(), R.id.fragment_person_header_score_layout);
		assertTrue(AppDriver.showsSoon(score, "兑换10元话费充值卡"));
		// The shown score stays 80 while the history shows -100, so the current score is read from
		// the user row and not summed from the records.
		assertTrue(AppDriver.texts(score).containsAll(Arrays.asList("当前积分:80", "-100")));

		AppDriver.tap(score, R.id.txt_score_exchange_details);
		ListView exchanges = score.findViewById(R.id.fragment_score_exchange_details_listview);
		// The exchanges list fills only after the tab tap, so this polls for up to 10 s.
		assertTrue(AppDriver.idleUntil(() -> GiftDriver.rowWith(exchanges, "10元话费充值卡") != null, 10000));
		assertNotNull(GiftDriver.rowWith(exchanges, "兑换数量: 1"));
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedAndTheTaskRefreshNeedsALogin() throws Exception {
		AppDriver.loginAs("leo", "secret12");
		MainActivity main = AppDriver.mineTab();
		// signed today elsewhere, after this screen loaded
		leo.put("sign_day", LocalDate.now(ZoneId.of("Asia/Shanghai")).toString());
		AppDriver.tap(main, R.id.fragment_person_header_sign_layout);
		assertTrue(AppDriver.toasted("今天已经签到过了"));
		// The refusal leaves the score at the stored 80.
		assertEquals(80, leo.optInt("user_score"));

		// This logs out after the main screen loaded, so only the refresh tap sees that there is
		// no session.
		AppDriver.logout();
		EarnPonitTaskActivity tasks = openTasks(main);
		AppDriver.tap(tasks, R.id.fragment_earncoin_header_refresh);
		assertEquals("登录后才能完成每日任务哦~", ShadowToast.getTextOfLatestToast());
		Intent login = AppDriver.nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
