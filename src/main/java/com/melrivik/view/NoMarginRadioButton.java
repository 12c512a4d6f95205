/*
 * A RadioButton whose left compound padding is just its left padding plus the compound drawable
 * padding, leaving out the button drawable's width; each call logs the value.
 */
package com.melrivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.melrivik.utils.LogUtils;

public class NoMarginRadioButton extends RadioButton {

    public NoMarginRadioButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public int getCompoundPaddingLeft() {
        int paddLeft = getPaddingLeft();        
        paddLeft += getCompoundDrawablePadding();
        LogUtils.verboseFormat("TAG", new Object[] { "paddLeft:" + paddLeft });
        return paddLeft;
    }
}
