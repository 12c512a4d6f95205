package com.melrivik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.dialog.UpdateDialog;
import com.melrivik.fragment.FindFragment;
import com.melrivik.fragment.GameTabsFragment;
import com.melrivik.fragment.PersonFragment;
import com.melrivik.home.HomeFragment;
import com.melrivik.stub.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Store server = AppDriver.server();
	private final JSONObject version = server.object("app_version");
	private final String offered = version.optString("new_version_code");

	@After
	public void restoreOfferedVersion() throws Exception {
		version.put("new_version_code", offered);
	}

	/** From the launcher through the splash into the main screen. */
	private MainActivity startMain() {
		Activity splash = AppDriver.launch();
		assertTrue(splash instanceof SplashActivity);
		// The splash waits this long before starting the main screen and finishing itself.
		AppDriver.idleFor(3000);
		Intent next = AppDriver.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Robolectric only records the started intent, so the main screen is built from it here.
		return AppDriver.start(next);
	}

	private static Fragment shown(FragmentActivity activity) {
		Fragment visible = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Null entries are skipped. Only fragments in the main container count, and at most
			// one may be visible.
			if (fragment != null && fragment.getId() == R.id.layout_fragment_main && !fragment.isHidden()) {
				assertNull("one tab at a time", visible);
				visible = fragment;
			}
		}
		return visible;
	}

	@Test
	public void launcherShowsTheHomeTabWithTheServersContent() {
		// Starting the main screen sends at least one report to the server.
		int reports = server.reports.size();
		MainActivity main = startMain();
		assertTrue(server.reports.size() > reports);
		assertTrue(shown(main) instanceof HomeFragment);
		assertTrue(AppDriver.showsSoon(main, "雷霆战机X"));
	}

	private static Fragment tap(MainActivity main, int tabId) {
		AppDriver.tap(main, tabId);
		return shown(main);
	}

	@Test
	public void eachTabOpensOnATap() {
		MainActivity main = startMain();
		assertTrue(tap(main, R.id.tab_game) instanceof GameTabsFragment);
		assertTrue(tap(main, R.id.tab_find) instanceof FindFragment);
		assertTrue(tap(main, R.id.tab_mine) instanceof PersonFragment);
		assertTrue(tap(main, R.id.tab_home) instanceof HomeFragment);
	}

	@Test
	public void aNewerVersionIsOfferedAndTheSameOneIsNot() throws Exception {
		// An offered version above the app's own gets the update dialog.
		version.put("new_version_code", "2");
		startMain();
		assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));

		// Clear the recorded dialogs, so the first start's UpdateDialog is not the latest.
		ShadowDialog.reset();
		version.put("new_version_code", "1");
		startMain();
		// The condition is never true, so this just runs the looper for 2000 ms and its result is
		// ignored.
		AppDriver.idleUntil(() -> false, 2000);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertFalse(latest instanceof UpdateDialog);
	}
}
