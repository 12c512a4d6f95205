package com.melrivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivik.activities.MainActivity;
import com.melrivik.net.request.LoginRequest;
import com.melrivik.stub.ApiServer;
import com.melrivik.stub.Store;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

	/** The launcher activity of the manifest, started as the system starts it. */
	public static Activity launch() {
		server();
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
		Context context = RuntimeEnvironment.getApplication();
		new LoginRequest(context, "normal", userName, Md5Utils.md5String(password), null).execute();
		if (!idleUntil(() -> SessionManager.getInstance(context).isLoggedIn(), 10000)) {
			throw new AssertionError("login of " + userName + " failed");
		}
	}

	/** Taps the view with the id and runs what the tap posted. */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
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

	/** The texts of the visible text views on the activity's screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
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
}
