package com.melrivik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melrivik.AppDriver;
import com.melrivik.services.IdentifyService;
import com.melrivik.stub.Store;
import com.melrivik.utils.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiaoBaoApplicationTest {

	@Test
	public void manifestApplicationRunsItsOnCreateToTheEnd() {
		Store server = AppDriver.server();
		// Empty the bindings first. The push bind arrives asynchronously, so any entry seen later
		// is a new one.
		JSONArray bindings = server.list("push_bindings");
		while (bindings.length() > 0) {
			bindings.remove(0);
		}
		Application app = RuntimeEnvironment.getApplication();

		assertTrue(app instanceof DiaoBaoApplication);
		assertSame(app, DiaoBaoApplication.getAppContext());
		assertTrue(ImageLoader.getInstance().isInited());
		// The crash handler must be installed as the default for all threads.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// The first service the application started must be IdentifyService.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(IdentifyService.class.getName(), service.getComponent().getClassName());
		// Push started: the bind result reaches the push receiver, which reports it to the server.
		assertTrue(AppDriver.idleUntil(() -> bindings.length() > 0, 10000));
	}
}
