/*
 * Edits the user's shipping address. initViews fills the form from the address bean in the
 * session, and the save button validates the five fields and shows the loading dialog.
 * onLoadingShown then sends the stored values, with the bean's note, through TextFormRequest.
 * onContextReady and onRetry start a separate load through ShelfLoader, whose result goes to
 * AddressLoadCallback.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.bean.AddressBean;
import com.melrivik.data.remote.model.ShelfLoader;
import com.melrivik.data.remote.model.TextFormRequest;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.SessionManager;

public class UserAddrActivity extends TitleLoadingActivity {

    /**
     * Trimmed values captured by saveAddress for onLoadingShown to send.
     */
    String qqText;
    String nameText;
    String addressText;
    String phoneText;
    String postcodeText;
    private EditText qqEdit;
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText postcodeEdit;

    /**
     * Source of the initial form values and of the note sent back unchanged on save.
     */
    AddressBean addressBean;
    private ShelfLoader addressLoadRequest;
    private InputValidator inputValidator;
    TextFormRequest updateRequest;

    @Override
    protected void removeContentViews() {
        nameEdit = null;
        addressEdit = null;
        phoneEdit = null;
        postcodeEdit = null;
        addressBean = null;
        addressLoadRequest = null;
        updateRequest = null;
        super.removeContentViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_addr_layout;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initViews() {
        int textBkg = getResources().getColor(R.color.black);
        int linkText = getResources().getColor(R.color.common_textcolor);
        inputValidator = new InputValidator();

        nameEdit = (EditText) findViewById(R.id.text_addr_name);
        addressEdit = (EditText) findViewById(R.id.text_addr_addr);
        phoneEdit = (EditText) findViewById(R.id.text_addr_phone);
        postcodeEdit = (EditText) findViewById(R.id.text_addr_postcode);
        qqEdit = (EditText) findViewById(R.id.text_qq_contact);
        inputValidator.limitLength(nameEdit, textBkg, linkText);
        inputValidator.limitLength(addressEdit, textBkg, linkText);
        inputValidator.limitLength(phoneEdit, textBkg, linkText);
        inputValidator.limitLength(postcodeEdit, textBkg, linkText);
        inputValidator.limitLength(qqEdit, textBkg, linkText);
        findViewById(R.id.text_save).setOnClickListener(new AddressSubmitClick(this));

        // The form is filled as soon as the views exist, from the info stored in the session.
        addressBean = SessionManager.getInstance(context).getUserInfo();
        fillForm();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    /**
     * Returns the layout id of the edit content area.
     */
    @Override
    public int initStatusBar() {
        return R.id.activity_user_addr_edit_content;
    }

    @Override
    protected void onContextReady(Context cxt) {
        // The load request is created only when SessionManager reports no user id; otherwise the
        // form keeps the session values.
        if(!SessionManager.getInstance(context).hasUserId()){
            addressLoadRequest = new ShelfLoader(context, new AddressLoadCallback(this));
            addressLoadRequest.execute();
        }
    }

    @Override
    protected void onLoadingShown() {
        // Reads the fields stored by saveAddress, so saveAddress must run first. addressBean must
        // still be set, as its note is passed along unchanged.
        updateRequest = new TextFormRequest(context, nameText, phoneText,
                addressText, postcodeText, qqText, addressBean.note, new AddressUpdateCallback(this));
        updateRequest.execute();
    }

    /**
     * Fills every field from addressBean, which must not be null. The QQ field is left as it is
     * when the stored value is empty, and the content view is shown afterward.
     */
    final void fillForm() {
        nameEdit.setText(addressBean.name);
        addressEdit.setText(addressBean.address);
        phoneEdit.setText(addressBean.phone);
        postcodeEdit.setText(addressBean.zipcode);
        if (!TextUtils.isEmpty(addressBean.qq)) {
            qqEdit.setText(addressBean.qq);
        }
        showContent();
    }

    /**
     * Values are stored first, then checked in the order name, address, phone, postcode, QQ. The
     * first failure makes a field focusable and returns, so the dialog and request are skipped.
     */
    final void saveAddress() {
        nameText = nameEdit.getText().toString().trim();
        addressText = addressEdit.getText().toString().trim();
        phoneText = phoneEdit.getText().toString().trim();
        postcodeText = postcodeEdit.getText().toString().trim();
        qqText = qqEdit.getText().toString().trim();
        if(!inputValidator.isValidRecipient(nameEdit)){
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            return;
        }
        if(!inputValidator.isValidAddress(addressEdit)){
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            return;
        }
        if(!inputValidator.isValidPhone(phoneEdit)){
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            return;
        }
        if(!inputValidator.isValidPostcode(postcodeEdit)){
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            return;
        }
        if(!inputValidator.isValidQq(qqEdit)){
            qqEdit.setFocusable(true);
            qqEdit.setFocusableInTouchMode(true);
            return;
        }
        // Reaching this line means every check passed.
        showLoadingDialog(getResources().getString(R.string.load_update_address));
    }
}
