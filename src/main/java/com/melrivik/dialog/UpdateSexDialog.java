/*
 * Lets the user pick a sex with two radio buttons. The initial value preselects one, and
 * SexCheckedChangeListener keeps the sex field current. Confirm passes that field to
 * OnSexSelectedListener, while cancel only dismisses.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrivik.R;

public class UpdateSexDialog extends GiftDialog {

    // 1 = man, 2 = woman
    int sex = 1;
    private TextView titleView;
    private RadioGroup sexGroup;
    RadioButton manRadio, womanRadio;
    private TextView confirmView;
    private TextView closeView;
    OnSexSelectedListener listener;

    /**
     * A passed 0 keeps the default 1, so the man button starts checked; any other value is stored
     * as given.
     */
    public UpdateSexDialog(Context context, int sex, OnSexSelectedListener listener) {
        super(context);
        this.listener = listener;
        if (sex != 0) {
            this.sex = sex;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_user_sex_layout;
    }

    @Override
    public void initView(View root) {
        // Clearing FLAG_ALT_FOCUSABLE_IM allows the input method to interact with this dialog's
        // window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        titleView = (TextView) findViewById(R.id.dialog_title);
        sexGroup = (RadioGroup) findViewById(R.id.dialog_update_sex_radiogroup);
        manRadio = (RadioButton) findViewById(R.id.dialog_update_sex_man);
        womanRadio = (RadioButton) findViewById(R.id.dialog_update_sex_women);
        confirmView = (TextView) findViewById(R.id.dialog_sure);
        closeView = (TextView) findViewById(R.id.dialog_close);

        titleView.setText(R.string.text_select_sex_please);
        // A value other than 1 or 2 leaves both buttons unchecked, and sex keeps that value until
        // the user checks one.
        if (sex == 1) {
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
        } else if (sex == 2) {
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
        }
        // Attached after the initial setChecked calls, so presetting the buttons does not go
        // through the listener.
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
        confirmView.setOnClickListener(new SexConfirmListener(this));
        closeView.setText(R.string.text_cancel);
        closeView.setOnClickListener(new SexCancelListener(this));
    }

}
