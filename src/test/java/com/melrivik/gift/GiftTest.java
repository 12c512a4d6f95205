package com.melrivik.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.GameDetailActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.gift.GiftInfoActivity;
import com.melrivik.activities.gift.GiftMoreActivity;
import com.melrivik.activities.gift.GiftSearchActivity;
import com.melrivik.activities.usercenter.MyGiftsActivity;
import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.dialog.VerifyDialog;
import com.melrivik.stub.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The gift center, a gift's details and claim, a game's gifts, the gift search and my gifts (user ivy, 9). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	private static final String USER = "9";
	private static final String PHONE = "13900000009";

	private final Store server = AppDriver.server();
	/**
	 * gift_codes and check_codes, the tables these tests add to, are put back after each test, so
	 * claims and check codes do not carry over.
	 */
	private final AppDriver.Saved state = new AppDriver.Saved("gift_codes", "check_codes");

	@After
	public void restoreServer() throws Exception {
		state.restore();
	}

	private static GiftCenterActivity openGiftCenter() {
		return GiftDriver.findEntry(AppDriver.main(), R.id.fragment_find_gift, "雷霆战机X 新手礼包");
	}

	private static ListView list(GiftCenterActivity center) {
		return center.findViewById(R.id.activity_gift_listview);
	}

	/** From the gift center, the details of the gift with the title. */
	private static GiftInfoActivity openGift(String title) {
		GiftCenterActivity center = openGiftCenter();
		AppDriver.tap(GiftDriver.rowWith(list(center), title));
		GiftInfoActivity info = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(info, title));
		return info;
	}

	private JSONArray claims(String giftId) {
		// These are user 9's codes, narrowed to the one gift.
		return Store.filter(server.where("gift_codes", "user_id", USER), c -> giftId.equals(c.optString("gift_id")));
	}

	private static <T extends Dialog> T awaitDialog(Class<T> type) {
		// The claim's answer comes back later. The test waits until the latest dialog is of the
		// wanted type, up to 10 s.
		assertTrue(AppDriver.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()), 10000));
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void giftCenterShowsTheNewGiftsAndTheGiftsOfTheInstalledGames() {
		AppDriver.install("com.example.thunderjet", "ThunderJet");
		GiftCenterActivity center = openGiftCenter();
		assertTrue(AppDriver.texts(center).contains("幻境奇缘 手机验证礼包"));
		// the installed game, with its newest gift, heads the list
		ListView installed = center.findViewById(R.id.activity_gift_installed_game_listview);
		// The installed game shows as a single row.
		assertEquals(1, installed.getAdapter().getCount());
		assertNotNull(GiftDriver.rowWith(installed, "ThunderJet"));
		assertNotNull(GiftDriver.rowWith(installed, "雷霆战机X 新手礼包"));
	}

	@Test
	public void claimingInTheListGivesTheNextCodeToTheUser() {
		AppDriver.loginAs("ivy", "secret9");
		GiftCenterActivity center = openGiftCenter();
		View row = GiftDriver.rowWith(list(center), "雷霆战机X 新手礼包");
		// One of the gift's five codes is given out before the test, so 4 of 5 are left: 80%.
		assertEquals("剩余80%", text(row, R.id.layout_gift_obtain_remain_number));
		AppDriver.tap(row.findViewById(R.id.layout_gift_obtain_btn));

		CdkeyObtainDialog dialog = awaitDialog(CdkeyObtainDialog.class);
		assertEquals(1, claims("1").length());
		String code = claims("1").optJSONObject(0).optString("serial_num");
		assertEquals("TJX-NEW-3M7Q", code);
		// two of the five codes are given out now
		assertEquals(2, server.where("gift_codes", "gift_id", "1").length());
		assertEquals(code, text(dialog.getWindow().getDecorView(), R.id.dialog_cdkey_number));
		assertTrue(AppDriver.texts(center).contains("激活码：" + code));
	}

	@Test
	public void claimingAGiftThatNeedsAPhoneGoesThroughTheVerifyCode() {
		AppDriver.loginAs("ivy", "secret9");
		GiftInfoActivity info = openGift("幻境奇缘 手机验证礼包");
		assertTrue(AppDriver.texts(info).contains("领取"));
		AppDriver.tap(info, R.id.activity_gift_info_layout_btn);

		VerifyDialog verify = awaitDialog(VerifyDialog.class);
		((EditText) verify.findViewById(R.id.dialog_get_gift_layout_account)).setText(PHONE);
		AppDriver.tap(verify.findViewById(R.id.dialog_get_gift_layout_get_code));
		// The check code is only in the store, so the test reads it back from there under the
		// phone.
		assertTrue(AppDriver.idleUntil(() -> server.find("check_codes", "phone", PHONE) != null, 10000));
		String check = server.find("check_codes", "phone", PHONE).optString("code");
		((EditText) verify.findViewById(R.id.dialog_get_gift_layout_code)).setText(check);
		// Tapping dialog_close sends the phone and the code. The claim and its dialog follow.
		AppDriver.tap(verify.findViewById(R.id.dialog_close));

		CdkeyObtainDialog dialog = awaitDialog(CdkeyObtainDialog.class);
		JSONObject claim = claims("3").optJSONObject(0);
		assertEquals(PHONE, claim.optString("phone"));
		assertEquals(claim.optString("serial_num"), text(dialog.getWindow().getDecorView(), R.id.dialog_cdkey_number));
		assertEquals(claim.optString("serial_num"), text(info.getWindow().getDecorView(), R.id.activity_gift_info_layout_cdkey));
		assertTrue(AppDriver.texts(info).contains("已领取"));
	}

	@Test
	public void aClaimedCodeStaysTheUsersAndIsCopied() throws Exception {
		// The code is claimed in the store directly, so the gift opens as already claimed.
		server.list("gift_codes").put(new JSONObject().put("gift_id", "1").put("user_id", USER)
				.put("serial_num", "TJX-NEW-3M7Q").put("kind", "get").put("create_time", 1433040000));
		AppDriver.loginAs("ivy", "secret9");
		GiftInfoActivity info = openGift("雷霆战机X 新手礼包");
		assertTrue(AppDriver.texts(info).contains("已领取"));
		assertTrue(AppDriver.texts(info).contains("TJX-NEW-3M7Q"));

		AppDriver.tap(info, R.id.activity_gift_info_layout_copy);
		ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("TJX-NEW-3M7Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(info.getString(R.string.toast_gift_copy_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInstalledGameOpensAllItsGifts() {
		AppDriver.install("com.example.thunderjet", "ThunderJet");
		GiftCenterActivity center = openGiftCenter();
		ListView installed = center.findViewById(R.id.activity_gift_installed_game_listview);
		AppDriver.tap(GiftDriver.rowWith(installed, "ThunderJet"));
		GiftMoreActivity more = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(more, "共找到2个礼包"));
		assertTrue(AppDriver.texts(more).containsAll(Arrays.asList("雷霆战机X 新手礼包", "雷霆战机X 至尊礼包", "经典竖版飞行射击")));

		AppDriver.tap(more, R.id.activity_gift_more_layout_btn);
		Intent game = AppDriver.nextStarted();
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("1", game.getStringExtra("game_id"));
	}

	@Test
	public void theSearchHeaderFindsGiftsAndTheSearchScreenSearchesAgain() {
		GiftCenterActivity center = openGiftCenter();
		// Child 0 of the gift list is its search header.
		EditText input = list(center).getChildAt(0).findViewById(R.id.layout_search_input);
		input.setText("暗影");
		// This acts as the keyboard's search key, which starts the search screen.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GiftSearchActivity search = AppDriver.startNext();
		assertTrue(AppDriver.showsSoon(search, "暗影猎手 首发礼包"));
		assertTrue(AppDriver.texts(search).contains("共找到1个礼包"));

		// The search screen has a header of its own, and searching there stays on the same screen.
		EditText again = search.findViewById(R.id.activity_gift_search_layout).findViewById(R.id.layout_search_input);
		again.setText("雷霆");
		again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(AppDriver.showsSoon(search, "共找到2个礼包"));
		assertTrue(AppDriver.texts(search).contains("雷霆战机X 新手礼包"));
		assertFalse(AppDriver.texts(search).contains("暗影猎手 首发礼包"));
	}

	@Test
	public void myGiftsListTheGotAndTheTaoCodes() throws Exception {
		server.list("gift_codes").put(new JSONObject().put("gift_id", "1").put("user_id", USER)
				.put("serial_num", "TJX-NEW-3M7Q").put("kind", "get").put("create_time", 1433040000));
		server.list("gift_codes").put(new JSONObject().put("gift_id", "2").put("user_id", USER)
				.put("serial_num", "TJX-VIP-C3D4").put("kind", "tao").put("create_time", 1433200000));
		AppDriver.loginAs("ivy", "secret9");
		MyGiftsActivity gifts = AppDriver.open(AppDriver.mineTab(), R.id.fragment_person_user_gift);
		ListView got = gifts.findViewById(R.id.fragment_got_gift_listview);
		// Rows load later and rowWith scrolls to find them, so the test waits up to 10 s.
		assertTrue(AppDriver.idleUntil(() -> GiftDriver.rowWith(got, "激活码：TJX-NEW-3M7Q") != null, 10000));
		// A tao code is not listed among the got codes.
		assertNull(GiftDriver.rowWith(got, "激活码：TJX-VIP-C3D4"));

		AppDriver.tap(gifts, R.id.txt_tao_gift);
		ListView tao = gifts.findViewById(R.id.fragment_tao_gift_listview);
		assertTrue(AppDriver.idleUntil(() -> GiftDriver.rowWith(tao, "激活码：TJX-VIP-C3D4") != null, 10000));
		assertNotNull(GiftDriver.rowWith(tao, "雷霆战机X 至尊礼包"));
	}

	@Test
	public void theVerifyDialogRefusesABadPhoneAndAWrongCode() {
		AppDriver.loginAs("ivy", "secret9");
		GiftInfoActivity info = openGift("幻境奇缘 手机验证礼包");
		AppDriver.tap(info, R.id.activity_gift_info_layout_btn);
		VerifyDialog verify = awaitDialog(VerifyDialog.class);
		EditText phone = verify.findViewById(R.id.dialog_get_gift_layout_account);

		// Seven digits is too short for a phone number. No check code is stored for it, as the
		// next asserts check.
		phone.setText("1390000");
		AppDriver.tap(verify.findViewById(R.id.dialog_get_gift_layout_get_code));
		// No change on screen marks the refusal, so the test waits a fixed second for the toast.
		AppDriver.idleFor(1000);
		assertEquals("电话号码输入有误~", ShadowToast.getTextOfLatestToast());
		assertNull(server.find("check_codes", "phone", "1390000"));

		phone.setText(PHONE);
		AppDriver.tap(verify.findViewById(R.id.dialog_get_gift_layout_get_code));
		assertTrue(AppDriver.idleUntil(() -> server.find("check_codes", "phone", PHONE) != null, 10000));
		// The wrong code always differs from the one stored, whichever of the two that is.
		String wrong = "0000".equals(server.find("check_codes", "phone", PHONE).optString("code")) ? "1111" : "0000";
		((EditText) verify.findViewById(R.id.dialog_get_gift_layout_code)).setText(wrong);
		AppDriver.tap(verify.findViewById(R.id.dialog_close));

		CdkeyNoRemainDialog refused = awaitDialog(CdkeyNoRemainDialog.class);
		assertEquals("验证码错误或已过期", text(refused.getWindow().getDecorView(), R.id.dialog_cdkey_noremain));
		// The wrong code leaves gift 3, the phone gift, unclaimed.
		assertEquals(0, claims("3").length());
	}

	@Test
	public void aGivenOutGiftIsTaoedAndOneNotYetOpenCannotBe() {
		AppDriver.loginAs("ivy", "secret9");
		GiftInfoActivity info = openGift("雷霆战机X 至尊礼包");
		assertTrue(AppDriver.texts(info).contains("淘号"));
		AppDriver.tap(info, R.id.activity_gift_info_layout_btn);
		AmoyExchangeDialog amoy = awaitDialog(AmoyExchangeDialog.class);
		JSONObject claim = claims("2").optJSONObject(0);
		assertEquals("tao", claim.optString("kind"));
		// Taoing gives out a code that was already given, here A1B2, and records it with kind
		// "tao".
		assertEquals("TJX-VIP-A1B2", claim.optString("serial_num"));
		assertEquals("TJX-VIP-A1B2", amoy.cdkey);

		// all codes given and the tao not started yet
		TextView button = openGift("暗影猎手 首发礼包").findViewById(R.id.activity_gift_info_layout_btn);
		assertEquals("即将开淘", button.getText().toString());
		// Before the tao starts, the button only shows its label and cannot be tapped.
		assertFalse(button.isClickable());
	}

	@Test
	public void aLoggedOutClaimShowsTheServersRefusal() {
		AppDriver.logout();
		GiftInfoActivity info = openGift("雷霆战机X 新手礼包");
		AppDriver.tap(info, R.id.activity_gift_info_layout_btn);
		CdkeyNoRemainDialog refused = awaitDialog(CdkeyNoRemainDialog.class);
		assertEquals("请先登录", text(refused.getWindow().getDecorView(), R.id.dialog_cdkey_noremain));
		// The count stays at the one code given before: the refused claim gives out none.
		assertEquals(1, server.where("gift_codes", "gift_id", "1").length());
	}
}
