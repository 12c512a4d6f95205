/*
 * Screen showing one gift, identified by the gift_id extra. onContextReady loads its details
 * through UserInfoLoader and GiftInfoLoadCallback. The action button's listener calls obtainGift,
 * which sends a VideoInfoLoader with empty code and msg to GiftExchangeCallback, while
 * requestObtain sends the same loader with a given code and msg to GiftReceiveCallback.
 * updateButtonState maps the gift's status to the button's look and shows the serial number as the
 * cd key, which the copy button copies. removeContentViews dismisses firstDialog, secondDialog and
 * thirdDialog, detaches listeners and drops the views and state.
 */
package com.melrivik.activities.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.bean.GiftDetailBean;
import com.melrivik.data.remote.model.UserInfoLoader;
import com.melrivik.data.remote.model.VideoInfoLoader;
import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.dialog.VerifyDialog;

//礼品信息
public class GiftInfoActivity extends TitleLoadingActivity {
	ImageView iconView;
	TextView giftNameView;
	TextView giftInfoView;
	TextView companyInfoView;
	private TextView actionButton;
	private View cdKeyLayout;
	private View copyButton;
	private TextView cdKeyView;

	String giftId;
	GiftDetailBean gift;
	String cdKey;
	VideoInfoLoader obtainRequest;
	UserInfoLoader infoRequest;
	boolean obtaining;
	AmoyExchangeDialog firstDialog;
	CdkeyNoRemainDialog secondDialog;
	CdkeyObtainDialog thirdDialog;
	VerifyDialog giftDialog;
	
	//设置信息按钮
	final void setActionButton(int textRes, int colorRes, int backgroundRes,
			boolean clickable) {
		// Applies one complete button state at once: text, a color resolved through the context's
		// resources, the background, and whether taps register. updateButtonState passes one set
		// of these per gift status.
		this.actionButton.setText(textRes);
		this.actionButton.setTextColor(this.context.getResources().getColor(
				colorRes));
		this.actionButton.setBackgroundResource(backgroundRes);
		this.actionButton.setClickable(clickable);
	}

	// 礼品信息
	final void setInfoItem(int layoutId, int nameRes, String info) {
		// Each info row is a LinearLayout holding name and info TextViews under shared ids, so the
		// lookup is scoped to the row found by layoutId.
		LinearLayout itemLayout = (LinearLayout) findViewById(layoutId);
		((TextView) itemLayout
				.findViewById(R.id.activity_gift_info_layout_item_name))
				.setText(nameRes);
		((TextView) itemLayout
				.findViewById(R.id.activity_gift_info_layout_item_info))
				.setText(info);
	}

	final void requestObtain(String code, String msg) {
		// Stores the loader in obtainRequest, the same field obtainGift uses, so only the latest
		// of the two requests stays referenced.
		this.obtainRequest = new VideoInfoLoader(this.context, this.giftId, code,
				msg, new GiftReceiveCallback(this));
		this.obtainRequest.execute();
	}

	final void showCdKey(String cdKey) {
		// The key is kept in cdKey so GiftInfoCopyClickListener can put it on the clipboard, and
		// then the key row is revealed.
		this.cdKey = cdKey;
		this.cdKeyLayout.setVisibility(View.VISIBLE);
		this.cdKeyView.setText(cdKey);
	}

	final void updateButtonState() {
		// Status 0 gives the clickable text_obtain button and 1 the gray, unclickable got_gift
		// button. Status 2 gives the clickable text_amoy button and 3 the gray, unclickable
		// text_tao_soon button. Statuses 1 and 2 also show serialNum when it is non-empty, and any
		// other status leaves the button as it was.
		switch (this.gift.getStatus()) {
		case 0:
			setActionButton(R.string.text_obtain, R.color.common_basic_color,
					R.drawable.button_one_selector, true);
			break;
		case 1:
			setActionButton(R.string.got_gift, R.color.common_text_gray,
					R.drawable.button_four_normal, false);
			if (!TextUtils.isEmpty(this.gift.serialNum))
				showCdKey(this.gift.serialNum);
			break;
		case 2:
			setActionButton(R.string.text_amoy,
					R.color.common_blue_nor,
					R.drawable.button_two_selector, true);
			if (!TextUtils.isEmpty(this.gift.serialNum))
				showCdKey(this.gift.serialNum);
			break;
		case 3:
			setActionButton(R.string.text_tao_soon, R.color.common_text_gray,
					R.drawable.button_four_normal, false);
			break;
		}
	}
	
	final void obtainGift() {
		// The flag is set before the request goes out, so GiftInfoButtonClickListener skips
		// obtainGift on further taps while the flag stays set.
		this.obtaining = true;
		this.obtainRequest = new VideoInfoLoader(this.context, this.giftId, "",
				"", new GiftExchangeCallback(this));
		this.obtainRequest.execute();
	}
	
	@Override
	public int initStatusBar() {
		return R.id.activity_gift_info_layout;
	}

	@Override
	public void onContextReady(Context context) {
		// The activity's own context field is used rather than the argument, and giftId comes from
		// readIntent.
		this.infoRequest = new UserInfoLoader(this.context, this.giftId,
				new GiftInfoLoadCallback(this));
		this.infoRequest.execute();
	}

	@Override
	protected void initSwipeLayout() {
		// The title comes from the game_name extra, before any details are loaded.
		setTitle(getIntent().getStringExtra("game_name"));
	}

	@Override
	protected void initViews() {
		this.iconView = (ImageView) findViewById(R.id.activity_gift_info_layout_icon);
		this.giftNameView = (TextView) findViewById(R.id.activity_gift_info_layout_gift_name);
		this.giftInfoView = (TextView) findViewById(R.id.activity_gift_info_layout_gift_info);
		this.companyInfoView = (TextView) findViewById(R.id.activity_gift_info_layout_company_info);

		this.actionButton = (TextView) findViewById(R.id.activity_gift_info_layout_btn);
		this.actionButton.setOnClickListener(this.buttonClickListener);

		this.cdKeyLayout = findViewById(R.id.activity_gift_info_layout_cdkey_layout);
		this.copyButton = findViewById(R.id.activity_gift_info_layout_copy);
		this.copyButton.setOnClickListener(new GiftInfoCopyClickListener(this));
		this.cdKeyView = (TextView) findViewById(R.id.activity_gift_info_layout_cdkey);

		findViewById(R.id.activity_gift_info_layout_zone).setOnClickListener(
				new GiftInfoZoneClickListener(this));

		findViewById(R.id.activity_gift_info_layout_more).setOnClickListener(
				new GiftInfoMoreClickListener(this));
	}

	@Override
	public void onRetry() {
		// The content is shown again and the detail request re-sent with the same giftId.
		showContent();
		onContextReady(this.context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_info_layout;
	}

	@Override
	protected void removeContentViews() {
		// Each dialog is dismissed before its reference is dropped so none stays attached to the
		// window.
		if (this.firstDialog != null) {
			this.firstDialog.dismiss();
			this.firstDialog = null;
		}
		if (this.secondDialog != null) {
			this.secondDialog.dismiss();
			this.secondDialog = null;
		}
		if (this.thirdDialog != null) {
			this.thirdDialog.dismiss();
			this.thirdDialog = null;
		}
		this.iconView = null;
		this.giftNameView = null;
		this.giftInfoView = null;
		this.companyInfoView = null;
		// The click listener is detached before the view is dropped, since that listener holds a
		// reference to this activity.
		if (this.actionButton != null) {
			this.actionButton.setOnClickListener(null);
			this.actionButton = null;
		}
		this.cdKeyLayout = null;
		if (this.copyButton != null) {
			this.copyButton.setOnClickListener(null);
			this.copyButton = null;
		}
		this.cdKeyView = null;
		this.obtainRequest = null;
		this.infoRequest = null;
		this.gift = null;
		this.buttonClickListener = null;
		super.removeContentViews();
	}

	@Override
	protected void readIntent() {
		this.giftId = getIntent().getStringExtra("gift_id");
	}

	/**
	 * This field is initialised when the activity object is constructed, so it already exists when
	 * initViews attaches it to actionButton.
	 */
	private View.OnClickListener buttonClickListener = new GiftInfoButtonClickListener(
			this);
}
