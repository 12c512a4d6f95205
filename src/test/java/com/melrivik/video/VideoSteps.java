package com.melrivik.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.SessionManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Steps the my-videos tests share, and the device's part: its files, decoders, surfaces and apps. */
final class VideoSteps {

	private VideoSteps() {
	}

	/**
	 * A video of the given size and length in the folder on the device's storage that the user
	 * chose for the app's videos (the app's default, "/sdcard/video/", is not the test's to write
	 * on this machine). The device's decoders know its length and a frame for each second.
	 */
	static File deviceVideo(String name, int size, int seconds) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "video");
		AppPrefs.saveLocalVideo(RuntimeEnvironment.getApplication(), folder.getAbsolutePath() + "/");
		return deviceVideo(new File(folder, name), size, seconds);
	}

	static File deviceVideo(File file, int size, int seconds) throws IOException {
		file.getParentFile().mkdirs();
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		String path = file.getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
		for (int s = 0; s <= seconds; s++) {
			ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		return file;
	}

	/** From now on the device's decoder knows the video's length but gives no frame of it. */
	static void dropFrames(File video, int seconds) {
		ShadowMediaMetadataRetriever.reset();
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
	}

	/** A game installed on the device. */
	static void installGame(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** From the main screen, logged in anew, through the mine tab's entry into my videos. */
	static MyVideosActivity myVideos(String user, String password) {
		closeAll();
		Context context = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(context).logout2(context);
		MainActivity main = AppDriver.main();
		if (user != null) {
			AppDriver.login(user, password);
		}
		AppDriver.tap(main, R.id.tab_mine);
		return open(main.findViewById(R.id.fragment_person_user_video));
	}

	/**
	 * Destroys the screens the test left, as the system does once they are finished or left:
	 * finished screens stay registered (for logins, uploads, refreshes) until then.
	 */
	static void closeAll() {
		List<Activity> open = new ArrayList<>();
		for (Stage stage : Stage.values()) {
			if (stage != Stage.DESTROYED) {
				open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
			}
		}
		for (Activity activity : open) {
			AppDriver.destroy(activity);
		}
	}

	/** Taps the view and starts the activity the app asked for. */
	static <T extends Activity> T open(View view) {
		while (AppDriver.nextStarted() != null) {
			// drops what earlier steps started
		}
		view.performClick();
		AppDriver.idleFor(0);
		return AppDriver.startNext();
	}

	/** Runs the main looper, frames included, until the screen shows the text. */
	static boolean shows(Activity activity, String text) {
		return AppDriver.idleUntil(() -> {
			AppDriver.idleFor(20);
			return AppDriver.texts(activity).contains(text);
		}, 10000);
	}

	static boolean toasted(String text) {
		return AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** The row of the list that shows the text. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (contains(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean contains(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Waits until a notification shows the text as its title or ticker. */
	static boolean notified(String text) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return AppDriver.idleUntil(() -> {
			for (Notification notification : shadowOf(manager).getAllNotifications()) {
				if (text.contentEquals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
						|| text.contentEquals(String.valueOf(notification.tickerText))) {
					return true;
				}
			}
			return false;
		}, 20000);
	}

	/** Taps the title bar's menu item. */
	static void tapMenu(Activity activity) {
		((View) activity.findViewById(R.id.layout_menu_text).getParent()).performClick();
		AppDriver.idleFor(0);
	}

	/** Hands the result of the finished activity back to the one that started it for a result. */
	static void returnResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppDriver.idleFor(0);
	}

	/** The system creates the surfaces of the screen's surface views, as it does once they are shown. */
	static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			holder.emitSurfaceChanged(0, view.getWidth(), view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
