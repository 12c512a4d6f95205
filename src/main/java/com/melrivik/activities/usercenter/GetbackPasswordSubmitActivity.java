/*
 * Second step of password recovery: the user types a new password twice, and the phone number and
 * code from the first step arrive as extras. submit validates both fields, compares their MD5
 * hashes and, on a match, shows a loading dialog. The request itself is sent from onLoadingShown
 * with the fields submit stored, and its reply goes to GetbackResultCallback.
 */
package com.melrivik.activities.usercenter;

import android.view.View;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.net.request.GetBackPasswordRequest;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.ToastUtils;

/**
 * 找回密码第二步(新密码)
 */
public class GetbackPasswordSubmitActivity extends TitleActivity {

   private EditText passwordInput;
   private EditText confirmInput;
   private String username, password, checkCode;
   private GetBackPasswordRequest submitTask;
   private InputValidator validator;

   /**
    * 确定
    */
   final void submit() {
      // Re-read from the field on every submit, so an earlier attempt never leaves a hashed value
      // to be hashed again.
      password = passwordInput.getText().toString();
      String confirm = confirmInput.getText().toString();
      username = getIntent().getStringExtra("username");
      checkCode = getIntent().getStringExtra("checkcode");
      if (!validator.isValidPassword(passwordInput)) {
         passwordInput.setFocusable(true);
         passwordInput.setFocusableInTouchMode(true);
      } else {
         // Hashed before the confirm field is checked; both values are hashed the same way, so
         // equal texts give equal hashes.
         password = Md5Utils.md5String(password);
         if (!validator.isValidPassword(confirmInput)) {
            confirmInput.setFocusable(true);
            confirmInput.setFocusableInTouchMode(true);
         } else {
            confirm = Md5Utils.md5String(confirm);
            // A mismatch only shows a toast; no dialog appears and nothing is sent.
            if (!password.equals(confirm)) {
               ToastUtils.showLongToast(context, R.string.toast_password_not_uniform);
               return;
            } else {
               showLoadingDialog(getString(R.string.dialog_getback_password));
            }
         }
      }
   }

   @Override
   protected void initSwipeLayout() {
      setTitle(R.string.text_getback_password);
   }

   @Override
   protected void initViews() {
      int textNormal = getResources().getColor(R.color.black);
      int textError = getResources().getColor(R.color.common_textcolor);
      validator = new InputValidator();
      passwordInput = (EditText) findViewById(R.id.activity_getback_layout_new_password);
      View show = findViewById(R.id.activity_getback_layout_show_new_password);
      validator.bindPasswordToggle(show, passwordInput);
      validator.limitLength(passwordInput, textNormal, textError);

      confirmInput = (EditText) findViewById(R.id.activity_getback_layout_new_password_again);
      View showAgain = findViewById(R.id.activity_getback_layout_show_new_password_again);
      validator.bindPasswordToggle(showAgain, confirmInput);
      validator.limitLength(confirmInput, textNormal, textError);

      findViewById(R.id.activity_getback_layout_password_submit)
            .setOnClickListener(new GetbackSubmitClick(this));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_getback_password_submit_layout;
   }

   @Override
   protected void removeContentViews() {
      passwordInput = null;
      confirmInput = null;
      submitTask = null;
      validator = null;
      super.removeContentViews();
   }

   @Override
   protected void onLoadingShown() {
      // Uses the username, hashed password and code set in submit, so it depends on submit having
      // run first.
      submitTask = new GetBackPasswordRequest(context, username, password,
            checkCode, new GetbackResultCallback(this));
      submitTask.execute();
   }

}
