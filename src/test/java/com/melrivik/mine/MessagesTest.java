package com.melrivik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.usercenter.MyMessagesActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.fragment.ReplyByMeFragment;
import com.melrivik.fragment.ReplyToMeAltFragment;
import com.melrivik.fragment.ReplyToMeFragment;
import com.melrivik.fragment.SystemMessageFragment;
import com.melrivik.stub.Store;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: replies to me, my replies, @ me and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private final Store server = AppDriver.server();
	private final AppDriver.Saved saved = new AppDriver.Saved("comments", "msg_boards", "posts");

	@After
	public void restoreServer() throws JSONException {
		saved.restore();
	}

	private static MyMessagesActivity messages(String user, String password) {
		return AppDriver.open(AppDriver.mineTab(user, password), R.id.fragment_person_user_message_layout);
	}

	/** The view of the message centre's page. */
	private static View page(MyMessagesActivity messages, Class<? extends Fragment> type) {
		for (Fragment fragment : messages.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	private static ListView list(View page, int id) {
		return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
	}

	@Test
	public void aReplyToMeIsListedAndAnsweredInPlace() {
		MyMessagesActivity messages = messages("carol", "secret3");
		View replies = page(messages, ReplyToMeAltFragment.class);
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows(list(replies, R.id.fragment_reply_to_me_listview)) == 3, 10000));
		assertTrue(AppDriver.showsSoon(messages, "第二阶段那里能再讲讲吗？"));

		AppDriver.tap(AppDriver.row(replies, "第二阶段那里能再讲讲吗？").findViewById(R.id.fragment_reply_to_me_item_reply_btn));
		MineSteps.type(replies, "先躲左下角");
		AppDriver.tap(replies.findViewById(R.id.layout_reply_send));
		assertTrue(AppDriver.toasted("评论成功"));
		JSONObject answer = server.find("comments", "content", "先躲左下角");
		assertEquals("1", answer.optString("post_id"));
		assertEquals("2", answer.optString("follow_id"));
		assertEquals("3", answer.optString("user_id"));
	}

	@Test
	public void myRepliesAreListedAndOpenWhatTheyAnswer() {
		MyMessagesActivity messages = messages("alice", "secret1");
		AppDriver.tap(messages, R.id.layout_reply_other);
		View mine = page(messages, ReplyByMeFragment.class);
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows(list(mine, R.id.fragment_reply_by_me_listview)) == 3, 10000));
		View row = AppDriver.row(mine, "剧情好感人");
		AppDriver.forgetStarted();
		AppDriver.tap(row.findViewById(R.id.fragment_reply_by_me_item_reply_btn));
		Intent post = AppDriver.nextStarted();
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("6", post.getStringExtra("post_id"));
	}

	@Test
	public void theMentionsOfTheUserAreListed() {
		MyMessagesActivity messages = messages("alice", "secret1");
		AppDriver.tap(messages, R.id.layout_at_me);
		View mentions = page(messages, ReplyToMeFragment.class);
		assertTrue(AppDriver.idleUntil(() -> MineSteps.rows(list(mentions, R.id.fragment_reply_to_me_listview)) == 1, 10000));
		assertTrue(AppDriver.row(mentions, "什么时候一起组队？爱丽丝") != null);
	}

	@Test
	public void theSystemPageListsTheUsersMessagesOfTheAppsTable() {
		PersonTabTest.systemMessage("1", "系统维护通知");
		PersonTabTest.systemMessage("2", "给鲍勃的通知");
		MyMessagesActivity messages = messages("alice", "secret1");
		assertTrue(messages.findViewById(R.id.img_system_msg_notice).isShown());
		AppDriver.tap(messages, R.id.layout_system_msg);
		View system = page(messages, SystemMessageFragment.class);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.shown(system, "系统维护通知") != null, 5000));
		assertNull(AppDriver.shown(system, "给鲍勃的通知"));
		assertFalse(messages.findViewById(R.id.img_system_msg_notice).isShown());
	}

	@Test
	public void anAnswerNeedsAChosenMessageAndTextAndGoesToItsBoard() {
		MyMessagesActivity messages = messages("alice", "secret1");
		View replies = page(messages, ReplyToMeAltFragment.class);
		assertTrue(AppDriver.showsSoon(messages, "爱丽丝的战机升级路线太有用了！"));
		int boards = server.list("msg_boards").length();
		int comments = server.list("comments").length();

		MineSteps.type(replies, "没有选择");
		AppDriver.tap(replies.findViewById(R.id.layout_reply_send));
		assertTrue(AppDriver.toasted("请先选择一条要回复的消息"));

		((android.widget.EditText) replies.findViewById(R.id.layout_reply_content)).setText("");
		AppDriver.tap(AppDriver.scrollTo(AppDriver.row(replies, "爱丽丝的战机升级路线太有用了！").findViewById(R.id.fragment_reply_to_me_item_reply_btn)));
		AppDriver.tap(replies.findViewById(R.id.layout_reply_send));
		assertTrue(AppDriver.toasted("请输入内容回复"));
		assertEquals(boards, server.list("msg_boards").length());

		MineSteps.type(replies, "欢迎常来");
		AppDriver.tap(replies.findViewById(R.id.layout_reply_send));
		assertTrue(AppDriver.toasted("留言成功~"));
		JSONObject answer = server.find("msg_boards", "content", "欢迎常来");
		assertEquals("1", answer.optString("board_id"));
		assertEquals("1", answer.optString("msg_id"));
		assertEquals(comments, server.list("comments").length());
	}
}
