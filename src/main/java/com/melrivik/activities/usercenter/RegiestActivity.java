/*
 * Runs the registration screen. The fields are wired to InputValidator helpers, and a get-code
 * button requests an SMS code and counts down through handler messages. The submit path validates
 * the fields, hashes the password and shows the loading dialog, after which onLoadingShown sends
 * the register request with the stored values. removeContentViews undoes the listeners, the
 * handler messages and the third-party login helper set up in initViews.
 */
package com.melrivik.activities.usercenter;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.net.request.CheckCodeRequest;
import com.melrivik.net.request.RegisterRequest;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.Md5Utils;
import com.melrivik.widget.LoginPresenter;

public class RegiestActivity extends TitleActivity {

    /**
     * Trimmed field values captured by initStatusBar and read later by onLoadingShown; after a
     * successful check, passwordText holds the MD5 hash.
     */
    private String accountText;
    private String nicknameText;
    private String passwordText;
    private String codeText;
    private String inviteText;

    private View permissionView;
    private TextView getCodeButton;
    EditText accountEdit;
    private EditText codeEdit;
    private EditText inviteEdit;
    private EditText passwordEdit;
    private EditText nicknameEdit;

    /**
     * Live requests, kept so removeContentViews can drop them.
     */
    CheckCodeRequest smsRequest;
    RegisterRequest registerRequest;

    private LoginPresenter thirdPartyLoginView;
    InputValidator inputValidator;

    @Override
    protected void removeContentViews() {
        // Removing all callbacks and messages stops a running countdown from updating the button
        // after teardown.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        accountEdit = null;
        codeEdit = null;
        passwordEdit = null;
        nicknameEdit = null;
        if(getCodeButton != null){
            getCodeButton.setOnClickListener(null);
            getCodeButton = null;
        }
        if(permissionView != null){
            permissionView.setOnClickListener(null);
            permissionView = null;
        }
        smsRequest = null;
        registerRequest = null;
        // The field is cleared after release, so a second teardown skips this block.
        if(thirdPartyLoginView != null){
            thirdPartyLoginView.stopLoginHelper();
            thirdPartyLoginView.release();
            thirdPartyLoginView = null;
        }
        super.removeContentViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regiest_layout;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_regiest);
    }

    @Override
    protected void initViews() {
        // textBkg and linkText are the two colors passed to limitLength for every field.
        int textBkg = getResources().getColor(R.color.black);
        int linkText = getResources().getColor(R.color.common_textcolor);
        inputValidator = new InputValidator();

        accountEdit = (EditText) findViewById(R.id.activity_regiest_layout_account);
        View accountClear = findViewById(R.id.activity_regiest_layout_account_clear);
        // The account, code, nickname and invite fields each get the same three hooks tied to
        // their clear button; the password field gets a show-password toggle instead.
        inputValidator.hideOnTextChange(accountClear, accountEdit);
        inputValidator.setClearOnClick(accountClear, accountEdit);
        inputValidator.limitLength(accountEdit, textBkg, linkText);

        codeEdit = (EditText) findViewById(R.id.activity_regiest_layout_code);
        View codeClear = findViewById(R.id.activity_regiest_layout_code_clear);
        inputValidator.hideOnTextChange(codeClear, codeEdit);
        inputValidator.setClearOnClick(codeClear, codeEdit);
        inputValidator.limitLength(codeEdit, textBkg, linkText);

        passwordEdit = (EditText) findViewById(R.id.activity_regiest_layout_password);
        View showPassword = findViewById(R.id.activity_regiest_layout_show_password);
        inputValidator.bindPasswordToggle(showPassword, passwordEdit);
        inputValidator.limitLength(passwordEdit, textBkg, linkText);

        nicknameEdit = (EditText) findViewById(R.id.activity_regiest_layout_nickname);
        View nickClear = findViewById(R.id.activity_regiest_layout_nickname_clear);
        inputValidator.hideOnTextChange(nickClear, nicknameEdit);
        inputValidator.setClearOnClick(nickClear, nicknameEdit);
        inputValidator.limitLength(nicknameEdit, textBkg, linkText);

        inviteEdit = (EditText) findViewById(R.id.activity_regiest_layout_invite);
        View inviteClear = findViewById(R.id.activity_regiest_layout_invite_clear);
        inputValidator.hideOnTextChange(inviteClear, inviteEdit);
        inputValidator.setClearOnClick(inviteClear, inviteEdit);
        inputValidator.limitLength(inviteEdit, textBkg, linkText);

        getCodeButton = (TextView) findViewById(R.id.activity_regiest_layout_get_code);
        getCodeButton.setOnClickListener(new RegisterSendCodeClick(this));
        findViewById(R.id.activity_regiest_layout_regiest).setOnClickListener(new RegisterSubmitClick(this));

        permissionView = findViewById(R.id.activity_regiest_layout_user_permission);
        permissionView.setOnClickListener(new RegisterGoLoginClick(this));

        // The third-party login presenter receives the activity handler, the same one the
        // countdown uses.
        thirdPartyLoginView = new LoginPresenter(this, findViewById(R.id.activity_login_layout_other_type), handler);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only what 1, the countdown tick, is handled here; every message still goes on to the
        // base class.
        switch (msg.what){
            case 1:
                // arg1 holds the seconds left before the code can be requested again
                int count = msg.arg1;
                // Example: arg1 of 60 shows 60 and queues 59 a second later. After 60 ticks arg1
                // reaches 0, and the button is clickable again with its normal label.
                if(count == 0){
                    getCodeButton.setClickable(true);
                    getCodeButton.setText(R.string.text_get_code);
                }else{
                    getCodeButton.setClickable(false);
                    getCodeButton.setText(getString(R.string.text_get_code_later, count));
                    // Each tick reschedules itself 1000 ms ahead with one second less.
                    handler.sendMessageDelayed(handler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLoadingShown() {
        // Uses the values stored by initStatusBar, so that method must fill them before the dialog
        // appears; the password passed here is the hash.
        registerRequest = new RegisterRequest(context, accountText,
                nicknameText, passwordText, codeText, inviteText, new RegisterResultCallback(this));
        registerRequest.execute();
    }

    /**
     * Fields are checked in the order phone, code, password, nickname, invite. The first failing
     * field is made focusable and the method returns without showing the dialog, so no request is
     * sent.
     */
    final void initStatusBar() {
        // Values are read before validation, so they are stored even when a check fails.
        accountText = accountEdit.getText().toString().trim();
        nicknameText = nicknameEdit.getText().toString().trim();
        passwordText = passwordEdit.getText().toString().trim();
        codeText = codeEdit.getText().toString().trim();
        inviteText = inviteEdit.getText().toString().trim();
        if (!inputValidator.isValidPhone(accountEdit)) {
            accountEdit.setFocusable(true);
            accountEdit.setFocusableInTouchMode(true);
            return;
        }
        if (!inputValidator.isValidCaptcha(codeEdit)) {
            codeEdit.setFocusable(true);
            codeEdit.setFocusableInTouchMode(true);
            return;
        }
        if (!inputValidator.isValidPassword(passwordEdit)) {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            return;
        }
        if (!inputValidator.isValidNickname(nicknameEdit)) {
            nicknameEdit.setFocusable(true);
            nicknameEdit.setFocusableInTouchMode(true);
            return;
        }
        if (!inputValidator.isValidInviteCode(inviteEdit)) {
            inviteEdit.setFocusable(true);
            inviteEdit.setFocusableInTouchMode(true);
            return;
        }
        // the password is sent hashed
        passwordText = Md5Utils.md5String(passwordText);
        showLoadingDialog(getString(R.string.dialog_regiest));
    }

    void requestSmsCode(String mobile) {
        // The fixed purpose value register goes with the mobile number, and RegisterSmsCallback
        // receives the result.
        smsRequest = new CheckCodeRequest(context, mobile, "register", new RegisterSmsCallback(this));
        smsRequest.execute();
    }
}
