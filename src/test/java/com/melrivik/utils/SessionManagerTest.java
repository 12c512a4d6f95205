package com.melrivik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrivik.bean.UserInfoBean2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	/** A second instance, as the app has after a restart. */
	private static SessionManager restarted(Context context) throws Exception {
		// The private constructor is reached by reflection. Each call gives a fresh instance over
		// the same context and its stored data, separate from getInstance.
		Constructor<SessionManager> constructor = SessionManager.class.getDeclaredConstructor(Context.class);
		constructor.setAccessible(true);
		return constructor.newInstance(context);
	}

	@Test
	public void savedLoginOutlivesTheInstanceAndListenersHearLoginAndLogout() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SessionManager session = restarted(context);
		List<String> heard = new ArrayList<>();
		session.addStateListener(new UserStateListener() {
			@Override
			public void onLoginSuccess() {
				heard.add("login");
			}

			@Override
			public void onLoginError() {
				heard.add("error");
			}

			@Override
			public void onLogout() {
				heard.add("logout");
			}
		});
		session.addLogoutListener(() -> heard.add("logout complete"));

		session.saveLogin(context, "alice", "secret", "normal", "1");
		session.onLogin(new UserInfoBean2(new JSONObject().put("user_id", "1").put("user_session", "s1")), true);
		assertTrue(session.isLoggedIn());

		// A new instance is not logged in, yet it keeps the saved id and login type and asks for
		// auto-login.
		SessionManager later = restarted(context);
		assertFalse(later.isLoggedIn());
		assertTrue(later.shouldAutoLogin());
		assertEquals("1", later.getUserId());
		assertEquals("normal", later.getLoginType());

		session.logout2(context);
		// The state listener hears the logout before the logout listener does.
		assertEquals(Arrays.asList("login", "logout", "logout complete"), heard);
		// After logout2 a new instance no longer auto-logs in.
		assertFalse(restarted(context).isAutoLogin());
	}
}
