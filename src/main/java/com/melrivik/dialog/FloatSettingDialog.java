/*
 * Prompts the user to enable the floating-view permission. The confirm button dismisses and calls
 * the FloatSettingCallback, the other button opens a system settings screen, and a check box
 * stores a boolean preference as soon as it changes. openPermissionSettings picks the settings
 * screen in steps, falling back to more general screens until one resolves. The views exist only
 * after GiftDialog's onCreate has run initView.
 */
package com.melrivik.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.PreferenceHelper;

import java.util.List;

public class FloatSettingDialog extends GiftDialog {
	FloatSettingCallback callback;
	private TextView closeButton, confirmButton;
	private CheckBox nextCheckBox;
	/**
	 * Created in the constructor, so it is ready before the check box can fire.
	 */
	PreferenceHelper prefHelper;
	private Context context3;
	private TextView promptText;
	private ImageView screenshotImage;

	public FloatSettingDialog(Context context3, FloatSettingCallback callback) {
		super(context3);
		this.context3 = context3;
		this.callback = callback;
		prefHelper = new PreferenceHelper(this.context3);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dlg_floatting_setting;
	}

	@Override
	public void initView(View view) {
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		titleText.setText(R.string.float_view_setting);

		promptText = (TextView) view.findViewById(R.id.txt_floatting_prompt);
		screenshotImage = (ImageView) view.findViewById(R.id.img_screenshot);
		// When AppUtils.isMiuiV6Or7() is true, a different prompt is shown and the screenshot is
		// hidden.
		if (AppUtils.isMiuiV6Or7()) {
			promptText.setText(R.string.dialog_floatting_prompt_miui6);
			screenshotImage.setVisibility(View.GONE);
		}

		confirmButton = (TextView) view.findViewById(R.id.dialog_sure);
		confirmButton.setText(R.string.text_opend);
		confirmButton.setOnClickListener(new FloatSettingConfirmListener(this));

		closeButton = (TextView) view.findViewById(R.id.dialog_close);
		// The close-position button is relabelled and opens settings instead of dismissing.
		closeButton.setText(R.string.text_settings_now);
		closeButton.setOnClickListener(new FloatSettingOpenListener(this));

		nextCheckBox = (CheckBox) view.findViewById(R.id.check_next);
		nextCheckBox
				.setOnCheckedChangeListener(new FloatSettingCheckListener(this));
	}

	@SuppressLint("InlinedApi")
	final void openPermissionSettings() {
		// The dialog is dismissed first in every case, so it is gone even if no settings screen
		// opens.
		dismiss();

		Intent intent;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // 9
			if (AppUtils.isMiuiV6Or7()) {
				// The vendor permission editor is tried only when isMiuiV6Or7 matches. Any
				// exception, such as ActivityNotFoundException, falls through to the app details
				// screen.
				try {
					intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
					intent.setClassName("com.miui.securitycenter",
							"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
					intent.putExtra("extra_pkgname", context3.getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context3.startActivity(intent);
					return;
				} catch (Exception ex) {
				}
			}
			intent = new Intent(
					android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", context3.getPackageName(), null);
			intent.setData(uri);
		} else { // 2.2 或以下
			intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		}

		// If nothing resolves the chosen intent, the general application settings list is tried
		// next. After that comes the top-level settings screen, which is started without a further
		// check.
		List<ResolveInfo> infos = context3.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
			infos = context3.getPackageManager().queryIntentActivities(intent,
					0);

			if (infos == null || infos.size() == 0) {
				intent = new Intent(Settings.ACTION_SETTINGS);
			}
		}
		// FLAG_ACTIVITY_NEW_TASK is required because context3 may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context3.startActivity(intent);
	}

	public FloatSettingDialog showAndReturn() {
		show();
		return this;
	}

	/**
	 * Overrides the base method so callers going through GiftDialog still get this instance back;
	 * showAndReturn gives the narrower type.
	 */
	@Override
	public GiftDialog showDialog() {
		return showAndReturn();
	}
}
