/*
 * Phone-and-password sign-in screen with links to registration and password recovery, plus a
 * LoginPresenter for other login types. attemptLogin validates the fields, hashes the password and
 * shows a loading dialog. onLoadingShown then sends a "normal" LoginRequest with the stored
 * values, and its result goes to LoginResultCallback. Leaving by back or through closeActivity
 * tells SessionManager that login was cancelled. A successful result for request code 1 is passed
 * on to the caller.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.net.request.LoginRequest;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.SessionManager;
import com.melrivik.widget.LoginPresenter;

/**
 * 登录界面
 */
public class LoginActivity extends TitleActivity {
   private EditText accountInput;
   private EditText passwordInput;
   private String account, password;
   private View loginButton;
   private LoginPresenter otherLoginView;
   /**
    * Shared with LoginPresenter; its pending callbacks are cleared on teardown.
    */
   private Handler mainHandler = new Handler();
   LoginRequest loginTask;
   private InputValidator validator;

   /**
    * 登录请求
    */
   private void startLogin(String type, String account, String pwd) {
      loginTask = new LoginRequest(context, type, account, pwd,
            new LoginResultCallback(this));
      loginTask.execute();
   }

   /**
    * 点击登录
    */
   public void attemptLogin() {
      account = accountInput.getText().toString().trim();
      // The password is trimmed before it is checked and hashed, so leading or trailing spaces
      // never become part of it.
      password = passwordInput.getText().toString().trim();

      if (!validator.isValidPhone(accountInput)) {
         accountInput.setFocusable(true);
         accountInput.setFocusableInTouchMode(true);
      } else if (!validator.isValidPassword(passwordInput)) {
         passwordInput.setFocusable(true);
         passwordInput.setFocusableInTouchMode(true);
      } else {
         // From here on the field holds only the MD5 hash, and that is what gets sent.
         password = Md5Utils.md5String(password);
         KeyboardUtils.hideKeyboard(this);
         showLoadingDialog(getString(R.string.dialog_login));
      }
   }

   @Override
   protected void initSwipeLayout() {
      setTitle(R.string.text_login);
   }

   @Override
   protected void initViews() {

      int textNormal = getResources().getColor(R.color.black);
      int textError = getResources().getColor(R.color.common_textcolor);
      validator = new InputValidator();
      accountInput = (EditText) findViewById(R.id.activity_login_layout_account);

      View clearAccount = findViewById(R.id.activity_login_layout_account_clear);
      validator.hideOnTextChange(clearAccount, accountInput);
      validator.setClearOnClick(clearAccount, accountInput);
      validator.limitLength(accountInput, textNormal, textError);

      passwordInput = (EditText) findViewById(R.id.activity_login_layout_password);
      View show = findViewById(R.id.activity_login_layout_show_password);
      validator.bindPasswordToggle(show, passwordInput);
      validator.limitLength(passwordInput, textNormal, textError);

      loginButton = findViewById(R.id.activity_login_layout_login);
      loginButton.setOnClickListener(new LoginActionClick(this));

      findViewById(R.id.activity_login_layout_2_regiest).setOnClickListener(
            new LoginRegisterClick(this));
      findViewById(R.id.activity_login_layout_2_getback_password)
            .setOnClickListener(new LoginForgetClick(this));

      otherLoginView = new LoginPresenter(this,
            findViewById(R.id.activity_login_layout_other_type), mainHandler);
   }

   @Override
   public void closeActivity() {
      // Goes through onBackPressed so the login-cancel notification is sent on this path too.
      onBackPressed();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_login_layout;
   }

   @Override
   protected void removeContentViews() {
      if (mainHandler != null) {
         // Callbacks are cleared before the presenter is released, so nothing posted earlier runs
         // after teardown.
         mainHandler.removeCallbacksAndMessages(null);
         mainHandler = null;
      }
      accountInput = null;
      passwordInput = null;
      if (loginButton != null) {
         loginButton.setOnClickListener(null);
         loginButton = null;
      }
      if (otherLoginView != null) {
         otherLoginView.release();
         otherLoginView = null;
      }
      loginTask = null;
      validator = null;
      super.removeContentViews();
   }

   @Override
   protected void onLoadingShown() {
      startLogin("normal", account, password);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode,
         Intent data) {
      // Request 1 with RESULT_OK is forwarded as this screen's result and ends it; any other
      // result is ignored here.
      if (requestCode == 1
            && resultCode == RESULT_OK) {
         setResult(RESULT_OK);
         finish();
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Runs after the base back handling, so the cancel notice follows the finish request.
      SessionManager.getInstance(this).notifyLoginCancel();
   }

}
