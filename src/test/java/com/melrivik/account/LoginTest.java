package com.melrivik.account;

import static com.melrivik.AppDriver.toasted;
import static com.melrivik.account.AccountSteps.toast;
import static com.melrivik.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.threepart.LoginToSinaActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Starts the stub before the app is used in this test.
	 */
	private final Store server = AppDriver.server();
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by a test that changes a user; the cleanup restores only then.
	 */
	private JSONObject signer;
	private JSONObject signerBefore;
	private int scoreRecords;

	@Before
	public void startWithoutASession() throws Exception {
		// Drops the session of an earlier test, as a fresh process would.
		AccountSteps.restart();
	}

	@After
	public void logOutAndRestore() throws Exception {
		AppDriver.logout();
		if (signer != null) {
			AccountSteps.restore(signer, signerBefore);
			// Trims records that this test appended, down to the count at its start.
			while (server.list("score_records").length() > scoreRecords) {
				server.list("score_records").remove(scoreRecords);
			}
		}
	}

	private static LoginActivity logIn(MainActivity main, String phone, String password) {
		// The login entry on the mine tab is shown only while logged out.
		AppDriver.tap(main, R.id.fragment_person_login);
		LoginActivity login = AppDriver.startNext();
		type(login, R.id.activity_login_layout_account, phone);
		type(login, R.id.activity_login_layout_password, password);
		AppDriver.tap(login, R.id.activity_login_layout_login);
		return login;
	}

	@Test
	public void logsInFromTheMineTabAndTheHeaderShowsTheUser() throws Exception {
		MainActivity main = AppDriver.mineTab();
		assertTrue(AppDriver.texts(main).contains("注册"));
		LoginActivity login = logIn(main, "13800000002", "secret2");
		// The login screen finishes once the login succeeds.
		assertTrue(AppDriver.idleUntil(login::isFinishing, 10000));

		JSONObject bob = server.find("users", "user_id", "2");
		SessionManager session = SessionManager.getInstance(app);
		// assertSame checks identity: the session maps to that exact stored user.
		assertSame(bob, server.userBySession(session.getUser().session));
		List<String> header = AppDriver.texts(main);
		assertTrue(header.contains(bob.getString("nick_name")));
		// The header shows each label and its number on two lines.
		assertTrue(header.contains("积分\n" + bob.getInt("user_score")));
		assertTrue(header.contains("粉丝\n" + bob.getInt("fans")));
		assertTrue(header.contains("关注\n" + bob.getInt("attention")));
		assertFalse(header.contains("注册"));
	}

	@Test
	public void refusedLoginsShowWhyAndStayLoggedOut() {
		MainActivity main = AppDriver.mineTab();
		LoginActivity login = logIn(main, "1380000", "secret2");
		// Too short a number is refused before any request, so the toast is read at once without
		// waiting.
		assertEquals("电话号码输入有误~", toast());
		type(login, R.id.activity_login_layout_account, "13800000002");
		type(login, R.id.activity_login_layout_password, "");
		AppDriver.tap(login, R.id.activity_login_layout_login);
		// An empty password fails the six-character rule locally.
		assertEquals("密码长度必须大于等于6个字~", toast());

		type(login, R.id.activity_login_layout_password, "secret3");
		AppDriver.tap(login, R.id.activity_login_layout_login);
		// Wrong passwords and unknown numbers come back from the server, so the test waits for the
		// toast.
		assertTrue(toasted("密码错误"));
		type(login, R.id.activity_login_layout_account, "13899999999");
		AppDriver.tap(login, R.id.activity_login_layout_login);
		assertTrue(toasted("用户不存在"));

		assertFalse(SessionManager.getInstance(app).isLoggedIn());
		assertFalse(login.isFinishing());
		assertTrue(AppDriver.texts(main).contains("注册"));
	}

	@Test
	public void qqAndWeiboSignInEndOnTheCancelPath() {
		MainActivity main = AppDriver.mineTab();
		AppDriver.tap(main, R.id.fragment_person_login);
		LoginActivity login = AppDriver.startNext();
		AppDriver.tap(login, R.id.activity_login_layout_2_qq_login);
		assertTrue(toasted("已取消授权"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the app shows the same toast text again only after two seconds
		AppDriver.idleUntil(() -> false, 2100);
		// Clears earlier toasts, so toasted below can match only the Weibo one.
		ShadowToast.reset();
		AppDriver.tap(login, R.id.activity_login_layout_2_weibo_login);
		Activity weibo = AppDriver.startNext();
		assertTrue(weibo instanceof LoginToSinaActivity);
		assertTrue(toasted("已取消授权"));
		assertTrue(weibo.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(SessionManager.getInstance(app).isLoggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aSavedLoginLogsInAgainAtTheNextStart() throws Exception {
		LoginActivity login = logIn(AppDriver.mineTab(), "13800000007", "secret7");
		assertTrue(AppDriver.idleUntil(login::isFinishing, 10000));

		// Drops the session object only, as a new process would, so the saved login stays.
		AccountSteps.restart();
		SessionManager session = SessionManager.getInstance(app);
		assertFalse(session.isLoggedIn());
		// The no-argument mineTab logs out only at a test's first start, so the saved login
		// survives this second start.
		MainActivity main = AppDriver.mineTab();
		assertTrue(AppDriver.idleUntil(session::isLoggedIn, 10000));
		assertSame(server.find("users", "user_id", "7"), server.userBySession(session.getUser().session));
		// The header fills in after the automatic login, so the test waits for it.
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(main).contains("格蕾丝"), 5000));
	}

	@Test
	public void signsInFromTheHeader() throws Exception {
		signer = server.find("users", "user_id", "6");
		// Copied before any change, so the cleanup can restore the user.
		signerBefore = AccountSteps.copy(signer);
		scoreRecords = server.list("score_records").length();
		// Logs in before mineTab. Its launch keeps the session because this test has already
		// started.
		AppDriver.login("frank", "secret6");
		MainActivity main = AppDriver.mineTab();
		AppDriver.tap(main, R.id.fragment_person_header_sign_layout);
		assertTrue(toasted("签到成功，积分+5"));

		// One sign-in adds 5 to the stored score.
		assertEquals(signerBefore.getInt("user_score") + 5, signer.getInt("user_score"));
		List<String> header = AppDriver.texts(main);
		assertTrue(header.contains("已签到"));
		assertTrue(header.contains("积分\n" + signer.getInt("user_score")));
		// The sign layout stays disabled once the user has signed in.
		assertFalse(main.findViewById(R.id.fragment_person_header_sign_layout).isEnabled());
	}

	@Test
	public void signingInLoggedOutAsksForALogin() {
		MainActivity main = AppDriver.mineTab();
		AppDriver.tap(main, R.id.fragment_person_header_sign_layout);
		// Refused locally without a request, so the toast is read at once.
		assertEquals("登录后才能签到哦~", toast());
		// Checks the requested screen without starting it.
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}
}
