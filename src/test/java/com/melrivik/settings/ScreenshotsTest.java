package com.melrivik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.ScreenshotActivity;
import com.melrivik.activities.usercenter.MyScreenshotsActivity;
import com.melrivik.dialog.ScreenshotDialog;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.screenshots.LegacyScreenshotCapturer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A JPEG in the screenshot folder, as a capture leaves it there. */
	private File capture(String name, int width, int height) throws IOException {
		File file = new File(AppUtils.buildMediaFilePath(app, name, false));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void galleryOpensAndDeletesAScreenshot() throws IOException {
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		// Sized to the display and named as a capture timestamp; the list shows the name without
		// ".jpg".
		File shot = capture("20250101120000.jpg", screen.widthPixels, screen.heightPixels);
		MyScreenshotsActivity gallery = AppDriver.open(AppDriver.mineTab(), R.id.fragment_person_user_screenshots);
		ListView list = gallery.findViewById(R.id.activity_my_screenshots_listview);
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null, 5000));
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppDriver.showsSoon(list, "20250101120000"));
		View row = AppDriver.row(list, "20250101120000");
		assertEquals("20250101120000", ((TextView) row.findViewById(R.id.activity_user_screenshots_item_name)).getText().toString());

		// Tapping the content opens the row's menu, which holds open and delete.
		AppDriver.tap(row.findViewById(R.id.activity_user_screenshots_item_content));
		assertEquals(View.VISIBLE, row.findViewById(R.id.activity_user_screenshots_item_menu_layout).getVisibility());
		AppDriver.tap(row.findViewById(R.id.activity_user_screenshots_item_open));
		ScreenshotDialog dialog = (ScreenshotDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The share choices stay hidden until btn_share is tapped.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_screenshots_share_layout).getVisibility());
		AppDriver.tap(dialog.findViewById(R.id.btn_share));
		AppDriver.tap(dialog.findViewById(R.id.image_weixin_friend));
		// Sharing goes through a chooser; the send intent itself is its EXTRA_INTENT.
		Intent share = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(shot), share.getParcelableExtra(Intent.EXTRA_STREAM));
		AppDriver.tap(dialog.findViewById(R.id.dialog_screenshots_close));

		AppDriver.tap(row.findViewById(R.id.activity_user_screenshots_item_delete));
		// Delete removes the file and the row, and the empty list then shows its placeholder text.
		assertFalse(shot.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(gallery).contains("暂无截图~"));
	}

	@Test
	public void aCaptureSavedInTheBackgroundSaysWhereItWent() throws IOException {
		// The leading dot marks the temporary capture; the filter below skips dot names, so only
		// the saved copy is counted.
		File taken = capture(".tmp.jpg", 200, 120);
		// what the capturer does once the screen is captured, with the notification the chosen display
		new LegacyScreenshotCapturer(app, new Handler(Looper.getMainLooper()), null).onDisplaySize(200, 120, 160);
		// Runs the work posted to the main looper, so the toast exists before it is read.
		AppDriver.idleFor(0);
		File[] saved = taken.getParentFile().listFiles((dir, name) -> name.endsWith(".jpg") && !name.startsWith("."));
		assertEquals(1, saved.length);
		assertEquals("截图成功，已保存到：" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenshotShownAfterACaptureIsSavedAndShared() throws IOException {
		File taken = capture(".tmp.jpg", 200, 120);
		String saved = AppUtils.buildMediaFilePath(app, "20250101120500.jpg", false);
		// what the capturer does with a frame when the screenshot dialog is the chosen display
		AppNavigator.openScreenshot(app, saved, taken.getPath(), 0);
		ScreenshotActivity screen = AppDriver.startNext();
		// The saved file is written by the screen itself, not by this test.
		assertTrue(new File(saved).length() > 0);

		AppDriver.tap(screen, R.id.btn_share);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog_screenshots_share_layout).getVisibility());
		AppDriver.tap(screen, R.id.image_qq_friend);
		Intent chooser = AppDriver.nextStarted();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share carries the temporary capture, not the saved copy.
		assertEquals(Uri.fromFile(taken), share.getParcelableExtra(Intent.EXTRA_STREAM));

		AppDriver.tap(screen, R.id.img_close);
		assertTrue(screen.isFinishing());
	}
}
