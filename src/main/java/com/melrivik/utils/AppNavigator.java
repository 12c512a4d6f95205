/*
 * Starts the app's screens, and one background service, from any part of the code. Each static
 * method builds an explicit Intent for one target class, copies its arguments into string-keyed
 * extras and launches it. The class keeps no state, so calls are independent and may come in any
 * order. Most methods that take a plain Context add FLAG_ACTIVITY_NEW_TASK so they also work from
 * an application or service context. Methods that take an Activity call startActivityForResult
 * instead, so the answer comes back to that activity's onActivityResult. Renaming an extra key
 * here only works if the receiving screen reads the same new key.
 */
package com.melrivik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melrivik.activities.DiaoBaoRecommendActivity;
import com.melrivik.activities.ExchangeDetailsActivity;
import com.melrivik.activities.GameDetailActivity;
import com.melrivik.activities.GameDownloadCenterActivity;
import com.melrivik.activities.GameMoreActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.NormalProblemActivity;
import com.melrivik.activities.NormalProblemDetailActivity;
import com.melrivik.activities.RootToolsActivity;
import com.melrivik.activities.ScreenshotActivity;
import com.melrivik.activities.activity.ActivityDetailActivity;
import com.melrivik.activities.activity.ActivityHighlightVideoActivity;
import com.melrivik.activities.find.ActivitiesCenterActivity;
import com.melrivik.activities.find.EarnPonitTaskActivity;
import com.melrivik.activities.find.ErdarActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.find.PointStoreActivity;
import com.melrivik.activities.gift.GiftInfoActivity;
import com.melrivik.activities.gift.GiftMoreActivity;
import com.melrivik.activities.gift.GiftSearchActivity;
import com.melrivik.activities.settings.AboutActivity;
import com.melrivik.activities.settings.BusinessCooperationActivity;
import com.melrivik.activities.settings.FeedbackActivity;
import com.melrivik.activities.settings.LocalFileActivity;
import com.melrivik.activities.settings.SettingActivity;
import com.melrivik.activities.settings.ToolsActivity;
import com.melrivik.activities.settings.UsingCourseActivity;
import com.melrivik.activities.threepart.LoginToSinaActivity;
import com.melrivik.activities.usercenter.AtUserActivity;
import com.melrivik.activities.usercenter.AttentionsFriendsActivity;
import com.melrivik.activities.usercenter.FansActivity;
import com.melrivik.activities.usercenter.GetbackPasswordBeginActivity;
import com.melrivik.activities.usercenter.GetbackPasswordSubmitActivity;
import com.melrivik.activities.usercenter.LoginActivity;
import com.melrivik.activities.usercenter.MyAttentionGameListActivity;
import com.melrivik.activities.usercenter.MyDownloadActivity;
import com.melrivik.activities.usercenter.MyGiftsActivity;
import com.melrivik.activities.usercenter.MyInviteActivity;
import com.melrivik.activities.usercenter.MyMessagesActivity;
import com.melrivik.activities.usercenter.MyPostHistoryActivity;
import com.melrivik.activities.usercenter.MyScoreActivity;
import com.melrivik.activities.usercenter.MyScreenshotsActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.usercenter.MyZoneActivity;
import com.melrivik.activities.usercenter.MyZoneMsgBoardsActivity;
import com.melrivik.activities.usercenter.MyZoneVideosListActivity;
import com.melrivik.activities.usercenter.RegiestActivity;
import com.melrivik.activities.usercenter.UserAddrActivity;
import com.melrivik.activities.usercenter.UserInfoActivity;
import com.melrivik.activities.usercenter.UserPermissionActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.activities.video.SearchActivity;
import com.melrivik.activities.video.VideoChoiceActivity;
import com.melrivik.activities.video.VideoChoiceGameActivity;
import com.melrivik.activities.video.VideoDetailActivity;
import com.melrivik.activities.video.VideoDubActivity;
import com.melrivik.activities.video.VideoEssenceOrNewActivity;
import com.melrivik.activities.video.VideoMoreFromHomeActivity;
import com.melrivik.activities.video.VideoSearchFromGameActivity;
import com.melrivik.activities.video.VideoTagsActivity;
import com.melrivik.activities.video.VideoUpdateRejectVideoActivity;
import com.melrivik.activities.video.VideoUploadActivity;
import com.melrivik.services.DesktopService;

import java.util.ArrayList;

/**
 * APP跳转统一入口
 * 
 */
public class AppNavigator {

	/**
	 * Request code 1 is fixed here, so the calling activity's onActivityResult sees requestCode 1.
	 * openVideoDub uses the same code 1, so a caller that launches both must tell their results
	 * apart some other way.
	 */
	public static void openVideoChoice(Activity context) {
		Intent intent = new Intent(context, VideoChoiceActivity.class);
		context.startActivityForResult(intent, 1);
	}

	/**
	 * Despite its name, resultCode is passed as the request code. A caller passing 7 receives
	 * requestCode 7 in onActivityResult when the registration screen finishes.
	 */
	public static void openRegisterForResult(Activity context, int resultCode) {
		Intent intent = new Intent(context, RegiestActivity.class);
		context.startActivityForResult(intent, resultCode);
	}

	/**
	 * The chosen video's file path travels under video_path, and the result comes back with
	 * request code 1.
	 */
	public static void openVideoDub(Activity cxt, String videoPath) {
		Intent intent = new Intent(cxt, VideoDubActivity.class);
		intent.putExtra("video_path", videoPath);
		cxt.startActivityForResult(intent, 1);
	}

	/**
	 * Both values travel as the extras username and checkcode. reqcode is the number the caller
	 * matches in onActivityResult once the submit screen finishes.
	 */
	public static void openGetbackPasswordSubmit(Activity activity, String userName, String checkCode, int reqcode) {
		Intent intent = new Intent(activity, GetbackPasswordSubmitActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("checkcode", checkCode);
		activity.startActivityForResult(intent, reqcode);
	}

	/**
	 * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
	 * context such as the application context. The flag is what lets any Context open this screen.
	 */
	public static void openRegister(Context context) {
		Intent mIntent = new Intent(context, RegiestActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The tab index goes under erdarfragment_tab_idx. The other tab helpers here each use their
	 * own key (MyVideosActivity_current_tab_idx, myScoreActivity_current_tab_idx, tab_current,
	 * SeachActivity_tab_idx, current_tab_idx), so a key must keep its exact spelling and case to
	 * reach its screen.
	 */
	public static void openErdar(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, ErdarActivity.class);
		mIntent.putExtra("erdarfragment_tab_idx", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * A null modelsList adds no list extra at all, so the screen finds the key absent rather than
	 * an empty list. The raw ArrayList is handed to putParcelableArrayListExtra, so its elements
	 * are expected to be Parcelable; the raw type does not check this at compile time.
	 */
	public static void openDiaoBaoRecommend(Context context, int showUi, ArrayList modelsList) {
		Intent mIntent = new Intent(context, DiaoBaoRecommendActivity.class);
		mIntent.putExtra("show_ui", showUi);
		if (modelsList != null) {
			mIntent.putParcelableArrayListExtra("list", modelsList);
		}
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openGiftSearch(Context context, String keyword) {
		Intent mIntent = new Intent(context, GiftSearchActivity.class);
		mIntent.putExtra("keyword", keyword);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The arguments are stored crosswise: the first string goes under gameId and the second under
	 * title. To send gameId "42" and title "Intro", a caller writes openVideoDetail(cxt, "42",
	 * "Intro").
	 */
	public static void openVideoDetail(Context cxt, String title, String postId) {
		Intent intent = new Intent(cxt, VideoDetailActivity.class);
		intent.putExtra("gameId", title);
		intent.putExtra("title", postId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		cxt.startActivity(intent);
	}

	/**
	 * Parameters come in the order destination then source, while the extras are written as
	 * src_path, des_path and rotation. Callers must keep that parameter order.
	 */
	public static void openScreenshot(Context context, String desPath, String srcPath, int rotation) {
		Intent intent = new Intent(context, ScreenshotActivity.class);
		intent.putExtra("src_path", srcPath);
		intent.putExtra("des_path", desPath);
		intent.putExtra("rotation", rotation);

		// setFlags replaces every flag instead of adding one. Here this equals addFlags because
		// the freshly built intent has no flags yet.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The tag argument is stored under follow_id; openPostDetailDefault always fills it with "0".
	 */
	public static void openPostDetail(Context context, String title, String postId, String tag) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("post_id", postId);
		intent.putExtra("follow_id", tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The parameter order (postId, title, description, imgUrl) differs from the order the extras
	 * are written in. description lands under content and imgUrl under url.
	 */
	public static void openVideoUpdateReject(Context context, String postId, String title, String description, String imgUrl) {
		Intent intent = new Intent(context, VideoUpdateRejectVideoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", description);
		intent.putExtra("post_id", postId);
		intent.putExtra("url", imgUrl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Only an Activity can receive a result, so for any other Context this method returns without
	 * opening anything. datas goes through putExtra's Serializable overload, so its elements must
	 * also be Serializable for the intent to be delivered.
	 */
	public static void openAtUser(Context context, ArrayList datas, int reqCode) {
		if (context instanceof Activity) {
			Activity mActivity = (Activity) context;
			Intent mIntent = new Intent(mActivity, AtUserActivity.class);
			mIntent.putExtra("data", datas);
			mActivity.startActivityForResult(mIntent, reqCode);
		}
	}

	/**
	 * The intent is built from fragment.getActivity() and started through the outermost parent
	 * fragment, so the result with reqCode is delivered to that top-level fragment rather than to
	 * the nested one passed in.
	 */
	public static void openMyMessages(Fragment fragment, int reqCode) {
		Intent intent = new Intent(fragment.getActivity(), MyMessagesActivity.class);
		// Support-library fragments only accept request codes within the lower 16 bits (0 to
		// 65535). A larger reqCode makes startActivityForResult throw IllegalArgumentException.
		Fragment f = fragment;
		// walk up to the outermost parent fragment
		while (f != null) {
			if (f.getParentFragment() != null) {
				f = f.getParentFragment();
				continue;
			}
			break;
		}
		// f cannot be null here: the loop starts from a fragment and only moves to a non-null
		// parent, so a null fragment argument would fail earlier, at fragment.getActivity().
		f.startActivityForResult(intent, reqCode);
	}

	/**
	 * Request code 2 keeps this game picker's result apart from the video picker's code 1 in the
	 * same onActivityResult.
	 */
	public static void openVideoChoiceGame(Activity activity) {
		Intent intent = new Intent(activity, VideoChoiceGameActivity.class);
		activity.startActivityForResult(intent, 2);
	}

	public static void openGetbackPasswordBegin(Context context) {
		Intent intent = new Intent(context, GetbackPasswordBeginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The index selects the opening tab of the videos screen under its own key,
	 * MyVideosActivity_current_tab_idx.
	 */
	public static void openMyVideos(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, MyVideosActivity.class);
		mIntent.putExtra("MyVideosActivity_current_tab_idx", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The tag argument becomes the title extra of the address screen.
	 */
	public static void openUserAddr(Context context, String tag) {
		Intent mIntent = new Intent(context, UserAddrActivity.class);
		mIntent.putExtra("title", tag);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * Fills follow_id with "0": openPostDetailDefault(ctx, "T", "99") behaves exactly like
	 * openPostDetail(ctx, "T", "99", "0").
	 */
	public static void openPostDetailDefault(Context context, String title, String postId) {
		openPostDetail(context, title, postId, "0");
	}

	/**
	 * The extras map title to game_name, postId to game_pkg and imgUrl to path. Callers therefore
	 * pass the game name, the package and the file path in that order.
	 */
	public static void openVideoUpload(Context context, String title, String postId, String imgUrl) {
		Intent intent = new Intent(context, VideoUploadActivity.class);
		intent.putExtra("game_name", title);
		intent.putExtra("game_pkg", postId);
		intent.putExtra("path", imgUrl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * All four strings shift keys: tagId goes to game_id, postId to title, tag to tag_id and
	 * tagText to tag_name. The argument order must follow those keys, not the parameter names.
	 */
	public static void openVideoTags(Context context, String tagId, String postId, String tag, String tagText) {
		Intent mIntent = new Intent(context, VideoTagsActivity.class);
		mIntent.putExtra("game_id", tagId);
		mIntent.putExtra("title", postId);
		mIntent.putExtra("tag_id", tag);
		mIntent.putExtra("tag_name", tagText);

		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * Request code 5 identifies the tools screen's result. openToolsFromContext opens the same
	 * screen without waiting for a result.
	 */
	public static void openTools(Activity context) {
		Intent mIntent = new Intent(context, ToolsActivity.class);
		context.startActivityForResult(mIntent, 5);
	}

	public static void openUserPermission(Context context) {
		Intent mIntent = new Intent(context, UserPermissionActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The opening tab goes under myScoreActivity_current_tab_idx, which starts with a lowercase m,
	 * unlike the videos key.
	 */
	public static void openMyScore(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, MyScoreActivity.class);
		mIntent.putExtra("myScoreActivity_current_tab_idx", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The amount argument is sent as commodity_id, so callers pass the commodity identifier here.
	 */
	public static void openExchangeDetails(Context context, String amount) {
		Intent mIntent = new Intent(context, ExchangeDetailsActivity.class);
		mIntent.putExtra("commodity_id", amount);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * giftId and gameName travel together, so the gift screen gets both without another lookup by
	 * the caller.
	 */
	public static void openGiftInfo(Context context, String giftId, String gameName) {
		Intent mIntent = new Intent(context, GiftInfoActivity.class);
		mIntent.putExtra("gift_id", giftId);
		mIntent.putExtra("game_name", gameName);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openLogin(Context context) {
		Intent mIntent = new Intent(context, LoginActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The download screen reads its tab from tab_current, a key that, unlike most tab keys here,
	 * has no screen prefix.
	 */
	public static void openMyDownload(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, MyDownloadActivity.class);
		mIntent.putExtra("tab_current", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * openFans, openMyZone, openMyZoneMsgBoards and openMyZoneVideosList all use the key user_id
	 * for the user whose data is shown.
	 */
	public static void openFans(Context context, String userId) {
		Intent mIntent = new Intent(context, FansActivity.class);
		mIntent.putExtra("user_id", userId);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The second argument is stored under gameName even though the parameter is called keyword.
	 */
	public static void openVideoSearchFromGame(Context context, String gameId, String keyword) {
		Intent mIntent = new Intent(context, VideoSearchFromGameActivity.class);
		mIntent.putExtra("gameId", gameId);
		mIntent.putExtra("gameName", keyword);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openUserInfo(Context context) {
		Intent mIntent = new Intent(context, UserInfoActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The key SeachActivity_tab_idx is written exactly as it stands, so a corrected spelling would
	 * no longer match.
	 */
	public static void openSearch(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, SearchActivity.class);
		mIntent.putExtra("SeachActivity_tab_idx", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openGameDetail(Context context, String gameId) {
		Intent mIntent = new Intent(context, GameDetailActivity.class);
		mIntent.putExtra("game_id", gameId);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * Crosswise again: type is stored under title and title under type. A caller wanting type
	 * "new" and title "Latest" calls openVideoEssenceOrNew(ctx, "Latest", "new").
	 */
	public static void openVideoEssenceOrNew(Context context, String type, String title) {
		Intent mIntent = new Intent(context, VideoEssenceOrNewActivity.class);
		mIntent.putExtra("title", type);
		mIntent.putExtra("type", title);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openMyScreenshots(Context context) {
		Intent mIntent = new Intent(context, MyScreenshotsActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * current_tab_idx picks the tab the main screen opens on.
	 */
	public static void openMain(Context context, int tabIndex) {
		Intent mIntent = new Intent(context, MainActivity.class);
		mIntent.putExtra("current_tab_idx", tabIndex);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openMyZone(Context context, String userId) {
		Intent mIntent = new Intent(context, MyZoneActivity.class);
		mIntent.putExtra("user_id", userId);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * giftId is stored under game_id, so the value passed here must be the game identifier the
	 * gift list is keyed by.
	 */
	public static void openGiftMore(Context context, String name, String giftId) {
		Intent mIntent = new Intent(context, GiftMoreActivity.class);
		mIntent.putExtra("title", name);
		mIntent.putExtra("game_id", giftId);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openMyGifts(Context context) {
		Intent mIntent = new Intent(context, MyGiftsActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * This starts a service, not an activity. notice_flag carries the caller's value, and
	 * startDesktopServiceDefault sends 1.
	 */
	public static void startDesktopService(Context context, int flag) {
		Intent mIntent = new Intent(context, DesktopService.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("notice_flag", flag);
		context.startService(mIntent);
	}

	public static void openMyZoneMsgBoards(Context context, String userId) {
		Intent mIntent = new Intent(context, MyZoneMsgBoardsActivity.class);
		mIntent.putExtra("user_id", userId);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openVideoMoreFromHome(Context context, String title, String tag) {
		Intent mIntent = new Intent(context, VideoMoreFromHomeActivity.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("type", tag);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The report call runs before the intent is built, so the event is sent even if the launch
	 * then fails.
	 */
	public static void openSetting(Context context) {
		UmengEvents.reportHomeSetting(context);
		Intent mIntent = new Intent(context, SettingActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * postId is stored under activity_id, the same key openActivityDetail uses for its first
	 * argument.
	 */
	public static void openActivityHighlight(Context context, String postId) {
		Intent mIntent = new Intent(context, ActivityHighlightVideoActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("activity_id", postId);
		context.startActivity(mIntent);
	}

	public static void openGameMore(Context context, String title, String type) {
		Intent mIntent = new Intent(context, GameMoreActivity.class);
		mIntent.putExtra("type", type);
		mIntent.putExtra("title", title);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openMyPostHistory(Context context) {
		Intent mIntent = new Intent(context, MyPostHistoryActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * No FLAG_ACTIVITY_NEW_TASK is added here, unlike most helpers. Since Android requires that
	 * flag for launches from non-Activity contexts, callers must pass an Activity. postId is sent
	 * as id.
	 */
	public static void openNormalProblemDetail(Context context, String postId, String title) {
		Intent mIntent = new Intent(context, NormalProblemDetailActivity.class);
		mIntent.putExtra("id", postId);
		mIntent.putExtra("title", title);
		context.startActivity(mIntent);
	}

	/**
	 * As in openSetting, the report runs first and the screen opens afterwards.
	 */
	public static void openRootTools(Context context) {
		UmengEvents.reportHomeGetRoot(context);
		Intent mIntent = new Intent(context, RootToolsActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * Sends the user's display name with the id under user_name, so the list screen can show it
	 * straight away.
	 */
	public static void openMyZoneVideosList(Context context, String userId, String name) {
		Intent mIntent = new Intent(context, MyZoneVideosListActivity.class);
		mIntent.putExtra("user_id", userId);
		mIntent.putExtra("user_name", name);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openAttentionsFriends(Context context) {
		Intent mIntent = new Intent(context, AttentionsFriendsActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The title travels under activity_title beside activity_id.
	 */
	public static void openActivityDetail(Context context, String activityId, String title) {
		Intent mIntent = new Intent(context, ActivityDetailActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("activity_id", activityId);
		mIntent.putExtra("activity_title", title);
		context.startActivity(mIntent);
	}

	public static void openLoginToSina(Context context) {
		Intent mIntent = new Intent(context, LoginToSinaActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openMyAttentionGameList(Context context) {
		Intent mIntent = new Intent(context, MyAttentionGameListActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openPointStore(Context context) {
		Intent mIntent = new Intent(context, PointStoreActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openEarnPoint(Context context) {
		Intent mIntent = new Intent(context, EarnPonitTaskActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void openGiftCenter(Context context) {
		Intent mIntent = new Intent(context, GiftCenterActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	/**
	 * The Context variant of openTools: it adds the new-task flag and sets no request code, so no
	 * result returns.
	 */
	public static void openToolsFromContext(Context context) {
		Intent intent = new Intent(context, ToolsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Passes notice_flag 1: startDesktopServiceDefault(ctx) equals startDesktopService(ctx, 1).
	 */
	public static void startDesktopServiceDefault(Context context) {
		startDesktopService(context, 1);
	}

	public static void openGameDownloadCenter(Context context) {
		Intent intent = new Intent(context, GameDownloadCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Like openFeedback and openAbout below, this adds no new-task flag, so the context passed
	 * must be an Activity.
	 */
	public static void openNormalProblems(Context context) {
		context.startActivity(new Intent(context, NormalProblemActivity.class));
	}

	public static void openFeedback(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	public static void openAbout(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	/**
	 * The remaining helpers add the new-task flag and carry no extras, so any Context can open
	 * them.
	 */
	public static void openLocalFile(Context context) {
		Intent intent = new Intent(context, LocalFileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openMyInvite(Context context) {
		Intent intent = new Intent(context, MyInviteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openUsingCourse(Context context) {
		Intent intent = new Intent(context, UsingCourseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openActivitiesCenter(Context context) {
		Intent intent = new Intent(context, ActivitiesCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openBusinessCooperation(Context context) {
		Intent intent = new Intent(context, BusinessCooperationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
