package com.melrivik.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.video.VideoDubActivity;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Dubbing a local video: the dubbing library comes from the server, the mixer writes a new local video. */
@RunWith(RobolectricTestRunner.class)
public class DubTest {

	private final Store server = AppDriver.server();

	@After
	public void closeTheScreens() {
		VideoSteps.closeAll();
	}

	private static View dubButton(MyVideosActivity videos, String name) {
		return VideoSteps.localRow(videos, name).findViewById(R.id.fragment_local_video_item_dub);
	}

	private static File library() {
		return new File(AppUtils.getFilesDirWithSlash(RuntimeEnvironment.getApplication()) + "libsuplayer.so");
	}

	private File servedDubFile() {
		String url = server.object("dub_file").optString("url");
		return new File("stubs/server/files", url.substring(url.lastIndexOf('/') + 1));
	}

	private static boolean started(Class<? extends Activity> type) {
		return AppDriver.idleUntil(() -> {
			android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && type.getName().equals(next.getComponent().getClassName());
		}, 10000);
	}

	@Test
	public void aLocalVideoIsDubbedIntoANewLocalVideo() throws Exception {
		File video = VideoSteps.deviceVideo("dub_clip.mp4", 5000, 10);
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(dubButton(videos, "dub_clip"));
		// the first dub fetches the dubbing library once the user agrees
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof ConfirmDialog);
		AppDriver.tap(notice.findViewById(R.id.dialog_sure));
		assertTrue(started(VideoDubActivity.class));
		assertArrayEquals(Files.readAllBytes(servedDubFile().toPath()), Files.readAllBytes(library().toPath()));

		VideoDubActivity dub = AppDriver.startNext();
		VideoSteps.createSurfaces(dub.getWindow().getDecorView());
		AppDriver.tap(dub, R.id.activity_video_dub_switch_button);
		assertTrue(AppDriver.passUntil(dub::isFinishing, 100, 20000));
		assertEquals("视频合成成功", ShadowToast.getTextOfLatestToast());
		File dubbed = new File(video.getParentFile(), "Peiyin_dub_clip.mp4");
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(dubbed.toPath()));

		AppDriver.returnResult(dub, videos);
		assertTrue(VideoSteps.shows(videos, "Peiyin_dub_clip"));
	}

	@Test
	public void theLibraryIsCheckedAgainstTheServersBeforeEachDub() throws Exception {
		File video = VideoSteps.deviceVideo("dub_clip.mp4", 5000, 10);
		Files.write(library().toPath(), Files.readAllBytes(servedDubFile().toPath()));
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		// the same library as the server's: the dub screen opens at once
		ShadowDialog.reset();
		AppDriver.tap(dubButton(videos, "dub_clip"));
		assertTrue(started(VideoDubActivity.class));
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		AppDriver.nextStarted();

		// a stale library: the user is asked to fetch it again
		Files.write(library().toPath(), "an older library".getBytes());
		AppDriver.tap(dubButton(videos, "dub_clip"));
		assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 10000));
		ShadowDialog.getLatestDialog().dismiss();

		// offline, the stale library can't be checked and nothing opens
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppDriver.tap(dubButton(videos, "dub_clip"));
		assertEquals("网络错误，请检查网络连接", ShadowToast.getTextOfLatestToast());

		// a video removed from the device meanwhile can't be dubbed
		Files.write(library().toPath(), Files.readAllBytes(servedDubFile().toPath()));
		shadowOf(connectivity).setActiveNetworkInfo(online);
		video.delete();
		ShadowToast.reset();
		AppDriver.tap(dubButton(videos, "dub_clip"));
		assertTrue(AppDriver.toasted("文件不存在~"));
		assertNull(AppDriver.nextStarted());
	}

	/** A video the device's decoder fails on each time: reopened once, then the play button is offered. */
	@Test
	public void aVideoThatFailsEachTimeItOpensIsReopenedOnceThenOfferedToPlayAgain() throws Exception {
		File video = VideoSteps.deviceVideo("dub_clip.mp4", 5000, 10);
		// the decoder never gets it ready; the test reports its failures
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, -1));
		List<ShadowMediaPlayer> players = AppDriver.players();
		Files.write(library().toPath(), Files.readAllBytes(servedDubFile().toPath()));
		MyVideosActivity videos = VideoSteps.myVideos("alice", "secret1");
		AppDriver.tap(dubButton(videos, "dub_clip"));
		assertTrue(started(VideoDubActivity.class));
		VideoDubActivity dub = AppDriver.startNext();
		VideoSteps.createSurfaces(dub.getWindow().getDecorView());
		AppDriver.tap(dub, R.id.activity_video_dub_switch_button);

		assertEquals(ShadowMediaPlayer.State.PREPARING, AppDriver.failVideo(players));
		assertEquals(ShadowMediaPlayer.State.ERROR, AppDriver.failVideo(players));
		assertEquals(View.VISIBLE, dub.findViewById(R.id.layout_media_status_play).getVisibility());
	}
}
