package com.melrivik.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melrivik.AppDriver;
import com.melrivik.R;
import com.melrivik.activities.ExchangeDetailsActivity;
import com.melrivik.activities.find.PointStoreActivity;
import com.melrivik.activities.usercenter.UserAddrActivity;
import com.melrivik.stub.Store;
import com.melrivik.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The points store, an item's exchange and the delivery address (user jack, 10). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private final Store server = AppDriver.server();
	/**
	 * These tables are restored after each test, because tests change jack's score and the item
	 * stock and add orders and addresses.
	 */
	private final AppDriver.Saved state = new AppDriver.Saved("users", "mall_items", "mall_orders", "addresses", "score_records");
	/**
	 * This is the server's own row: puts on it change the app's answers, and the asserts read the
	 * server's writes from it.
	 */
	private final JSONObject jack = server.find("users", "user_id", "10");

	@After
	public void restoreServer() throws Exception {
		state.restore();
	}

	/**
	 * Gives jack user 10 a delivery address. Its name, address and zipcode are the texts the
	 * exchange and address screens are checked for.
	 */
	private void withAddress() throws Exception {
		server.list("addresses").put(new JSONObject().put("address_id", "900").put("user_id", "10").put("name", "杰克")
				.put("phone", "13800000010").put("address", "广州市天河区体育西路1号").put("zipcode", "510620").put("qq", "10010"));
	}

	private static PointStoreActivity openStore() {
		return GiftDriver.findEntry(AppDriver.main(), R.id.fragment_find_store, "10元话费充值卡");
	}

	/** Taps the exchange button of the item, and runs what it answers for a while. */
	private static void tapExchange(PointStoreActivity store, String item) {
		View row = GiftDriver.rowWith((ListView) store.findViewById(R.id.activity_store_listview), item);
		View slot = AppDriver.row(row.findViewById(R.id.activity_store_item_content), item);
		AppDriver.tap(slot.findViewById(R.id.activity_store_item_btn));
		// The condition never holds, so this just runs the app for 2 s. A refusal answers with
		// only a toast and no screen, which leaves nothing to wait for.
		AppDriver.idleUntil(() -> false, 2000);
	}

	private static ExchangeDetailsActivity openExchange(String item) {
		return openExchange(openStore(), item);
	}

	private static ExchangeDetailsActivity openExchange(PointStoreActivity store, String item) {
		tapExchange(store, item);
		// The test fails here unless the tap started the exchange screen.
		ExchangeDetailsActivity exchange = AppDriver.startNext(ExchangeDetailsActivity.class);
		assertTrue(AppDriver.showsSoon(exchange, item));
		return exchange;
	}

	@Test
	public void theStoreListsTheItemsWithTheirPriceAndStock() {
		PointStoreActivity store = openStore();
		assertTrue(AppDriver.texts(store).containsAll(Arrays.asList(
				"10元话费充值卡", "100", "剩余:50件", "糗堂定制T恤", "剩余:0件", "电竞鼠标", "600", "剩余:8件")));
	}

	@Test
	public void anExchangeBuysTheItemForScore() throws Exception {
		// Jack's stored score is below the item's price of 100 (the refusal test relies on that),
		// so it is raised first.
		jack.put("user_score", 1000);
		withAddress();
		AppDriver.loginAs("jack", "secret10");
		ExchangeDetailsActivity exchange = openExchange("10元话费充值卡");
		assertTrue(AppDriver.texts(exchange).containsAll(Arrays.asList("兑换数量:1", "杰克", "广州市天河区体育西路1号")));
		assertEquals("", ((EditText) exchange.findViewById(R.id.activity_exchange_details_note)).getText().toString());

		AppDriver.tap(exchange, R.id.activity_exchange_details_exchange_buy);
		assertTrue(AppDriver.idleUntil(exchange::isFinishing, 10000));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The score goes from 1000 to 1000 - 100 = 900, and the stock goes from 50 to 49.
		assertEquals(900, jack.optInt("user_score"));
		assertEquals(49, server.find("mall_items", "item_id", "1").optInt("num"));
		JSONObject order = server.find("mall_orders", "user_id", "10");
		assertEquals("广州市天河区体育西路1号", order.optJSONObject("buyer_info").optString("buyer_address"));
		// The session's user must carry the new score too, not only the server row.
		assertEquals(900, SessionManager.getInstance(exchange).getUser().score);
	}

	@Test
	public void theDeliveryAddressIsAddedFromTheExchange() throws Exception {
		jack.put("user_score", 1000);
		AppDriver.loginAs("jack", "secret10");
		ExchangeDetailsActivity exchange = openExchange("10元话费充值卡");
		// "新增" is shown in place of an address when jack has none.
		assertTrue(AppDriver.texts(exchange).contains("新增"));

		AppDriver.tap(exchange, R.id.activity_exchange_details_modified);
		UserAddrActivity address = AppDriver.startNext();
		assertTrue(AppDriver.texts(address).contains("新建收货地址"));
		fill(address, "杰克", "广州市天河区体育西路1号", "13800000010", "510620", "10010");
		AppDriver.tap(address, R.id.text_save);
		assertTrue(AppDriver.idleUntil(address::isFinishing, 10000));
		assertEquals("收货地址保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("广州市天河区体育西路1号", server.find("addresses", "user_id", "10").optString("address"));
		assertTrue(AppDriver.texts(exchange).containsAll(Arrays.asList("杰克", "广州市天河区体育西路1号", "510620")));
	}

	private static void fill(UserAddrActivity address, String name, String place, String phone, String zipcode, String qq) {
		((EditText) address.findViewById(R.id.text_addr_name)).setText(name);
		((EditText) address.findViewById(R.id.text_addr_addr)).setText(place);
		((EditText) address.findViewById(R.id.text_addr_phone)).setText(phone);
		((EditText) address.findViewById(R.id.text_addr_postcode)).setText(zipcode);
		((EditText) address.findViewById(R.id.text_qq_contact)).setText(qq);
	}

	@Test
	public void tooLowAScoreAndASoldOutItemAreRefused() throws Exception {
		AppDriver.loginAs("jack", "secret10");
		PointStoreActivity store = openStore();
		tapExchange(store, "10元话费充值卡");
		// This is jack's stored score, which is below the price of 100.
		assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());
		// The T-shirt's stock is 0.
		tapExchange(store, "糗堂定制T恤");
		assertEquals(store.getString(R.string.toast_exchange_num_is_null), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());

		// the score falls below the price after the exchange screen opened: the server refuses the order
		jack.put("user_score", 1000);
		withAddress();
		ExchangeDetailsActivity exchange = openExchange(store, "10元话费充值卡");
		// The screen's own check already passed with 1000, so only the server can refuse the order
		// at 50.
		jack.put("user_score", 50);
		AppDriver.tap(exchange, R.id.activity_exchange_details_exchange_buy);
		assertTrue(AppDriver.toasted("积分不足"));
		// A refused order leaves the screen open and changes nothing: the score, the stock of 50
		// and the orders stay as they were.
		assertFalse(exchange.isFinishing());
		assertEquals(50, jack.optInt("user_score"));
		assertEquals(50, server.find("mall_items", "item_id", "1").optInt("num"));
		assertNull(server.find("mall_orders", "user_id", "10"));
	}

	@Test
	public void noOrderWithoutAnAddressAndNoAddressWithAnEmptyField() throws Exception {
		jack.put("user_score", 1000);
		AppDriver.loginAs("jack", "secret10");
		ExchangeDetailsActivity exchange = openExchange("10元话费充值卡");
		AppDriver.tap(exchange, R.id.activity_exchange_details_exchange_buy);
		// The refusal is only a toast, so this runs the app for 1 s before reading it.
		AppDriver.idleUntil(() -> false, 1000);
		assertEquals("请先填写收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(server.find("mall_orders", "user_id", "10"));

		AppDriver.tap(exchange, R.id.activity_exchange_details_modified);
		UserAddrActivity address = AppDriver.startNext();
		fill(address, "", "广州市天河区体育西路1号", "13800000010", "510620", "10010");
		AppDriver.tap(address, R.id.text_save);
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		// "1380000001" has ten digits, one short of a mobile number's eleven.
		fill(address, "杰克", "广州市天河区体育西路1号", "1380000001", "510620", "10010");
		AppDriver.tap(address, R.id.text_save);
		assertEquals("电话号码输入有误~", ShadowToast.getTextOfLatestToast());
		AppDriver.idleUntil(() -> false, 1000);
		// After both refusals the form stays open and no address row is written.
		assertFalse(address.isFinishing());
		assertNull(server.find("addresses", "user_id", "10"));
	}

	@Test
	public void theAddressFormFromThePersonalInfoLoadsTheSavedAddress() throws Exception {
		withAddress();
		AppDriver.loginAs("jack", "secret10");
		Activity info = AppDriver.open(AppDriver.mineTab(), R.id.fragment_person_info_layout);
		AppDriver.tap(info, R.id.activity_user_info_update_addr);
		UserAddrActivity address = AppDriver.startNext();
		EditText place = address.findViewById(R.id.text_addr_addr);
		// The form is filled from the server after it opens, so this waits for the address text.
		assertTrue(AppDriver.idleUntil(() -> "广州市天河区体育西路1号".equals(place.getText().toString()), 10000));
		assertEquals("杰克", ((EditText) address.findViewById(R.id.text_addr_name)).getText().toString());
		assertTrue(AppDriver.texts(address).contains("修改地址"));
	}
}
