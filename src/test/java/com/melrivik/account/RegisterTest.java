package com.melrivik.account;

import static com.melrivik.AppDriver.toasted;
import static com.melrivik.account.AccountSteps.toast;
import static com.melrivik.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.RegiestActivity;
import com.melrivik.activities.usercenter.UserPermissionActivity;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String PHONE = "13900000901";

	private final Store server = AppDriver.server();
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startWithoutASession() throws Exception {
		AccountSteps.restart();
	}

	@After
	public void logOutAndDropTheAccount() {
		AppDriver.logout();
		// Remove the account a successful run created, so the next run can register this number
		// again.
		JSONObject user = server.find("users", "phone", PHONE);
		if (user != null) {
			server.remove("users", user);
		}
		JSONObject code = server.find("check_codes", "phone", PHONE);
		if (code != null) {
			server.remove("check_codes", code);
		}
	}

	private static RegiestActivity openRegister(MainActivity main) {
		AppDriver.tap(main, R.id.fragment_person_regiest);
		return AppDriver.startNext();
	}

	/** Once the screen has the server's answer, the code it issued, which the SMS would bring. */
	private String issuedCode() {
		// The toast masks the number, keeping the first three and last four digits.
		assertTrue(toasted("验证码已发送至139****0901"));
		return server.find("check_codes", "phone", PHONE).optString("code");
	}

	@Test
	public void registersWithTheServersCheckCodeAndIsLoggedIn() throws Exception {
		MainActivity main = AppDriver.mineTab();
		RegiestActivity register = openRegister(main);
		type(register, R.id.activity_regiest_layout_account, PHONE);
		AppDriver.tap(register, R.id.activity_regiest_layout_get_code);
		String code = issuedCode();

		type(register, R.id.activity_regiest_layout_code, code);
		type(register, R.id.activity_regiest_layout_password, "pass901");
		type(register, R.id.activity_regiest_layout_nickname, "player901");
		AppDriver.tap(register, R.id.activity_regiest_layout_regiest);
		assertTrue(AppDriver.idleUntil(register::isFinishing, 10000));
		assertEquals("注册成功", toast());

		JSONObject user = server.find("users", "phone", PHONE);
		assertEquals(Md5Utils.md5String("pass901"), user.getString("pwd"));
		assertEquals("player901", user.getString("nick_name"));
		assertSame(user, server.userBySession(SessionManager.getInstance(app).getUser().session));
		// After registering, the main screen's header shows the new nickname.
		assertTrue(AppDriver.texts(main).contains("player901"));
	}

	@Test
	public void refusedRegistrationsShowWhy() {
		RegiestActivity register = openRegister(AppDriver.mineTab());
		// With an empty number field, the request is refused on the screen before anything is
		// sent.
		AppDriver.tap(register, R.id.activity_regiest_layout_get_code);
		assertEquals("电话号码输入有误~", toast());
		// A well-formed number that the server refuses a code for.
		type(register, R.id.activity_regiest_layout_account, "13800000001");
		AppDriver.tap(register, R.id.activity_regiest_layout_get_code);
		assertTrue(toasted("验证码获取失败，请重试"));

		type(register, R.id.activity_regiest_layout_account, PHONE);
		AppDriver.tap(register, R.id.activity_regiest_layout_get_code);
		String code = issuedCode();
		// A code that is too short is refused before password, nickname or invite are looked at.
		type(register, R.id.activity_regiest_layout_code, "12");
		type(register, R.id.activity_regiest_layout_password, "pass901");
		type(register, R.id.activity_regiest_layout_nickname, "player901");
		AppDriver.tap(register, R.id.activity_regiest_layout_regiest);
		assertEquals("验证码长度不够", toast());

		// Four digits that always differ from the issued code, so the length check passes and the
		// server refuses it.
		type(register, R.id.activity_regiest_layout_code, code.equals("0000") ? "1111" : "0000");
		AppDriver.tap(register, R.id.activity_regiest_layout_regiest);
		assertTrue(toasted("验证码错误或已过期"));
		type(register, R.id.activity_regiest_layout_code, code);
		// With the right code, an unknown invite code alone is enough to refuse the registration.
		type(register, R.id.activity_regiest_layout_invite, "ZZZZZZ");
		AppDriver.tap(register, R.id.activity_regiest_layout_regiest);
		assertTrue(toasted("邀请码不存在"));

		// None of the refusals created the account or a session, or closed the screen.
		assertNull(server.find("users", "phone", PHONE));
		assertFalse(SessionManager.getInstance(app).isLoggedIn());
		assertFalse(register.isFinishing());
	}

	@Test
	public void theAgreementOpensFromTheRegisterPage() {
		RegiestActivity register = openRegister(AppDriver.mineTab());
		AppDriver.tap(register, R.id.activity_regiest_layout_user_permission);
		Activity agreement = AppDriver.startNext();
		assertTrue(agreement instanceof UserPermissionActivity);
		String text = ((TextView) agreement.findViewById(R.id.activity_user_permission)).getText().toString();
		assertTrue(text.startsWith("碉堡神器用户协议"));
		assertTrue(text.contains("一、账号"));
	}
}
