/*
 * Provides text-styling helpers and EditText validators. The static helpers build spanned text:
 * sized through DensityUtils, joined together, or checked against a character pattern. Each
 * validator reads the field's text. On failure it shows a toast through ToastUtils, turns both the
 * text and the hint red, and returns false. No validator resets the colour when the input passes.
 * The setter methods attach listeners that are given this instance.
 */
package com.melrivik.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputValidator {

    public static final  SpannableString createSizedText(Context context,String string,
                                                          int textSize){
        SpannableString styledString=new SpannableString(string);
        // textSize is converted by DensityUtils.spToPx and spans the whole string; an empty
        // string gives an empty span.
        styledString.setSpan(new AbsoluteSizeSpan((int)DensityUtils.spToPx(context,textSize)),0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledString;
    }

    /**
     * Appending keeps any spans on the inputs. With no arguments the result is an empty builder.
     */
    public static final SpannableStringBuilder concatText(CharSequence... charSequences) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < charSequences.length; i++) {
            builder.append(charSequences[i]);
        }
        return builder;
    }
    public static final boolean isAlphanumeric(String str){
        // The pattern needs at least one character, so an empty string returns false. Underscore
        // and slash also pass: "ab_1/2" matches, but "ab-1" does not.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9_/]+");
        return pattern.matcher(str).matches();
    }

    public final SpannableString colorText(String text,int color){
        return colorRange(text,color,0,text.length());
    }

    /**
     * start and end must lie within 0..text.length() with start <= end, or setSpan throws.
     */
    public final SpannableString colorRange(String text,int color,int start,int end){
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(color),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public void setClearOnClick(View clearButton, final EditText input) {
        clearButton.setOnClickListener(new ClearClickListener(this, clearButton, input));
    }

    /**
     * The watcher receives max before start, the reverse of this method's parameter order.
     */
    public void limitLength(EditText input, int start, int max) {
        input.addTextChangedListener(new MaxLengthWatcher(this, input, max, start));
    }

    /**
     * Only the character count is checked, so any 11 characters pass, whether or not they are
     * digits.
     */
    public boolean isValidPhone(EditText editText) {
        if (editText.getText().toString().length() == 11) {
            return true;
        } else {
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            ToastUtils.showToast(editText.getContext(), "电话号码输入有误~");
        }
        return false;
    }

    public void hideOnTextChange(View viewToHide, EditText editText) {
        editText.addTextChangedListener(new HideOnTextChangeWatcher(this, viewToHide));
    }

    /**
     * Accepts lengths 6 through 18 inclusive. For example, 5 characters gives the too-short toast
     * and 19 gives the too-long toast.
     */
    public boolean isValidPassword(EditText editText) {
        int length = editText.getText().toString().length();
        if (length < 6) {
            ToastUtils.showToast(editText.getContext(), "密码长度必须大于等于6个字~");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
        } else if (length > 18) {
            ToastUtils.showToast(editText.getContext(), "密码长度小于18个字~");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
        } else {
            return true;
        }
        return false;
    }

    public void bindPasswordToggle(View toggleButton, final EditText editText) {
        toggleButton.setOnClickListener(new PasswordToggleListener(this, editText));
    }

    /**
     * Exactly 4 characters are required. Input that is shorter or longer fails with the same
     * toast.
     */
    public boolean isValidCaptcha(EditText editText) {
        String captcha = editText.getText().toString();

        if (captcha.length() != 4) {
            ToastUtils.showToast(editText.getContext(), "验证码长度不够");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            return false;
        }

        return true;
    }


    //NICKNAME
    public boolean isValidNickname(EditText editText) {
        // The first branch rejects 0 or 1 characters. The pattern then requires 2 to 18 ASCII word
        // characters (letters, digits or underscore). So 19 or more characters, or any other
        // character such as a space, gives the illegal-character toast.
        String captcha = editText.getText().toString();

        if (captcha.length() < 2) {
            ToastUtils.showToast(editText.getContext(), "昵称长度必须大于等于4个字");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
        } else if (!Pattern.compile("\\w{2,18}+").matcher(captcha).matches()) {
            ToastUtils.showToast(editText.getContext(), "昵称中有非法字符~");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
        } else {
            return true;
        }
        return false;

    }

    /**
     * Like the address, postcode and QQ checks below, this rejects only empty text. A
     * whitespace-only entry passes.
     */
    public boolean isValidRecipient(EditText editText) {
        String recipient = editText.getText().toString();

        if (recipient.length() == 0) {
            ToastUtils.showToast(editText.getContext(), "收货人姓名不能为空");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            return false;
        }

        return true;
    }

    /**
     * Empty input returns true. Non-empty input passes at 6 characters or more with no upper
     * bound, so 7 passes and 5 fails.
     */
    public boolean isValidInviteCode(EditText editText) {
        String inviteCode = editText.getText().toString();
        int length = inviteCode.length();
        if (length != 0) {
            if (length < 6) {
                ToastUtils.showToast(editText.getContext(), "邀请码长度必须是6位~");
                editText.setHintTextColor(Color.RED);
                editText.setTextColor(Color.RED);
            } else {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isValidAddress(EditText editText) {
        String address = editText.getText().toString();

        if (address.length() == 0) {
            ToastUtils.showToast(editText.getContext(), "收货人地址不能为空");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            return false;
        }

        return true;
    }

    public boolean isValidPostcode(EditText editText) {
        String postcode = editText.getText().toString();

        if (postcode.length() == 0) {
            ToastUtils.showToast(editText.getContext(), "邮编不能为空");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            return false;
        }

        return true;
    }

    public boolean isValidQq(EditText editText) {
        String qq = editText.getText().toString();

        if (qq.length() == 0) {
            ToastUtils.showToast(editText.getContext(), "QQ号码不能为空");
            editText.setHintTextColor(Color.RED);
            editText.setTextColor(Color.RED);
            return false;
        }

        return true;
    }
}
