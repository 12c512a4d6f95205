package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.usercenter.AttentionsFriendsActivity;
import com.melrivik.activities.usercenter.FansActivity;
import com.melrivik.activities.usercenter.MyAttentionGameListActivity;
import com.melrivik.stub.Store;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Fans, followed users and followed games. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

	private final Store server = AppDriver.server();
	private final AppDriver.Saved saved = new AppDriver.Saved("follows", "users", "game_follows");

	@After
	public void restoreServer() throws JSONException {
		saved.restore();
	}

	private boolean follows(String from, String to) {
		return Store.filter(server.where("follows", "user_id", from), f -> to.equals(f.optString("to_uid"))).length() > 0;
	}

	private static AttentionsFriendsActivity followed() {
		AttentionsFriendsActivity followed = AppDriver.open(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_header_attention_layout);
		assertTrue(AppDriver.showsSoon(followed, "鲍勃"));
		return followed;
	}

	@Test
	public void theFansListShowsTheUsersFans() {
		FansActivity fans = AppDriver.open(AppDriver.mineTab("alice", "secret1"), R.id.fragment_person_header_fans_layout);
		assertTrue(AppDriver.showsSoon(fans, "大卫"));
		assertTrue(AppDriver.texts(fans).containsAll(Arrays.asList("粉丝好友", "大卫", "共上传2部,其中精华2部", "卡萝", "鲍勃")));
		assertEquals(3, MineSteps.rows((ListView) fans.findViewById(R.id.layout_listview)));
	}

	@Test
	public void unfollowingInTheListDropsTheUser() {
		AttentionsFriendsActivity followed = followed();
		AppDriver.tap(AppDriver.row(followed.findViewById(R.id.activity_attention_friends_listview), "鲍勃")
				.findViewById(R.id.fragment_attention_friend_item_video_attention));
		assertTrue(AppDriver.showsSoon(followed, "你还没有关注任何人，快去邀请好友吧~"));
		assertFalse(follows("1", "2"));
		assertNull(AppDriver.row(followed.findViewById(R.id.activity_attention_friends_listview), "鲍勃"));
	}

	@Test
	public void pullingTheListDownReloadsItFromTheServer() throws JSONException {
		AttentionsFriendsActivity followed = followed();
		server.list("follows").put(new JSONObject().put("user_id", "1").put("to_uid", "3"));
		PullToRefreshListView list = (PullToRefreshListView) followed.findViewById(R.id.activity_attention_friends_listview);
		AppDriver.pullDown(list);
		assertTrue(AppDriver.showsSoon(followed, "卡萝"));
		assertEquals(2, MineSteps.rows(list.getRefreshableView()));
	}

	@Test
	public void theGameTabsFollowedGamesListUnfollowsAGame() {
		MainActivity main = AppDriver.mineTab("alice", "secret1");
		AppDriver.tap(main, R.id.tab_game);
		AppDriver.tap(main, R.id.tab_games_video);
		View more = main.findViewById(R.id.fragment_game_header_title).findViewById(R.id.fragment_home_type_title_more);
		MyAttentionGameListActivity games = AppDriver.open(more);
		assertTrue(AppDriver.showsSoon(games, "极速狂飙"));
		assertTrue(AppDriver.showsSoon(games, "雷霆战机X"));

		AppDriver.tap(AppDriver.row(games.findViewById(R.id.layout_listview), "极速狂飙")
				.findViewById(R.id.fragment_attention_friend_item_video_attention));
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows((ListView) games.findViewById(R.id.layout_listview)) == 1, 10000));
		assertEquals(0, Store.filter(server.where("game_follows", "user_id", "1"), f -> "3".equals(f.optString("game_id"))).length());
	}
}
