package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.MyZoneActivity;
import com.melrivik.activities.usercenter.MyZoneMsgBoardsActivity;
import com.melrivik.activities.usercenter.MyZoneVideosListActivity;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.stub.Store;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A user's zone: header, visitors, videos, the message board and following. */
@RunWith(RobolectricTestRunner.class)
public class MyZoneTest {

	private final Store server = AppDriver.server();
	private final AppDriver.Saved saved = new AppDriver.Saved("msg_boards", "visitors", "follows", "users", "post_reports", "posts");

	@After
	public void restoreServer() throws JSONException {
		saved.restore();
	}

	/** Alice's own zone, opened from the mine tab. */
	private static MyZoneActivity aliceZone() {
		MyZoneActivity zone = AppDriver.open(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_user_zone);
		assertTrue(AppDriver.showsSoon(zone, "爱丽丝的空间"));
		return zone;
	}

	/** The board row that shows the message, or null. */
	private static View row(Activity zone, String content) {
		return AppDriver.row(zone.findViewById(R.id.activity_my_zone_layout_message_board_layout), content);
	}

	/** The zone of the board message's author, opened by a tap on the author's icon. */
	private static MyZoneActivity authorZone(Activity zone, String content, String title) {
		MyZoneActivity other = AppDriver.open(AppDriver.scrollTo(row(zone, content).findViewById(R.id.activity_my_zone_message_board_item_icon)));
		assertTrue(AppDriver.showsSoon(other, title));
		return other;
	}

	private void report(Activity zone, String content) {
		AppDriver.tap(AppDriver.scrollTo(row(zone, content).findViewById(R.id.activity_my_zone_message_board_item_report_comment)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ReportVideoDialog);
		AppDriver.tap(((RadioGroup) dialog.findViewById(R.id.dialog_report_video_radiogroup)).getChildAt(0));
		AppDriver.tap(dialog.findViewById(R.id.dialog_sure));
	}

	private boolean follows(String from, String to) {
		return Store.filter(server.where("follows", "user_id", from), f -> to.equals(f.optString("to_uid"))).length() > 0;
	}

	@Test
	public void theZoneShowsItsUsersHeaderVisitorsVideosAndBoard() {
		MyZoneActivity zone = aliceZone();
		assertTrue(AppDriver.texts(zone).containsAll(Arrays.asList("爱丽丝", "粉丝：3", "喜欢玩游戏", "资深玩家",
				"新手必看：战机升级路线", "法宝搭配推荐", "谢谢支持~", "爱丽丝的战机升级路线太有用了！")));
		assertEquals(2, ((ViewGroup) zone.findViewById(R.id.activity_my_zone_layout_visitors_layout)).getChildCount());
		assertEquals(3, ((ViewGroup) zone.findViewById(R.id.activity_my_zone_layout_message_board_layout)).getChildCount());
	}

	@Test
	public void aLookAtAnotherZoneIsKeptAsItsVisit() {
		MyZoneActivity bob = authorZone(aliceZone(), "爱丽丝的战机升级路线太有用了！", "鲍勃的空间");
		assertEquals(1, Store.filter(server.where("visitors", "user_id", "2"), v -> "1".equals(v.optString("visitor_id"))).length());
		assertEquals(1, ((ViewGroup) bob.findViewById(R.id.activity_my_zone_layout_visitors_layout)).getChildCount());
	}

	@Test
	public void theZonesFollowButtonUnfollowsAndFollows() {
		MyZoneActivity bob = authorZone(aliceZone(), "爱丽丝的战机升级路线太有用了！", "鲍勃的空间");
		TextView follow = (TextView) bob.findViewById(R.id.activity_my_zone_layout_attention);
		assertEquals("取消关注", follow.getText().toString());
		AppDriver.tap(follow);
		assertTrue(AppDriver.idleUntil(() -> "关注".equals(follow.getText().toString()), 10000));
		assertFalse(follows("1", "2"));
		AppDriver.tap(follow);
		assertTrue(AppDriver.idleUntil(() -> "取消关注".equals(follow.getText().toString()), 10000));
		assertTrue(follows("1", "2"));
	}

	@Test
	public void answeringABoardMessagePostsToTheBoard() {
		MyZoneActivity zone = aliceZone();
		AppDriver.tap(AppDriver.scrollTo(row(zone, "爱丽丝的战机升级路线太有用了！").findViewById(R.id.activity_my_zone_message_board_item_reply)));
		MineSteps.type(zone, "下次一起玩");
		AppDriver.tap(zone, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("留言成功~"));
		JSONObject posted = server.find("msg_boards", "content", "下次一起玩");
		assertEquals("1", posted.optString("board_id"));
		assertEquals("1", posted.optString("user_id"));
		assertEquals("1", posted.optString("msg_id"));
		assertEquals(0, ((ViewGroup) zone.findViewById(R.id.activity_my_zone_layout_message_board_layout)).indexOfChild(row(zone, "下次一起玩")));
	}

	@Test
	public void aRefusedAnswerShowsWhyAndKeepsTheTypedText() {
		MyZoneActivity zone = aliceZone();
		AppDriver.tap(AppDriver.scrollTo(row(zone, "爱丽丝的战机升级路线太有用了！").findViewById(R.id.activity_my_zone_message_board_item_reply)));
		// the answered message is gone from the server meanwhile
		server.remove("msg_boards", server.find("msg_boards", "id", "1"));
		MineSteps.type(zone, "下次一起玩");
		AppDriver.tap(zone, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("留言不存在"));
		assertTrue(((TextView) zone.findViewById(R.id.layout_reply_content)).getText().toString().contains("下次一起玩"));
		assertNull(server.find("msg_boards", "content", "下次一起玩"));
	}

	@Test
	public void theOwnerDeletesAMessageOfTheBoard() {
		MyZoneActivity zone = aliceZone();
		AppDriver.tap(AppDriver.scrollTo(row(zone, "什么时候一起组队？爱丽丝").findViewById(R.id.activity_my_zone_message_board_item_delete)));
		assertTrue(AppDriver.toasted("删除成功"));
		assertEquals(1, server.find("msg_boards", "id", "4").optInt("is_del"));
		assertNull(row(zone, "什么时候一起组队？爱丽丝"));
	}

	@Test
	public void aReportOfABoardMessageReachesTheServer() throws JSONException {
		server.list("msg_boards").put(new JSONObject().put("id", "spam1").put("board_id", "1").put("user_id", "5")
				.put("content", "加群领福利").put("msg_id", "").put("create_time", 1433200000).put("is_del", 0));
		MyZoneActivity zone = aliceZone();
		report(zone, "加群领福利");
		assertTrue(AppDriver.toasted("举报成功，我们会尽快处理"));
		JSONObject report = server.find("post_reports", "post_id", "spam1");
		assertEquals(2, report.optInt("report_type"));
		assertEquals("1", report.optString("user_id"));
	}

	@Test
	public void theBoardRefusesEmptyRepliesSecondReportsAndOthersActions() {
		MyZoneActivity zone = aliceZone();
		int messages = server.list("msg_boards").length();
		AppDriver.tap(zone, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("请输入内容回复"));
		assertEquals(messages, server.list("msg_boards").length());

		report(zone, "谢谢支持~");
		assertTrue(AppDriver.toasted("举报成功，我们会尽快处理"));
		report(zone, "谢谢支持~");
		assertTrue(AppDriver.toasted("已经举报过了"));

		// on carol's board alice may neither delete nor answer her own message
		View own = row(authorZone(zone, "什么时候一起组队？爱丽丝", "卡萝的空间"), "大卫 快来看卡萝的漂移视频");
		assertNotNull(own);
		assertFalse(own.findViewById(R.id.activity_my_zone_message_board_item_delete).isShown());
		assertFalse(own.findViewById(R.id.activity_my_zone_message_board_item_reply).isShown());
	}

	@Test
	public void theVideosMoreButtonListsAllOfTheUsersVideos() throws JSONException {
		for (int i = 1; i <= 3; i++) {
			server.list("posts").put(new JSONObject().put("post_id", "zone" + i).put("user_id", "1").put("type", "video")
					.put("title", "空间视频" + i).put("game_id", "1").put("create_time", 1433000000 + i).put("is_del", 0));
		}
		MyZoneActivity zone = aliceZone();
		MyZoneVideosListActivity videos = AppDriver.open(AppDriver.scrollTo(zone, R.id.activity_my_zone_layout_video_more));
		assertTrue(AppDriver.showsSoon(videos, "爱丽丝的空间"));
		ListView list = (ListView) videos.findViewById(R.id.activity_my_zone_video_list_layout_listview);
		// two videos a row
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows(list) == 3, 10000));
		assertTrue(AppDriver.showsSoon(videos, "空间视频3"));
	}

	@Test
	public void theBoardsMoreButtonOpensTheWholeBoardWhichTakesNewMessages() throws JSONException {
		for (int i = 1; i <= 10; i++) {
			server.list("msg_boards").put(new JSONObject().put("id", "more" + i).put("board_id", "1").put("user_id", "2")
					.put("content", "留言" + i).put("msg_id", "").put("create_time", 1433100000 + i).put("is_del", 0));
		}
		MyZoneActivity zone = aliceZone();
		MyZoneMsgBoardsActivity board = AppDriver.open(AppDriver.scrollTo(zone, R.id.activity_my_zone_layout_message_board_more));
		assertTrue(AppDriver.showsSoon(board, "留言板"));
		ListView list = ((PullToRefreshListView) board.findViewById(R.id.activity_my_zone_boards_layout_pull_listview)).getRefreshableView();
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows(list) == 10, 10000));
		assertTrue(AppDriver.showsSoon(board, "留言10"));

		MineSteps.type(board, "整个留言板");
		AppDriver.tap(board, R.id.layout_reply_send);
		assertTrue(AppDriver.toasted("留言成功~"));
		assertEquals("1", server.find("msg_boards", "content", "整个留言板").optString("board_id"));
		assertEquals(11, MineSteps.rows(list));
	}
}
