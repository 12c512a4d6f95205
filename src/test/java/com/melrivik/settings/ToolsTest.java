package com.melrivik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.RootToolsActivity;
import com.melrivik.activities.settings.AutoStartActivity;
import com.melrivik.activities.settings.SettingActivity;
import com.melrivik.activities.settings.ToolsActivity;
import com.melrivik.activities.settings.UsingCourseActivity;
import com.melrivik.dialog.RootPermissionDialog;
import com.melrivik.root.RootChecker;
import com.melrivik.services.DesktopService;
import com.melrivik.services.IdentifyService;
import com.melrivik.stub.Store;
import com.melrivik.utils.screenshots.RequestScreenshotActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The game tools. Root commands run in stubs/su, the device's root shell (the tools' own programs are
 * not among the app's files here, so the commands find nothing to run); the process list is set as a
 * device would report it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private final Store server = AppDriver.server();
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<DesktopService> tools;

	@After
	public void stopTools() {
		if (DesktopService.getService() != null) {
			tools.destroy();
		}
	}

	/** Creates the service the app asked to start, as the system does, and lists it as running. */
	private ServiceController<DesktopService> startTools() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, DesktopService.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		tools = Robolectric.buildService(DesktopService.class, new Intent(app, DesktopService.class)).create().startCommand(0, 1);
		return tools;
	}

	private List<View> floatingWindows() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	/** The tools' window over the other apps. */
	private View floatingWindow() {
		for (View window : floatingWindows()) {
			if (AppDriver.shown(window, "碉堡") != null) {
				return window;
			}
		}
		return null;
	}

	private void tapFloating(String text) {
		AppDriver.tap(floatingWindow(), text);
	}

	/** Main screen, tools running (as IdentifyService starts them), the tools' app button. */
	private ToolsActivity toolsScreen() {
		AppDriver.main();
		tapFloating("碉堡");
		return AppDriver.startNext();
	}

	@Test
	public void toolsScreenClosesAndStartsTheFloatingTools() {
		startTools();
		View window = floatingWindow();
		ToolsActivity screen = toolsScreen();
		assertTrue(AppDriver.texts(screen).contains("关闭悬浮窗"));
		// without the permission to draw over other apps the root prompt comes instead of the tutorial
		assertTrue(screen.findViewById(R.id.btn_get_root).isShown());
		assertFalse(screen.findViewById(R.id.btn_useing_tutorial).isShown());

		AppDriver.tap(screen, R.id.btn_start);
		assertEquals(DesktopService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		tools.destroy();
		assertFalse(floatingWindows().contains(window));
		assertTrue(AppDriver.texts(screen).contains("开启悬浮窗"));

		// with root granted the dialog starts the tools and the screen closes
		shadowOf(app).clearStartedServices();
		Dialog root = AppDriver.dialogOf(screen, R.id.btn_start);
		assertTrue(root instanceof RootPermissionDialog);
		assertTrue(AppDriver.idleUntil(screen::isFinishing, 3000));
		assertEquals(DesktopService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void toolsStartWhileTheDeviceStillAsksToGrantRoot() throws Exception {
		CountDownLatch asking = new CountDownLatch(1);
		CountDownLatch granted = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		// the device asks the user whether to grant root, and the shell waits for the answer
		Thread prompt = new Thread(() -> {
			synchronized (RootChecker.getInstance()) {
				asking.countDown();
				try {
					granted.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				answered.set(true);
			}
		});
		prompt.start();
		asking.await();
		try {
			startTools();
			assertNotNull(floatingWindow());
			assertFalse(answered.get());
		} finally {
			granted.countDown();
			prompt.join();
		}
	}

	@Test
	public void toolsScreenOpensTheCourseAndTheSettings() {
		// the tutorial is offered once the app may draw over other apps
		ShadowSettings.setCanDrawOverlays(true);
		startTools();
		ToolsActivity screen = toolsScreen();
		assertTrue(screen.findViewById(R.id.btn_useing_tutorial).isShown());
		UsingCourseActivity course = AppDriver.open(screen, R.id.btn_useing_tutorial);
		ImageView first = course.findViewById(R.id.fragment_floating_using_course_1);
		assertNotNull(first);
		assertTrue(AppDriver.idleUntil(() -> first.getDrawable() instanceof BitmapDrawable, 10000));
		assertTrue(AppDriver.open(screen, R.id.nav_set_icon) instanceof SettingActivity);
	}

	@Test
	public void rootDialogLeadsToTheRootToolsFromTheServer() {
		startTools();
		ToolsActivity screen = toolsScreen();
		tools.destroy();
		// the user goes for root while the device still asks whether to grant it (the check waits on the shell)
		synchronized (RootChecker.getInstance()) {
			AppDriver.tap(screen.findViewById(R.id.btn_start));
			AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close));
		}
		RootToolsActivity rootTools = AppDriver.startNext();
		JSONArray phone = server.where("root_tools", "type", "phone");
		ListView phoneList = rootTools.findViewById(R.id.fragment_phone_tools_listview);
		assertTrue(AppDriver.idleUntil(() -> phoneList.getAdapter() != null, 10000));
		assertEquals(phone.length(), phoneList.getAdapter().getCount());
		assertTrue(AppDriver.showsSoon(phoneList, phone.optJSONObject(1).optString("name")));
		View row = AppDriver.row(phoneList, phone.optJSONObject(1).optString("name"));
		assertEquals(phone.optJSONObject(1).optString("name"), ((TextView) row.findViewById(R.id.txt_root_name)).getText().toString());
		assertEquals(phone.optJSONObject(1).optString("desc"), ((TextView) row.findViewById(R.id.txt_root_desc)).getText().toString());

		// a phone tool downloads from the server's file (the device has room for it) and is then offered for install
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		AppDriver.tap(row.findViewById(R.id.button_download));
		assertTrue(AppDriver.passUntil(() -> "安装".equals(((TextView) phoneList.getAdapter().getView(1, null, phoneList)
				.findViewById(R.id.button_download)).getText().toString()), 100, 15000));

		AppDriver.tap(rootTools, R.id.layout_pc_root);
		assertEquals(1, ((ViewPager) rootTools.findViewById(R.id.fragment_viewpager)).getCurrentItem());
		JSONArray pc = server.where("root_tools", "type", "pc");
		ListView pcList = rootTools.findViewById(R.id.fragment_pc_tools_listview);
		assertTrue(AppDriver.idleUntil(() -> pcList.getAdapter() != null, 10000));
		row = pcList.getAdapter().getView(0, null, pcList);
		assertEquals(pc.optJSONObject(0).optString("name"), ((TextView) row.findViewById(R.id.txt_root_name)).getText().toString());
		assertEquals("地址：" + pc.optJSONObject(0).optString("addr"), ((TextView) row.findViewById(R.id.txt_root_desc)).getText().toString());
	}

	@Test
	public void leavingTheToolsScreenOpenedFromTheToolsReturnsToTheGame() {
		startTools();
		MainActivity main = AppDriver.main();
		// the user has left the app for the game
		AppDriver.destroy(main);
		tapFloating("碉堡");
		main = AppDriver.startNext();
		ShadowActivity.IntentForResult forTools = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(5, forTools.requestCode);
		ToolsActivity screen = AppDriver.start(forTools.intent);
		AppDriver.tap(screen, R.id.layout_title_back);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(main).receiveResult(forTools.intent, shadowOf(screen).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cleanButtonKillsTheBackgroundApps() {
		startTools();
		AppDriver.main();
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
				process("com.example.thunderjet", 4001, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				process("com.example.music", 4002, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
		tapFloating("清理");
		assertTrue(AppDriver.passUntil(() -> "当前没有需要清理的进程".equals(ShadowToast.getTextOfLatestToast()), 100, 5000));
		assertEquals("com.example.music", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
	}

	@Test
	public void speedButtonsChangeTheGamesSpeedWithRoot() {
		startTools();
		AppDriver.main();
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
				process("com.example.thunderjet", 4001, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
		tapFloating("加速");
		assertNotNull(AppDriver.shown(floatingWindow(), "0.5"));
	}

	@Test
	public void screenshotAsksForTheScreenCaptureConsent() {
		startTools();
		AppDriver.main();
		tapFloating("截图");
		assertTrue(AppDriver.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		RequestScreenshotActivity consent = AppDriver.startNext();
		AppDriver.idleFor(500);
		ShadowActivity.IntentForResult ask = shadowOf(consent).getNextStartedActivityForResult();
		assertEquals(1, ask.requestCode);
		shadowOf(consent).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertTrue(consent.isFinishing());
		assertTrue(AppDriver.passUntil(() -> "截图失败，请确认是否授予ROOT权限".equals(ShadowToast.getTextOfLatestToast()), 100, 5000));
	}

	@Test
	public void chosenGameStartsAndStopsTheTools() {
		PackageInfo game = AppDriver.install("com.example.thunderjet", "雷霆战机");
		Intent identifyIntent = null;
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			if (IdentifyService.class.getName().equals(started.getComponent().getClassName())) {
				identifyIntent = started;
			}
		}
		ServiceController<IdentifyService> identify = Robolectric.buildService(IdentifyService.class, identifyIntent).create().startCommand(0, 1);

		MainActivity main = AppDriver.main();
		ActivityManager activities = app.getSystemService(ActivityManager.class);
		ActivityManager.RunningAppProcessInfo self = process(app.getPackageName(), 3000, ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
		shadowOf(activities).setProcesses(Arrays.asList(self,
				process(game.packageName, 4001, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
		// a game that was not chosen does not start the tools
		shadowOf(app).clearStartedServices();
		AppDriver.idleFor(3500);
		AppDriver.idleUntil(() -> false, 1000);
		assertNull(shadowOf(app).peekNextStartedService());

		AppDriver.tap(main, R.id.tab_mine);
		AutoStartActivity autoStart = AppDriver.open(AppDriver.open(AppDriver.scrollTo(main, R.id.fragment_person_set)), R.id.layout_autostart);
		ListView list = autoStart.findViewById(R.id.list_game);
		assertTrue(AppDriver.showsSoon(list, "雷霆战机"));
		AppDriver.tap(AppDriver.row(list, "雷霆战机").findViewById(R.id.switch_button));
		assertTrue(AppDriver.passUntil(() -> shadowOf(app).peekNextStartedService() != null, 100, 10000));
		assertEquals(DesktopService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		shadowOf(activities).setProcesses(Collections.singletonList(self));
		Intent[] stopped = new Intent[1];
		assertTrue(AppDriver.passUntil(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null, 100, 10000));
		assertEquals(DesktopService.class.getName(), stopped[0].getComponent().getClassName());
		identify.destroy();
	}

	private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg});
		info.importance = importance;
		return info;
	}
}
