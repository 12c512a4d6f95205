/*
 * Shows a 30-second countdown while root permission is sought. A Handler redelivers what=1
 * messages to handleCountDown once per second. When the count hits zero, the dialog shows a
 * failure text and reveals a retry button whose action depends on the API level; the go button is
 * available throughout. stopCountDown ends the chain and dismisses the dialog.
 */
package com.melrivik.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;

public class RootPermissionDialog extends GiftDialog {
	RootPermissionCallback callback;
	private TextView countDownText;
	private LinearLayout retryLayout;
	private TextView retryButton, goButton;
	/**
	 * Cleared only by stopCountDown; while it is false, no further ticks are queued.
	 */
	private boolean counting = true;
	@SuppressLint("HandlerLeak")
	private Handler handler = new RootPermissionHandler(this);
	private Context context5;

	public RootPermissionDialog(Context context5, RootPermissionCallback callback) {
		super(context5);
		this.context5 = context5;
		this.callback = callback;
	}

	final void handleCountDown(Message msg) {
		switch (msg.what) {
		case 1:
			// The next tick is queued before the text update. For example, 30 queues 29 one second
			// later, and 1 queues 0, which queues nothing.
			if (counting && msg.arg1 > 0) {
				handler.sendMessageDelayed(
						handler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
			}

			if (msg.arg1 == 0) {
				countDownText.setText(context5.getResources().getString(
						R.string.text_root_fail));
				countDownText.setTextSize(18);
				// Below Lollipop the button restarts the countdown and calls onRetry; from
				// Lollipop on it calls onContinue.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					retryLayout.setVisibility(View.VISIBLE);
					retryButton.setText(R.string.text_retry);
					retryButton
							.setOnClickListener(new RootRetryListener(this));
				} else {
					retryLayout.setVisibility(View.VISIBLE);
					retryButton.setText(R.string.text_open_continue);
					retryButton.setOnClickListener(new RootContinueListener(this));
				}
			} else {
				countDownText.setText(context5.getString(
						R.string.text_count_down, msg.arg1));
			}
			break;

		default:
			break;
		}
	}

	final void resetCountDown() {
		retryLayout.setVisibility(View.GONE);
		retryButton.setText(R.string.text_retry);
		countDownText.setTextSize(40);
		countDownText.setText(context5.getString(R.string.text_count_down, 30));
		// A zero delay shows 30 at once. Retry is visible only after a chain has reached 0, so a
		// reset never runs two chains at the same time.
		handler.sendMessageDelayed(handler.obtainMessage(1, 30, 0), 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dlg_get_root_permission;
	}

	@Override
	public void initView(View view) {
		countDownText = (TextView) view.findViewById(R.id.tv_count_down);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText(R.string.dialog_get_root_permission);

		retryLayout = (LinearLayout) view.findViewById(R.id.layout_retry);
		retryButton = (TextView) view.findViewById(R.id.dialog_sure);
		retryButton.setText(R.string.text_retry);

		goButton = (TextView) view.findViewById(R.id.dialog_close);
		goButton.setText(R.string.text_go_root);
		goButton.setOnClickListener(new RootGoListener(this));
		// Starts the countdown as soon as the views exist, that is, on first show.
		resetCountDown();
	}

	@Override
	public GiftDialog showDialog() {
		return showAndReturn();
	}

	public RootPermissionDialog showAndReturn() {
		show();
		return this;
	}

	public void stopCountDown() {
		counting = false;
		dismiss();
	}
}
