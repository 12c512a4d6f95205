package com.melrivik.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.utils.AppPrefs;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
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
		// This mounts the storage on every call, undoing a test's MEDIA_REMOVED; such a test uses
		// the File overload.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "video");
		AppPrefs.saveLocalVideo(RuntimeEnvironment.getApplication(), folder.getAbsolutePath() + "/");
		return deviceVideo(new File(folder, name), size, seconds);
	}

	static File deviceVideo(File file, int size, int seconds) throws IOException {
		file.getParentFile().mkdirs();
		byte[] bytes = new byte[size];
		// Seeded by size, so two videos of one size hold the same bytes and md5, run after run.
		new Random(size).nextBytes(bytes);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		String path = file.getAbsolutePath();
		// The duration is in ms as a string: 10 s gives "10000".
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
		// There is a frame at every whole second, both ends included, in µs as the retriever takes
		// them: 10 s gives 11 frames, from 0 to 10,000,000.
		for (int s = 0; s <= seconds; s++) {
			ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		return file;
	}

	/** From now on the device's decoder knows the video's length but gives no frame of it. */
	static void dropFrames(File video, int seconds) {
		// The reset drops the metadata and frames of every video, not only this one.
		ShadowMediaMetadataRetriever.reset();
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
	}

	/** From the main screen, logged in anew, through the mine tab's entry into my videos. */
	static MyVideosActivity myVideos(String user, String password) {
		closeAll();
		return AppDriver.open(AppDriver.mineTab(user, password), R.id.fragment_person_user_video);
	}

	/**
	 * Destroys the screens the test left, as the system does once they are finished or left:
	 * finished screens stay registered (for logins, uploads, refreshes) until then.
	 */
	static void closeAll() {
		// Activities are gathered before any is destroyed, since destroying moves them between the
		// stages read here.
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

	/** The local tab's row of the video, once it shows, tapped to open its menu. */
	static View localRow(MyVideosActivity videos, String name) {
		assertTrue(shows(videos, name));
		View row = AppDriver.row(videos.findViewById(R.id.fragment_local_video_path_listview), name);
		AppDriver.tap(row.findViewById(R.id.fragment_local_video_item_content_layout));
		return row;
	}

	/** Runs the main looper, frames included, until the screen shows the text. */
	static boolean shows(Activity activity, String text) {
		// This checks every 20 ms for at most 10 s.
		return AppDriver.passUntil(() -> AppDriver.texts(activity).contains(text), 20, 10000);
	}

	/** Waits until a notification shows the text as its title or ticker. */
	static boolean notified(String text) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return AppDriver.idleUntil(() -> {
			for (Notification notification : shadowOf(manager).getAllNotifications()) {
				// String.valueOf turns a missing title or ticker into "null", so such a
				// notification does not throw.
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
		AppDriver.tap((View) activity.findViewById(R.id.layout_menu_text).getParent());
	}

	/** The system creates the surfaces of the screen's surface views, as it does once they are shown. */
	static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				// Each callback gets the created call before the changed one, with the view's
				// current size.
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
