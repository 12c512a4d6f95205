/*
 * First step of password recovery: the user enters a phone number and an SMS code, can request a
 * code, and moves on to the new-password screen. The get-code and next-step clicks are handled by
 * listener objects that call requestCode and submit. A message with what 1 drives the resend
 * countdown on the get-code button. The second screen is opened for result so that its success
 * also closes this one.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.net.request.CheckCodeRequest;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.InputValidator;

/**
 * 找回密码第一步(账号和短信验证码)
 */
public class GetbackPasswordBeginActivity extends TitleActivity {

   EditText accountInput;

   private EditText codeInput;

   private TextView getCodeButton;

   CheckCodeRequest requestTask;

   InputValidator inputValidator;

   /**
    * 点击下一步
    */
   final void submit() {
      String account = accountInput.getText().toString().trim();
      String code = codeInput.getText().toString().trim();
      // The phone is checked first, then the code; only the first invalid field is made focusable,
      // and nothing is opened.
      if (!inputValidator.isValidPhone(accountInput)) {
         accountInput.setFocusable(true);
         accountInput.setFocusableInTouchMode(true);
      } else if (!inputValidator.isValidCaptcha(codeInput)) {
         codeInput.setFocusable(true);
         codeInput.setFocusableInTouchMode(true);
      }else {
         // Passes the trimmed account and code on with request code 2, which onActivityResult
         // watches for.
         AppNavigator.openGetbackPasswordSubmit(this, account, code, 2);
      }
   }

   /**
    * 获取短信验证码
    */
   void requestCode(String account) {
      // Sends the account with the "find_pwd" scene; the reply goes to GetbackSmsCallback with
      // this activity.
      requestTask = new CheckCodeRequest(context, account, "find_pwd",
            new GetbackSmsCallback(this));
      requestTask.execute();
   }

   @Override
   protected boolean handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            // 验证码倒计时，每秒更新一次
            if (msg.arg1 == 0) {
               getCodeButton.setClickable(true);
               getCodeButton.setText(R.string.text_get_code);
            } else {
               getCodeButton.setClickable(false);
               getCodeButton.setText(getString(R.string.text_get_code_later,
                     msg.arg1));
               // Each tick schedules the next a second later with one less: starting at 3 it shows
               // 3, 2 and 1, then re-enables about three seconds later.
               Message m = handler.obtainMessage(
                     1, msg.arg1 - 1, 0);
               handler.sendMessageDelayed(m, 1000);
            }
            break;
         default:
            break;
      }
      // Every message, countdown ticks included, is also passed to the base handler.
      return super.handleMessage(msg);
   }

   @Override
   protected void initSwipeLayout() {
      setTitle(R.string.text_getback_password);
   }

   @Override
   protected void initViews() {
      int textNormal = getResources().getColor(R.color.black);
      int textError = getResources().getColor(R.color.common_text_gray);
      inputValidator = new InputValidator();
      accountInput = (EditText) findViewById(R.id.activity_getback_layout_account);
      View clearAccount = findViewById(R.id.activity_getback_layout_account_clear);
      inputValidator.hideOnTextChange(clearAccount, accountInput);
      inputValidator.setClearOnClick(clearAccount, accountInput);
      inputValidator.limitLength(accountInput, textNormal, textError);

      codeInput = (EditText) findViewById(R.id.activity_getback_layout_code);
      View clearCode = findViewById(R.id.activity_getback_layout_code_clear);
      inputValidator.hideOnTextChange(clearCode, codeInput);
      inputValidator.setClearOnClick(clearCode, codeInput);
      inputValidator.limitLength(codeInput, textNormal, textError);
      
      getCodeButton = (TextView) findViewById(R.id.activity_getback_layout_get_code);
      getCodeButton.setOnClickListener(new GetbackSendCodeClick(this));
      findViewById(R.id.activity_getback_layout_password).setOnClickListener(
            new GetbackNextClick(this));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_getback_password_layout;
   }

   @Override
   protected void removeContentViews() {
      super.removeContentViews();
      if (handler != null) {
         // Pending countdown ticks are removed so no delayed tick touches the button after it is
         // released.
         handler.removeCallbacksAndMessages(null);
         handler = null;
      }
      accountInput = null;
      codeInput = null;
      if (getCodeButton != null) {
         getCodeButton.setOnClickListener(null);
         getCodeButton = null;
      }
      requestTask = null;
      inputValidator = null;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode,
         Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful return from the submit step closes this screen; backing out of it leaves
      // this step open.
      if (resultCode == RESULT_OK && requestCode == 2) {
         finish();
      }
   }

}
