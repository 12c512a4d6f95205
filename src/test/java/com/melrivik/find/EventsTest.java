package com.melrivik.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.activity.ActivityDetailActivity;
import com.melrivik.activities.activity.ActivityHighlightVideoActivity;
import com.melrivik.activities.find.ActivitiesCenterActivity;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	private final Store server = AppDriver.server();
	/** The seed's events: one finished with winners, one running without, one to come. */
	private final JSONObject finished = server.find("activities", "id", "1");
	private final JSONObject running = server.find("activities", "id", "2");
	private final JSONObject toCome = server.find("activities", "id", "3");

	private static ActivitiesCenterActivity eventsCenter() {
		AppDriver.tap(FindSteps.findTab(), R.id.fragment_find_activities);
		ActivitiesCenterActivity center = AppDriver.startNext(ActivitiesCenterActivity.class);
		ListView list = center.findViewById(R.id.activity_activities_center_listview);
		assertTrue(AppDriver.idleUntil(() -> list.getChildCount() > 1, 10000));
		return center;
	}

	private static ActivityDetailActivity openEvent(JSONObject event) {
		ActivitiesCenterActivity center = eventsCenter();
		AppDriver.tap(center, event.optString("activity_name"));
		ActivityDetailActivity detail = AppDriver.startNext(ActivityDetailActivity.class);
		assertTrue(AppDriver.showsSoon(detail, event.optString("activity_des")));
		return detail;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eventsCenterListsRunningThenComingThenFinishedEventsWithTheirTimes() throws Exception {
		// the coming event starts in 26.5 hours and runs for thirty days
		SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		beijing.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		long start = System.currentTimeMillis() + 53 * DateUtils.HOUR_IN_MILLIS / 2;
		String[] times = {toCome.optString("start_time"), toCome.optString("end_time")};
		toCome.put("start_time", beijing.format(new Date(start))).put("end_time", beijing.format(new Date(start + 30 * DateUtils.DAY_IN_MILLIS)));
		ActivitiesCenterActivity center;
		try {
			center = eventsCenter();
		} finally {
			toCome.put("start_time", times[0]).put("end_time", times[1]);
		}
		ListView list = center.findViewById(R.id.activity_activities_center_listview);
		JSONObject[] order = {running, toCome, finished};
		for (int i = 0; i < order.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(order[i].optString("activity_name"), text(row, R.id.activity_activities_item_name));
			assertEquals(order[i].optString("activity_des"), text(row, R.id.activity_activities_item_desc));
		}
		assertEquals("截止 : " + running.optString("end_time"), text(list.getAdapter().getView(0, null, list), R.id.activity_activities_item_time));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.activity_activities_item_time).startsWith("倒计时  : 1天02时"));
		View over = list.getAdapter().getView(2, null, list);
		assertEquals(center.getString(R.string.text_activity_over), text(over, R.id.activity_activities_item_time));
		assertEquals(View.GONE, over.findViewById(R.id.activity_activities_item_state).getVisibility());
	}

	@Test
	public void eventDetailShowsItsRulesWinnersAndTheirVideos() {
		ActivityDetailActivity detail = openEvent(finished);
		JSONArray rules = finished.optJSONArray("rules");
		for (int i = 0; i < rules.length(); i++) {
			assertNotNull(AppDriver.shown(detail, rules.optJSONObject(i).optString("rule_title")));
			assertNotNull(AppDriver.shown(detail, rules.optJSONObject(i).optString("rule_content")));
		}
		JSONArray winners = finished.optJSONArray("winners");
		for (int i = 0; i < winners.length(); i++) {
			assertNotNull(AppDriver.shown(detail, server.find("posts", "post_id", winners.optString(i)).optString("title")));
		}
		View victor = detail.findViewById(R.id.activity_activities_detail_victor);
		assertTrue(AppDriver.idleUntil(victor::isShown, 10000));
	}

	@Test
	public void anEventWithoutWinnersShowsNoVideosAndNoWinnerPicture() {
		ActivityDetailActivity detail = openEvent(running);
		assertNotNull(AppDriver.shown(detail, running.optJSONArray("rules").optJSONObject(0).optString("rule_content")));
		assertEquals(View.GONE, detail.findViewById(R.id.activity_activities_detail_video).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.activity_activities_detail_victor).getVisibility());
	}

	@Test
	public void highlightVideosListTheEventsEntriesMostLikedFirst() {
		ActivityDetailActivity detail = openEvent(finished);
		AppDriver.tap(AppDriver.scrollTo(detail.findViewById(R.id.activity_activities_detail_title).findViewById(R.id.fragment_home_type_title_more)));
		ActivityHighlightVideoActivity highlights = AppDriver.startNext(ActivityHighlightVideoActivity.class);
		JSONArray entries = Store.sorted(Store.filter(server.list("posts"),
				p -> "1".equals(p.optString("activity_id")) && p.optInt("is_del") == 0 && "video".equals(p.optString("type"))),
				Comparator.comparingInt((JSONObject p) -> p.optInt("ups")).reversed());
		assertTrue(AppDriver.showsSoon(highlights, entries.optJSONObject(entries.length() - 1).optString("title")));
		List<String> shown = AppDriver.texts(highlights);
		for (int i = 1; i < entries.length(); i++) {
			assertTrue("most liked first", shown.indexOf(entries.optJSONObject(i - 1).optString("title"))
					< shown.indexOf(entries.optJSONObject(i).optString("title")));
		}
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOfEventsOnce() throws Exception {
		AppDriver.Saved saved = new AppDriver.Saved("activities");
		try {
			for (int i = 1; i <= 22; i++) {
				server.list("activities").put(new JSONObject(finished.toString()).put("id", "old" + i)
						.put("activity_name", "往期活动" + i).put("start_time", String.format("2014-01-%02d 00:00", i)));
			}
			ActivitiesCenterActivity center = eventsCenter();
			ListView list = center.findViewById(R.id.activity_activities_center_listview);
			// a user pushes the list up until no more events come, waiting while the list says it is loading
			String loading = center.getString(R.string.dialog_loading);
			for (int i = 0; i < 30; i++) {
				AppDriver.pushUp(list);
				assertTrue(AppDriver.idleUntil(() -> AppDriver.shown(list, loading) == null, 10000));
			}
			assertEquals(25, list.getAdapter().getCount() - list.getFooterViewsCount());
			assertNotNull(AppDriver.shown(center, "往期活动1"));
		} finally {
			saved.restore();
		}
	}
}
