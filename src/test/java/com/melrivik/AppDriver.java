package com.melrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrivik.activities.MainActivity;
import com.melrivik.net.request.LoginRequest;
import com.melrivik.stub.ApiServer;
import com.melrivik.stub.Store;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its host does: the stub API server, the launcher activity from the manifest,
 * the activities that the app starts, and the main looper.
 */
public final class AppDriver {

	private AppDriver() {
	}

	public static Store server() {
		try {
			return ApiServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, letting network threads deliver, until the condition holds. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Moves the main looper's clock on, running what was posted for that time. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper, moving its clock on by the step at each round, until the condition holds. */
	public static boolean passUntil(BooleanSupplier condition, long step, long millis) {
		return idleUntil(() -> {
			idleFor(step);
			return condition.getAsBoolean();
		}, millis);
	}

	/** The application of the test that last started, logged in or out; each test gets a new one. */
	private static Application testApp;

	/** At a test's first start or login, logs out whoever an earlier test left logged in. */
	private static void newTest() {
		if (testApp != RuntimeEnvironment.getApplication()) {
			logout();
		}
	}

	/** The launcher activity of the manifest, started as the system starts it. */
	public static Activity launch() {
		server();
		newTest();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** From the launcher through the splash into the main screen, as a user starts the app. */
	public static MainActivity main() {
		launch();
		idleFor(3000);
		return startNext();
	}

	/** Logs in through the app's own login request, as the login screen does. */
	public static void login(String userName, String password) {
		newTest();
		Context context = RuntimeEnvironment.getApplication();
		new LoginRequest(context, "normal", userName, Md5Utils.md5String(password), null).execute();
		if (!idleUntil(() -> SessionManager.getInstance(context).isLoggedIn(), 10000)) {
			throw new AssertionError("login of " + userName + " failed");
		}
	}

	/** Logs out whoever an earlier test left logged in. */
	public static void logout() {
		testApp = RuntimeEnvironment.getApplication();
		Context context = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(context).logout2(context);
	}

	/** Logs out whoever an earlier test left logged in, then logs the user in. */
	public static void loginAs(String userName, String password) {
		logout();
		login(userName, password);
	}

	/** The main screen with the mine tab shown. */
	public static MainActivity mineTab() {
		MainActivity main = main();
		tap(main, R.id.tab_mine);
		return main;
	}

	/** The main screen with the mine tab shown, the user (nobody when null) logged in anew. */
	public static MainActivity mineTab(String userName, String password) {
		logout();
		MainActivity main = main();
		if (userName != null) {
			login(userName, password);
		}
		tap(main, R.id.tab_mine);
		return main;
	}

	/** Taps the view with the id and runs what the tap posted. */
	public static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * Taps the view and runs what the tap posted. A finger reaches only what the window shows: the frames due
	 * run first (what slides or scrolls in settles), then the tap fails when the view is not shown, is 0 px
	 * wide or high, or has no part inside the window.
	 */
	public static void tap(View view) {
		for (int i = 0; i < 40 && !reachable(view); i++) {
			frame(view.getRootView());
		}
		if (!reachable(view)) {
			throw new AssertionError("a finger can't reach " + name(view) + ": shown " + view.isShown() + ", "
					+ view.getWidth() + "x" + view.getHeight() + " px");
		}
		view.performClick();
		idleFor(0);
	}

	private static boolean reachable(View view) {
		return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
	}

	/** One frame of the window: the clock a frame on, what was posted for it, then its layout and drawing. */
	private static void frame(View root) {
		idleFor(16);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Scrolls what holds the view until it shows whole in the window, as a user scrolls to a control below the fold. */
	public static <T extends View> T scrollTo(T view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idleFor(0);
		return view;
	}

	/** Scrolls to the view with the id on the activity's screen and gives it back. */
	public static View scrollTo(Activity activity, int id) {
		return scrollTo(activity.findViewById(id));
	}

	/** The view's id as the resources name it, or its class. */
	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Resources.NotFoundException e) {
			return view.getClass().getSimpleName();
		}
	}

	/** Taps the text under root, as a finger on it reaches the nearest view that takes taps. */
	public static void tap(View root, String text) {
		View view = shown(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text);
		}
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		tap(view);
	}

	/** Taps the text on the activity's screen. */
	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Taps the view with the id and gives back the dialog that shows last. */
	@SuppressWarnings("unchecked")
	public static <T extends Dialog> T dialogOf(Activity activity, int id) {
		tap(activity, id);
		return (T) ShadowDialog.getLatestDialog();
	}

	/** A finger pulling the view down from its top and letting go. */
	public static void pullDown(View view) {
		drag(view, 10, 600);
	}

	/** A finger pushing the view up from its bottom and letting go, as a user brings up what is below. */
	public static void pushUp(View view) {
		drag(view, view.getHeight() - 10, 10);
	}

	/** A finger down on the view at y from, moving in 40 px steps a millisecond a pixel, up at y to. */
	private static void drag(View view, int from, int to) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		int distance = Math.abs(to - from);
		int direction = Integer.signum(to - from);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int d = 40; d < distance; d += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, from + direction * d, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance, MotionEvent.ACTION_UP, x, to, 0));
		idleFor(0);
	}

	/** The next activity the app asked to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the next activity the app asked for; fails when there is none. */
	public static <T extends Activity> T startNext() {
		Intent intent = nextStarted();
		if (intent == null) {
			throw new AssertionError("the app started no activity");
		}
		return start(intent);
	}

	/** Starts the next activity the app asked for, checking that it is the expected screen. */
	public static <T extends Activity> T startNext(Class<T> type) {
		Intent next = nextStarted();
		assertNotNull("the app started no activity", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(next);
	}

	/** The class name of the next activity the app asked for, or null. */
	public static String nextScreen() {
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Drops the activities the app asked for so far. */
	public static void forgetStarted() {
		while (nextStarted() != null) {
			// drops what earlier steps started
		}
	}

	/** Taps the view and starts the activity the app asked for. */
	public static <T extends Activity> T open(View view) {
		forgetStarted();
		tap(view);
		return startNext();
	}

	/** Taps the view with the id and starts the activity the app asked for. */
	public static <T extends Activity> T open(Activity from, int id) {
		return open(from.findViewById(id));
	}

	/** Hands the result of the finished activity back to the one that started it for a result. */
	public static void returnResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idleFor(0);
	}

	/** The texts of the visible text views on the activity's screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The texts of the visible text views under the view, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	/** The visible text view under root that shows exactly the text, or null. */
	public static TextView shown(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = shown(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible text view on the activity's screen that shows exactly the text, or null. */
	public static TextView shown(Activity activity, String text) {
		return shown(activity.getWindow().getDecorView(), text);
	}

	/** Waits until the text shows under root. */
	public static boolean showsSoon(View root, String text) {
		return idleUntil(() -> shown(root, text) != null, 10000);
	}

	/** Waits until the text shows on the activity's screen. */
	public static boolean showsSoon(Activity activity, String text) {
		return showsSoon(activity.getWindow().getDecorView(), text);
	}

	/** The row under root that shows the text (the item of a list, or the child of root, holding it), or null. */
	public static View row(View root, String text) {
		View view = shown(root, text);
		while (view != null && view != root && view.getParent() != root && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Waits until the latest toast is the text. */
	public static boolean toasted(String text) {
		return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Collects the players that the app makes from now on. */
	public static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	/** The device's decoder fails on the player made last; returns its state once the app has answered. */
	public static ShadowMediaPlayer.State failVideo(List<ShadowMediaPlayer> players) {
		ShadowMediaPlayer player = players.get(players.size() - 1);
		player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		return player.getState();
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Destroys the activity and removes its window, as the system does with a finished or left screen. */
	public static void destroy(Activity activity) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
		activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
		idleFor(0);
	}

	/** Installs an app on the device, as the user installs a game. */
	public static PackageInfo install(String pkg, String label) {
		return install(pkg, label, null, 0);
	}

	/** Installs an app from the package file, as the package manager then lists it. */
	public static PackageInfo install(String pkg, String label, String apk, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/** Copies of the server's lists as they are when made; restore() puts them back for the other tests of the JVM. */
	public static final class Saved {
		private final Store server = server();
		private final Map<String, String> lists = new HashMap<>();

		public Saved(String... names) {
			for (String name : names) {
				lists.put(name, server.list(name).toString());
			}
		}

		public void restore() throws JSONException {
			for (Map.Entry<String, String> saved : lists.entrySet()) {
				JSONArray list = server.list(saved.getKey());
				while (list.length() > 0) {
					list.remove(0);
				}
				JSONArray copy = new JSONArray(saved.getValue());
				for (int i = 0; i < copy.length(); i++) {
					list.put(copy.get(i));
				}
			}
		}
	}
}
