/*
 * Collects a phone number and a verification code for claiming a gift. The get-code button
 * validates the number, starts a CountDownHandler chain and sends the code request. The
 * close-position button, relabelled to obtain, calls submit; submit validates both fields and, if
 * they pass, dismisses the dialog and passes the trimmed values to the ExchangeListener. Fields
 * shared with the helper classes are package-private.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;

public class VerifyDialog extends GiftDialog {
	/**
	 * Null until startCountDown runs; each call replaces it, so removeMessages on it only affects
	 * the latest chain.
	 */
	Handler countDownHandler;
	TextView getCodeButton;
	/**
	 * Must stay 1: CountDownHandler handles only what=1, and SecurityCodeRequestCallback removes
	 * and sends what=1.
	 */
	private final int countDownWhat = 1;
	EditText accountInput;
	private EditText codeInput;
	private TextView closeButton;
	private ExchangeListener callback;
	Context context4;
	/**
	 * Created in initView, so submit and the get-code listener depend on the dialog having been
	 * shown.
	 */
	InputValidator inputHelper;

	public VerifyDialog(Context context4, ExchangeListener callback) {
		super(context4);
		this.context4 = context4;
		this.callback = callback;
	}

	final void startCountDown() {
		countDownHandler = new CountDownHandler(this);

		// The first tick arrives after one second, so the button shows 60 only then; the caller
		// has already made it unclickable.
		int countDown = 60;// countdown
		countDownHandler.sendMessageDelayed(
				countDownHandler.obtainMessage(countDownWhat, countDown, 0),
				1000);
	}

	final void submit() {
		// The phone number is checked before the code. An invalid field is only made focusable
		// again, and the dialog stays open.
		if (!inputHelper.isValidPhone(accountInput)) {
			accountInput.setFocusable(true);
			accountInput.setFocusableInTouchMode(true);
		} else if (!inputHelper.isValidCaptcha(codeInput)) {
			codeInput.setFocusable(true);
			codeInput.setFocusableInTouchMode(true);
		} else {
			// The dialog is dismissed before the callback runs, so the listener sees it already
			// gone; callback must not be null.
			dismissDialog();

			callback.onSubmit(accountInput.getText().toString().trim(),
					codeInput.getText().toString().trim());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.dlg_get_security_code_on_get_gift;
	}

	@Override
	public void initView(View view) {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		accountInput = (EditText) view
				.findViewById(R.id.dialog_get_gift_layout_account);
		codeInput = (EditText) view.findViewById(R.id.dialog_get_gift_layout_code);
		closeButton = (TextView) view.findViewById(R.id.dialog_close);
		getCodeButton = (TextView) view
				.findViewById(R.id.dialog_get_gift_layout_get_code);
		View inputAccountClearView = view
				.findViewById(R.id.dialog_get_gift_layout_account_clear);
		View inputSecurityCodeClearView = view
				.findViewById(R.id.dialog_get_gift_layout_code_clear);

		titleText.setText(context4.getString(R.string.dialog_get_gift));
		closeButton.setText(context4.getString(R.string.text_obtain));

		int black = context4.getResources().getColor(R.color.black);
		int gray = context4.getResources().getColor(R.color.common_text_gray);

		// set input
		inputHelper = new InputValidator();
		// set account layout
		inputHelper.hideOnTextChange(inputAccountClearView, accountInput);
		inputHelper.setClearOnClick(inputAccountClearView, accountInput);
		inputHelper.limitLength(accountInput, black, gray);

		// set code layout
		inputHelper.hideOnTextChange(inputSecurityCodeClearView, codeInput);
		inputHelper.setClearOnClick(inputSecurityCodeClearView, codeInput);
		inputHelper.limitLength(codeInput, black, gray);

		// get code button click
		getCodeButton.setOnClickListener(new SecurityCodeGetListener(this));

		closeButton.setOnClickListener(new SecurityCodeCloseListener(this));
	}

	public void dismissDialog() {
		dismiss();
	}

}
