/*
 * Renders one message-board reply and runs its per-item actions. bindItem fills the avatar, author
 * line, relative time and rich content, then decides from the session user and the board owner
 * which controls appear, attaching listener objects that hold this layout. Delete runs through
 * deleteItem, which shows a loading dialog and sends a request whose callback reads deleteRequest
 * and calls cancelRequest; report state lives in reportRequest and reportDialog, which the report
 * listeners set and read. cleanup dismisses open dialogs and releases views and listeners.
 */
package com.melrivik.widget.myzone;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.data.remote.model.FetchTextOne;
import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.dialog.LoadingDialog;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.SessionManager;
import com.melrivik.view.PostContentView;

/**
 * message board item 
 * 
 */
public class MyZoneMsgBoardItemLayout extends FrameLayout implements
		ContextCleanable {

	private ImageView ownIcon;
	private ImageView avatarIcon;
	private TextView nameView;
	private TextView timeView;
	private PostContentView contentView;
	private TextView deleteView;
	private TextView replyView;
	private TextView reportView;
	private LoadingDialog loadingRequest;
	private void bindViews(View v) {
		ownIcon = (ImageView) v
				.findViewById(R.id.activity_my_zone_message_board_item_own);
		avatarIcon = (ImageView) v
				.findViewById(R.id.activity_my_zone_message_board_item_icon);
		nameView = (TextView) v
				.findViewById(R.id.activity_my_zone_message_board_item_name);
		timeView = (TextView) v
				.findViewById(R.id.activity_my_zone_message_board_item_time);
		contentView = (PostContentView) v
				.findViewById(R.id.activity_my_zone_message_board_item_content);
		deleteView = (TextView) v
				.findViewById(R.id.activity_my_zone_message_board_item_delete);
		replyView = (TextView) v
				.findViewById(R.id.activity_my_zone_message_board_item_reply);
		reportView = (TextView) v
				.findViewById(R.id.activity_my_zone_message_board_item_report_comment);
	}

	/**
	 * Package-visible so DeleteResultListener can read the request's text and clear it once the
	 * call returns.
	 */
	FetchTextOne deleteRequest;
	private void sendDeleteRequest(String commentId) {
		deleteRequest = new FetchTextOne(getContext(),commentId,new DeleteResultListener(this));
		deleteRequest.execute();
	}
	
	/**
	 * Also resets the in-progress state: clearing loadingRequest lets deleteItem start another
	 * delete.
	 */
	public void cancelRequest(){
		if(loadingRequest!=null){
			loadingRequest.dismiss();
			loadingRequest=null;
		}	
	}

	public void bindItem(final ReplyDetailBean reply, ReplyListener listener) {
		ImageUtils.displayImage(reply.authorIcon, avatarIcon,
				ImageUtils.getBasicOptions());
		SpannableStringBuilder information = new SpannableStringBuilder();
		// Only replies written by someone other than the board owner get a clickable avatar
		// linking to the author's zone.
		if (!reply.userId.equals(reply.msgOwnUserId)) {
			avatarIcon.setOnClickListener(new IconClickListener(this,reply));
		} else {
			avatarIcon.setClickable(false);
		}
		
		information.append(reply.authorName);
		// When the reply answers another user, the line becomes author, a coloured label and the
		// target name, cut to six characters plus an ellipsis; for example "abcdefgh" becomes
		// "abcdef...".
		if (reply.followInfo != null && !TextUtils.isEmpty(reply.followInfo.followName)) {
			information.append(new InputValidator().colorText("回复", getResources()
					.getColor(R.color.common_basic_color)));
			String targetUser = reply.followInfo.followName;
			information.append(targetUser.length() > 6 ? targetUser.substring(
					0, 6)
					+ "..." : targetUser);
		}

		nameView.setText(information);
		// reply.createTime is in seconds; multiplying by 1000l gives milliseconds and keeps the product
		// a long so large times do not overflow int.
		timeView.setText(AppUtils.formatRelativeTime(1000l * reply.createTime));
		contentView.setRichText(reply.content, true);

		final String userId = SessionManager.getInstance(getContext())
				.getUserId();
		// The delete control appears only when the session user is the board owner, and then on
		// every reply of the board.
		if (userId.equals(reply.msgOwnUserId)) {
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new DeleteClickListener(this,reply));
		} else {
			deleteView.setVisibility(View.GONE);
		}

		// The owner badge marks replies written by the board owner, and the reply control is
		// hidden on the viewer's own replies.
		ownIcon.setVisibility(reply.msgOwnUserId.equals(reply.userId) ? View.VISIBLE
				: View.GONE);
		replyView.setVisibility(userId.equals(reply.userId) ? View.GONE
				: View.VISIBLE);
		replyView.setOnClickListener(new ReplyClickListener(this,listener,reply));
		reportView.setOnClickListener(new ReportClickListener(this,reply));
	}

	FetchTextResult reportRequest;
	ReportVideoDialog reportDialog;

	/**
	 * A non-null loadingRequest means a delete is already running, so further taps are ignored
	 * until cancelRequest clears it.
	 */
	public void deleteItem(String text, String itemId) {

		if (loadingRequest == null) {
			loadingRequest = LoadingDialog.create(getContext(), text);
			loadingRequest.show();
			sendDeleteRequest(itemId);
		}
	}

	/**
	 * Returns false when the context is not an Activity, so callbacks still update the UI in that
	 * case.
	 */
	public boolean isActivityFinishing() {
		return (getContext() instanceof Activity) ? ((Activity) getContext())
				.isFinishing() : false;
	}

	/**
	 * Detaches click listeners as well as nulling views, since those listeners hold this layout.
	 */
	@Override
	public void cleanup() {
		cancelRequest();
		if(reportDialog!=null){
			reportDialog.dismiss();
			reportDialog = null;
		}
		ownIcon = null;
		avatarIcon = null;
		nameView = null;
		timeView = null;
		contentView = null;
		if(deleteView!=null){
			deleteView.setOnClickListener(null);
			deleteView=null;
		}
		if(replyView!=null){
			replyView.setOnClickListener(null);
			replyView=null;
		}
		if(reportView!=null){
			reportView.setOnClickListener(null);
			reportView=null;
		}
		deleteRequest=null;
		reportRequest=null;
		reportDialog=null;
	}

	public MyZoneMsgBoardItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

}
