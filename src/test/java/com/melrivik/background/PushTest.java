package com.melrivik.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.baidu.android.pushservice.PushConstants;
import com.melrivik.AppDriver;
import com.melrivik.activities.GameDetailActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.activity.ActivityDetailActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.usercenter.MyMessagesActivity;
import com.melrivik.activities.usercenter.MyScoreActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.activities.video.VideoEssenceOrNewActivity;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.db.PackageInfoDao;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.db.msg.DBPublicMsgProvider;
import com.melrivik.stub.Store;
import com.melrivik.utils.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The push receiver: the bind reported to the server, and each pass-through message, as the push service hands it over. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Store server = AppDriver.server();

	@Test
	public void aFailedBindIsRetriedWhenTheNetworkComesBackAndReachesTheServer() throws Exception {
		AppDriver.loginAs("carol", "secret3");
		AppDriver.main();
		Intent failed = new Intent(PushConstants.ACTION_RECEIVE).setPackage(Jobs.app().getPackageName());
		failed.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND).putExtra(PushConstants.EXTRA_ERROR_CODE, 30607);
		Jobs.app().sendBroadcast(failed);
		AppDriver.idleFor(0);
		JSONArray bindings = server.list("push_bindings");
		for (int i = 0; i < bindings.length(); i++) {
			bindings.optJSONObject(i).put("user_id", "");
		}

		Jobs.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppDriver.idleUntil(() -> server.find("push_bindings", "user_id", "3") != null, 10000));
	}

	@Test
	public void aSystemMessageIsStoredNotifiedAndShownOnTheSystemPage() throws Exception {
		AppDriver.loginAs("alice", "secret1");
		AppDriver.main();
		Jobs.push("push_system_msg", new JSONObject().put("user_id", "1").put("is_notice", 1).put("is_unread", 1).put("content", "服务器维护"), "今晚零点停服维护");
		Notification notification = Jobs.postedSoon(158);
		assertNotNull(notification);
		assertEquals("服务器维护", Jobs.title(notification));
		assertTrue(SystemMsgDao.hasUnreadGeneral(Jobs.app().getContentResolver(), "1"));
		MyMessagesActivity messages = AppDriver.start(Jobs.target(notification));
		assertTrue(AppDriver.showsSoon(messages, "今晚零点停服维护"));
	}

	@Test
	public void eachMessageTypeOpensItsScreen() throws Exception {
		AppDriver.loginAs("alice", "secret1");
		JSONObject mine = new JSONObject().put("user_id", "1");
		Object[][] types = {
				{"push_game_info", new JSONObject().put("game_id", "2").put("title", "新游上线").put("info", "快来试试"), 152, GameDetailActivity.class, "game_id", "2"},
				{"new_gift", new JSONObject().put("game_id", "1").put("game_name", "雷霆战机X").put("title", "新礼包").put("info", "金币"), 138, GiftCenterActivity.class, null, null},
				{"push_activity", new JSONObject().put("activity_id", "1").put("activity_title", "夏日赛").put("activity_content", "报名"), 159, ActivityDetailActivity.class, "activity_id", "1"},
				{"push_post", new JSONObject().put("post_id", "5").put("post_title", "图鉴").put("post_content", "看看"), 160, PostDetailActivity.class, "post_id", "5"},
				{"new_msg_reply", new JSONObject(mine.toString()).put("msg_content", "回复你了"), 146, MyMessagesActivity.class, "current_tab_idx", 0},
				{"push_at_me", new JSONObject(mine.toString()).put("msg_content", "@你"), 161, MyMessagesActivity.class, "current_tab_idx", 2},
				{"video_pass", new JSONObject(mine.toString()).put("post_id", "2").put("post_title", "升级路线"), 140, PostDetailActivity.class, "post_id", "2"},
				{"video_fail", new JSONObject(mine.toString()).put("can_edit", 1), 141, MyVideosActivity.class, "MyVideosActivity_current_tab_idx", 3},
				{"set_recommend", new JSONObject(mine.toString()).put("type", "set_commend_video_essense"), 142, MainActivity.class, "current_tab_idx", 1},
				{"set_essence", mine, 144, VideoEssenceOrNewActivity.class, "type", "essence"},
				{"receive_score", new JSONObject(mine.toString()).put("name", "鲍勃").put("score", 5), 150, MyScoreActivity.class, "myScoreActivity_current_tab_idx", 0},
				{"push_msg_boards", new JSONObject(mine.toString()).put("msg_content", "留言"), 153, MyMessagesActivity.class, "current_tab_idx", 0},
				{"set_recommend", new JSONObject(mine.toString()).put("type", "set_commend_video_new"), 143, MainActivity.class, "current_tab_idx", 1},
				{"set_recommend", new JSONObject(mine.toString()).put("type", "set_newspaper"), 145, MainActivity.class, "current_tab_idx", 2},
				{"push", new JSONObject(mine.toString()).put("title", "看看这个游戏").put("class_name", GameDetailActivity.class.getName()).put("version_code", 1)
						.put("values", new JSONArray().put(new JSONObject().put("key", "game_id").put("value", "3"))), 154, GameDetailActivity.class, "game_id", "3"},
		};
		for (Object[] type : types) {
			Jobs.push((String) type[0], (JSONObject) type[1], "消息" + type[0]);
			Notification notification = Jobs.posted((Integer) type[2]);
			assertNotNull(type[0] + " shows no notification", notification);
			Intent target = Jobs.target(notification);
			assertEquals(type[0] + " opens", ((Class<?>) type[3]).getName(), target.getComponent().getClassName());
			if (type[4] != null) {
				assertEquals(type[0] + " names", type[5], target.getExtras().get((String) type[4]));
			}
			AppDriver.start(target);
		}
		// the answers to what the fifteen screens asked for come back before the next test starts
		AppDriver.idleUntil(() -> false, 1000);
	}

	@Test
	public void eachPostNotificationKeepsOpeningItsOwnPost() throws Exception {
		AppDriver.loginAs("alice", "secret1");
		AppDriver.install("com.example.shadowhunter", "暗影猎手", null, 1);
		AppDriver.main();
		Jobs.fire("com.melrivik.receivers.GETINSTALLGAMEID");
		AppDriver.idleUntil(() -> !PackageInfoDao.queryGameIds(Jobs.app()).isEmpty(), 10000);
		AppPrefs.setOpenAppTime(Jobs.app(), 1433000000000L);
		Jobs.fire("com.melrivik.receivers.GETVIDEOENSSENSE");
		assertNotNull(Jobs.postedSoon(147));
		Jobs.push("video_pass", new JSONObject().put("user_id", "1").put("post_id", "2").put("post_title", "升级路线"), "视频通过");
		Jobs.push("push_post", new JSONObject().put("post_id", "5").put("post_title", "图鉴").put("post_content", "看看"), "新帖");
		assertEquals("16", Jobs.target(Jobs.posted(147)).getStringExtra("post_id"));
		assertEquals("2", Jobs.target(Jobs.posted(140)).getStringExtra("post_id"));
		assertEquals("5", Jobs.target(Jobs.posted(160)).getStringExtra("post_id"));
	}

	@Test
	public void messagesForOthersOrWithoutWhatTheyNeedStayQuiet() throws Exception {
		AppDriver.loginAs("alice", "secret1");
		ContentResolver resolver = Jobs.app().getContentResolver();
		Jobs.push("new_msg_reply", new JSONObject().put("user_id", "2").put("msg_content", "给鲍勃的回复"), "回复");
		assertNull(Jobs.posted(146));
		assertTrue(SystemMsgDao.hasUnreadReply(resolver, "2"));

		Jobs.push("video_pass", new JSONObject().put("user_id", "1"), "视频通过");
		assertNull(Jobs.posted(140));
		Jobs.push("push_system_msg", new JSONObject().put("user_id", "1").put("is_notice", 0).put("is_unread", 1).put("content", "公告"), "公告正文");
		assertNull(Jobs.posted(158));
		List<PushMessage> stored = SystemMsgDao.queryMsgPage(resolver, "1", 0);
		assertEquals(1, stored.size());
		assertEquals("公告正文", stored.get(0).message);

		Jobs.push("push", new JSONObject().put("user_id", "1").put("title", "旧版本才有").put("class_name", GameDetailActivity.class.getName()).put("version_code", 0), "旧版");
		assertNull(Jobs.posted(154));
		AppDriver.main();
		Jobs.push("new_gift", new JSONObject().put("game_id", "1").put("title", "新礼包"), "礼包");
		assertNull(Jobs.posted(138));
	}

	@Test
	public void aLoginKeepsTheUserForThePublicChannel() {
		AppDriver.loginAs("erin", "secret5");
		Cursor users = Jobs.app().getContentResolver().query(DBPublicMsgProvider.usersUri, null, "user_id=?", new String[] {"5"}, null);
		assertTrue(users.moveToFirst());
		assertEquals("艾琳", users.getString(users.getColumnIndex("name")));
		users.close();
	}
}
