/*
 * Shows and edits the logged-in user's profile: initData fills the avatar, nickname, signature and
 * sex from the session user, and each row opens its own click handler. A new avatar comes back
 * through onActivityResult, where it is cropped, scaled and sent as a base64 JPEG through
 * updateUserInfo. updateUserInfo builds a FetchDetailBean request with a matching
 * UserInfoUpdateCallback. removeContentViews closes every dialog the screen may hold before
 * dropping its views.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.dialog.AvatarDialog;
import com.melrivik.dialog.SignatureDialog;
import com.melrivik.dialog.UpdateNicknameDialog;
import com.melrivik.dialog.UpdatePasswordDialog;
import com.melrivik.dialog.UpdateSexDialog;
import com.melrivik.data.remote.model.FetchDetailBean;
import com.melrivik.utils.FileUtils;
import com.melrivik.utils.ImageCropper;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.SessionManager;

import java.io.ByteArrayOutputStream;

public class UserInfoActivity extends TitleActivity {

    private View nicknameLayout;
    private View sexLayout;
    private View iconLayout;
    private View passwordLayout;
    private View signatureLayout;

    private ImageView iconView;
    TextView sexView;
    TextView nicknameView;
    TextView signatureView;

    /**
     * Session user read in initData; when it is null, the views keep their layout defaults.
     */
    UserInfoBean2 userBean;

    /**
     * Open dialogs, each dismissed and cleared on teardown by one of the helpers below.
     */
    AvatarDialog nicknameDialog;
    UpdateSexDialog signatureDialog;
    UpdateNicknameDialog loadingDialog3;
    UpdatePasswordDialog inputDialog;

    /**
     * The most recent update request.
     */
    FetchDetailBean updateRequest;
    SignatureDialog sexDialog;

    @Override
    protected void removeContentViews() {
        // initStatusBar here dismisses loadingDialog3, so all five dialogs are closed before the
        // views are dropped.
        initStatusBar();
        dismissInputDialog();
        dismissNicknameDialog();
        dismissSexDialog();
        dismissSignatureDialog();
        iconLayout = null;
        iconView = null;
        nicknameLayout = null;
        nicknameView = null;
        passwordLayout = null;
        signatureLayout = null;
        signatureView = null;
        userBean = null;
        sexLayout = null;
        sexView = null;
        super.removeContentViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_user_info);
    }

    @Override
    protected void initViews() {
        // Each row gets a listener holding this activity; the address and logout rows are wired
        // without keeping a view field.
        iconLayout = findViewById(R.id.activity_user_info_icon_layout);
        iconLayout.setOnClickListener(new AvatarPickClick(this));
        iconView = (ImageView) findViewById(R.id.activity_user_info_icon);
        nicknameLayout = findViewById(R.id.activity_user_info_nickname_layout);
        nicknameLayout.setOnClickListener(new NicknameEditClick(this));
        nicknameView = (TextView) findViewById(R.id.activity_user_info_nickname);
        passwordLayout = findViewById(R.id.activity_user_info_update_password_layout);
        passwordLayout.setOnClickListener(new PasswordChangeClick(this));
        signatureLayout = findViewById(R.id.activity_user_info_signature_layout);
        signatureView = (TextView) findViewById(R.id.activity_user_info_signature);
        signatureLayout.setOnClickListener(new SignatureEditClick(this));
        sexLayout = findViewById(R.id.activity_user_info_sex_layout);
        sexView = (TextView) findViewById(R.id.activity_user_info_sex);
        sexLayout.setOnClickListener(new SexEditClick(this));
        findViewById(R.id.activity_user_info_update_addr).setOnClickListener(new CreateAddressClick(this));
        findViewById(R.id.acitivyt_user_info_logout).setOnClickListener(new LogoutClick(this));
    }

    @Override
    protected void initData() {
        userBean = SessionManager.getInstance(context).getUser();
        if(userBean != null){
            ImageUtils.displayImage(userBean.userIcon, iconView, ImageUtils.getAvatarOptions());
            nicknameView.setText(userBean.nickName);
            if(!TextUtils.isEmpty(userBean.signature)) signatureView.setText(userBean.signature);
            // Sex codes: 0 shows the choose prompt, 1 male, 2 female; any other value leaves the
            // text from the layout.
            if(userBean.sex == 0){
                sexView.setText(R.string.text_select_sex);
            }else if(userBean.sex == 1){
                sexView.setText(R.string.text_sex_man);
            }else if(userBean.sex == 2){
                sexView.setText(R.string.text_sex_women);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and data is used only after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        // 1: photo file, 2: picked image, 3: cropped avatar
        switch (requestCode) {
            // The camera case recreates the same big_avatar picture file and crops it, and the
            // picked-image case crops the returned uri. Both ask for a 100 by 100 crop and pass 3,
            // the value this switch treats as the cropped result.
            case 1:
                uri = Uri.fromFile(FileUtils.createPictureFile(context, Environment.DIRECTORY_PICTURES, "big_avatar"));
                ImageCropper.cropImage(context, uri, 100, 100, 3, "avatar");
                break;
            case 2:
                uri = data.getData();
                ImageCropper.cropImage(context, uri, 100, 100, 3, "avatar");
                break;
            case 3:
                // The cropped bitmap is read from the data extra; a missing bundle or bitmap ends
                // the case without a request.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    // Scaled again to 100 by 100, so the upload has a fixed size whatever the crop
                    // returned.
                    if (bitmap != null) bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    String encodeImage = "";
                    if (bitmap != null) {
                        iconView.setImageBitmap(bitmap);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        // Android's Base64.DEFAULT wraps lines, so the data URI contains line
                        // breaks.
                        encodeImage = "data:image/jpg;base64,"
                                + Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    }
                    // Only the avatar is sent; the other text fields are null and sex is 0.
                    if(!TextUtils.isEmpty(encodeImage)){
                        updateUserInfo(encodeImage, null, null, null, null, 0);
                    }
                }
                break;
        }
    }

    /**
     * Each call replaces updateRequest. The callback receives the same values as the request, so
     * it has them when the result arrives.
     */
    final void updateUserInfo(String avatar, String nickname, String newPassword,
                        String oldPassword, String signature, int sex) {
        updateRequest = new FetchDetailBean(context, avatar, nickname,
                newPassword, oldPassword, signature, sex,
                new UserInfoUpdateCallback(this, nickname, avatar,
                        newPassword, oldPassword, signature, sex));
        updateRequest.execute();
    }

    /**
     * Dismisses and clears loadingDialog3 if it is set; removeContentViews calls it.
     */
    final void initStatusBar() {
        if(loadingDialog3 != null){
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
    }

    /**
     * This and the three helpers below do nothing when their field is null and null it after
     * dismissing, so a second call does nothing.
     */
    final void dismissInputDialog() {
        if(inputDialog != null){
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    private void dismissNicknameDialog() {
        if(nicknameDialog != null){
            nicknameDialog.dismiss();
            nicknameDialog = null;
        }
    }

    private void dismissSexDialog() {
        if(sexDialog != null){
            sexDialog.dismiss();
            sexDialog = null;
        }
    }

    private void dismissSignatureDialog() {
        if(signatureDialog != null){
            signatureDialog.dismiss();
            signatureDialog = null;
        }
    }
}
