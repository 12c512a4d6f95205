package com.melrivik.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.text.format.DateUtils;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.SplashActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.settings.SettingActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.db.PackageInfoDao;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarms the main screen sets, each fired as the alarm manager fires it when it is due. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private final Store server = AppDriver.server();

	@Test
	public void newGiftsAlarmAnnouncesTheNewestGiftOfAnInstalledGame() throws Exception {
		// The gift alarm only looks at games whose package is installed.
		AppDriver.install("com.example.thunderjet", "雷霆战机X", null, 1);
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.NewGiftsReceiver");
		Notification notification = Jobs.postedSoon(138);
		assertNotNull(notification);
		assertEquals(Jobs.app().getString(R.string.text_notify_has_new_gifts_2, "雷霆战机X"), Jobs.title(notification));
		assertEquals(server.find("gifts", "id", "1").optString("title"), Jobs.text(notification));
		assertEquals(GiftCenterActivity.class.getName(), Jobs.target(notification).getComponent().getClassName());
	}

	@Test
	public void installedGamesAlarmStoresTheGameOfEachInstalledPackage() throws Exception {
		AppDriver.install("com.example.dreamland", "幻境奇缘", null, 1);
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GETINSTALLGAMEID");
		assertTrue(AppDriver.idleUntil(() -> PackageInfoDao.queryGameIds(Jobs.app()).contains("2"), 10000));
	}

	@Test
	public void essenceAlarmAnnouncesTheNewestEssenceVideoOfTheInstalledGames() throws Exception {
		AppDriver.install("com.example.shadowhunter", "暗影猎手", null, 1);
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GETINSTALLGAMEID");
		// Wait until the installed game ids are stored, since the essence alarm reads them.
		AppDriver.idleUntil(() -> !PackageInfoDao.queryGameIds(Jobs.app()).isEmpty(), 10000);
		// the app was opened just now: nothing is checked
		Jobs.fire("com.melrivik.receivers.GETVIDEOENSSENSE");
		// Let any work finish before asserting that nothing was posted, so a late post is not
		// missed.
		Jobs.settle();
		assertNull(Jobs.posted(147));
		// last opened before the video went up
		AppPrefs.setOpenAppTime(Jobs.app(), 1433000000000L);
		Jobs.fire("com.melrivik.receivers.GETVIDEOENSSENSE");
		Notification notification = Jobs.postedSoon(147);
		assertNotNull(notification);
		JSONObject post = server.find("posts", "post_id", "16");
		assertEquals(Jobs.app().getString(R.string.text_push_new_view, "暗影猎手"), Jobs.title(notification));
		assertEquals(post.optString("title"), Jobs.text(notification));
		PostDetailActivity detail = AppDriver.start(Jobs.target(notification));
		assertEquals("16", detail.getIntent().getStringExtra("post_id"));
	}

	@Test
	public void idleReminderAlarmOpensTheAppAfterThreeDaysWithoutIt() throws Exception {
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GETVIDEOLASTEST");
		Jobs.settle();
		assertNull(Jobs.posted(149));
		// Exactly three days since the app was last opened is enough for the reminder.
		AppPrefs.setOpenAppTime(Jobs.app(), System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS);
		Jobs.fire("com.melrivik.receivers.GETVIDEOLASTEST");
		Notification notification = Jobs.postedSoon(149);
		assertNotNull(notification);
		assertEquals(SplashActivity.class.getName(), Jobs.target(notification).getComponent().getClassName());
	}

	@Test
	public void followAlarmNamesTheFollowedAuthorsAndOpensTheGameTab() throws Exception {
		// bob's followed authors are named in the text, the first two separated by 、.
		AppDriver.loginAs("bob", "secret2");
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GET_ATTENTION");
		Notification notification = Jobs.postedSoon(151);
		assertNotNull(notification);
		assertEquals("您关注的大神更新视频啦", Jobs.title(notification));
		assertEquals("大卫、卡萝等更新了视频，快去捧场哦~", Jobs.text(notification));
		Intent tab = Jobs.target(notification);
		assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
		// Index 2 selects the game tab. The default 0 would mean the extra is missing.
		assertEquals(2, tab.getIntExtra("current_tab_idx", 0));
	}

	@Test
	public void aGiftOrVideoIsAnnouncedOnceAndGiftsAreCheckedOnceADay() throws Exception {
		AppDriver.install("com.example.thunderjet", "雷霆战机X", null, 1);
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.NewGiftsReceiver");
		assertNotNull(Jobs.postedSoon(138));
		// Dismiss first, so an absence afterwards shows nothing was posted again.
		Jobs.dismiss(138);
		// A copy of gift 1 with a new id, title and create time: a newer gift on the same day.
		JSONObject later = new JSONObject(server.find("gifts", "id", "1").toString()).put("id", "alarm-gift").put("title", "雷霆战机X 夜间礼包").put("create_time", 1433300000);
		server.list("gifts").put(later);
		try {
			Jobs.fire("com.melrivik.receivers.NewGiftsReceiver");
			Jobs.settle();
			assertNull(Jobs.posted(138));
		} finally {
			// Removed in finally, so other tests see the original gifts even if an assertion
			// fails.
			server.remove("gifts", later);
		}

		Jobs.fire("com.melrivik.receivers.GETINSTALLGAMEID");
		AppDriver.idleUntil(() -> !PackageInfoDao.queryGameIds(Jobs.app()).isEmpty(), 10000);
		AppPrefs.setOpenAppTime(Jobs.app(), 1433000000000L);
		Jobs.fire("com.melrivik.receivers.GETVIDEOENSSENSE");
		assertNotNull(Jobs.postedSoon(147));
		Jobs.dismiss(147);
		// The same video fired again is not announced a second time.
		Jobs.fire("com.melrivik.receivers.GETVIDEOENSSENSE");
		Jobs.settle();
		assertNull(Jobs.posted(147));
	}

	@Test
	public void followAlarmNamesOneVideoOrItsAuthorAndKeepsQuietWhenPushIsOff() throws Exception {
		AppDriver.loginAs("alice", "secret1");
		MainActivity main = AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GET_ATTENTION");
		// With one updated video, the text names the author and the video's title.
		assertEquals("鲍勃最近更新“我的第一次百万分”，快去捧场哦~", Jobs.text(Jobs.postedSoon(151)));
		Jobs.dismiss(151);

		// loginAs switches the user without restarting the main screen.
		AppDriver.loginAs("leo", "secret12");
		Jobs.fire("com.melrivik.receivers.GET_ATTENTION");
		assertEquals("艾薇更新了视频，快去捧场哦~", Jobs.text(Jobs.postedSoon(151)));
		Jobs.dismiss(151);

		AppDriver.tap(main, R.id.tab_mine);
		SettingActivity settings = AppDriver.open(AppDriver.scrollTo(main, R.id.fragment_person_set));
		// Push is switched off in settings, after which the follow alarm posts nothing.
		AppDriver.tap(settings, R.id.switch_push);
		AppDriver.tap(settings, R.id.layout_title_back);
		AppDriver.destroy(settings);
		Jobs.fire("com.melrivik.receivers.GET_ATTENTION");
		Jobs.settle();
		assertNull(Jobs.posted(151));
	}
}
