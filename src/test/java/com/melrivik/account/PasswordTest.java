package com.melrivik.account;

import static com.melrivik.AppDriver.toasted;
import static com.melrivik.account.AccountSteps.toast;
import static com.melrivik.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.GetbackPasswordBeginActivity;
import com.melrivik.activities.usercenter.GetbackPasswordSubmitActivity;
import com.melrivik.activities.usercenter.LoginActivity;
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

/** Recovering a forgotten password: a check code to the account's phone, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static final String PHONE = "13800000008";

	/**
	 * The test instance holds these live store objects, and the tests change them. JUnit builds a
	 * new instance for each test, so the password is read before every test.
	 */
	private final Store server = AppDriver.server();
	private final Context app = RuntimeEnvironment.getApplication();
	private final JSONObject henry = server.find("users", "phone", PHONE);
	private final String password = henry.optString("pwd");

	@Before
	public void startWithoutASession() throws Exception {
		AccountSteps.restart();
	}

	@After
	public void logOutAndRestore() throws Exception {
		AppDriver.logout();
		// Put back the password a reset may have changed, so later tests can still sign in with
		// it.
		henry.put("pwd", password);
		// Drop the issued code, so the next test starts with no code stored for this phone.
		JSONObject code = server.find("check_codes", "phone", PHONE);
		if (code != null) {
			server.remove("check_codes", code);
		}
	}

	/**
	 * Set by openRecovery. The login screen stays beneath the recovery screens, and the success
	 * test signs in on it once the submit screen finishes.
	 */
	private LoginActivity login;

	private GetbackPasswordBeginActivity openRecovery() {
		AppDriver.tap(AppDriver.mineTab(), R.id.fragment_person_login);
		login = AppDriver.startNext();
		AppDriver.tap(login, R.id.activity_login_layout_2_getback_password);
		return AppDriver.startNext();
	}

	private String issuedCode(GetbackPasswordBeginActivity begin) {
		type(begin, R.id.activity_getback_layout_account, PHONE);
		AppDriver.tap(begin, R.id.activity_getback_layout_get_code);
		// Read the store only after the confirming toast, once the request has been answered.
		// Otherwise find returns null and optString throws.
		assertTrue(toasted("验证码已发送至138****0008"));
		return server.find("check_codes", "phone", PHONE).optString("code");
	}

	private static GetbackPasswordSubmitActivity next(GetbackPasswordBeginActivity begin, String code) {
		type(begin, R.id.activity_getback_layout_code, code);
		AppDriver.tap(begin, R.id.activity_getback_layout_password);
		return AppDriver.startNext();
	}

	private static void submit(GetbackPasswordSubmitActivity submit, String password, String again) {
		type(submit, R.id.activity_getback_layout_new_password, password);
		type(submit, R.id.activity_getback_layout_new_password_again, again);
		AppDriver.tap(submit, R.id.activity_getback_layout_password_submit);
	}

	@Test
	public void recoversThePasswordAndLogsInWithTheNewOne() throws Exception {
		GetbackPasswordBeginActivity begin = openRecovery();
		String code = issuedCode(begin);
		GetbackPasswordSubmitActivity submit = next(begin, code);
		submit(submit, "renewed8", "renewed8");
		assertTrue(AppDriver.idleUntil(submit::isFinishing, 10000));
		assertEquals("密码重置成功，请重新登录", toast());
		// The store keeps only the MD5 of the password, never the plain text.
		assertEquals(Md5Utils.md5String("renewed8"), henry.getString("pwd"));

		type(login, R.id.activity_login_layout_account, PHONE);
		type(login, R.id.activity_login_layout_password, "renewed8");
		AppDriver.tap(login, R.id.activity_login_layout_login);
		assertTrue(AppDriver.idleUntil(login::isFinishing, 10000));
		// The new session must map to the very object that was reset, not to a copy.
		assertSame(henry, server.userBySession(SessionManager.getInstance(app).getUser().session));
	}

	@Test
	public void refusedRecoveriesShowWhy() {
		GetbackPasswordBeginActivity begin = openRecovery();
		// An unknown number is refused, and the same screen then gets a code for the right number.
		type(begin, R.id.activity_getback_layout_account, "13899999999");
		AppDriver.tap(begin, R.id.activity_getback_layout_get_code);
		assertTrue(toasted("验证码获取失败，请重试"));
		String code = issuedCode(begin);
		// A two-digit code is refused on the screen, and it stays open.
		type(begin, R.id.activity_getback_layout_code, "12");
		AppDriver.tap(begin, R.id.activity_getback_layout_password);
		assertEquals("验证码长度不够", toast());

		// Four digits that always differ from the issued code. This passes the length check but
		// must fail at the server on submit.
		GetbackPasswordSubmitActivity submit = next(begin, code.equals("0000") ? "1111" : "0000");
		// A mismatch is caught before any request, so the wrong code is not spent yet.
		submit(submit, "renewed8", "renewed9");
		assertEquals("两次输入的密码不一致", toast());
		submit(submit, "renewed8", "renewed8");
		assertTrue(toasted("验证码错误或已过期"));
		// The refused submit left the password and the screen as they were.
		assertEquals(password, henry.optString("pwd"));
		assertFalse(submit.isFinishing());
	}
}
