/*
 * A CheckBox whose left compound padding, where its text begins, is the view's left padding plus
 * the button drawable's intrinsic width in left-to-right layout. It reads the hidden isLayoutRtl
 * method and the mButtonDrawable field through reflection. If any reflection step throws, it logs
 * the exception and falls back to the plain left padding.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.melrivik.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NoMarginCheckBox extends CheckBox {

    public NoMarginCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // Start value, returned as is when the layout is right-to-left, the button drawable is
        // null, or a reflection step throws.
        int paddLeft = getPaddingLeft();
        try {
            // the layout direction and the button drawable are hidden, so they are read through reflection
            Class<?> viewCls = Class.forName("android.view.View");
            Method isLayoutRtlMethod = viewCls.getDeclaredMethod("isLayoutRtl");
            Object isLayoutRtlValue = isLayoutRtlMethod.invoke(this);
            boolean isLayoutRtl = Boolean.parseBoolean(isLayoutRtlValue.toString());
            // In left-to-right layout the text starts after the button: a padding of 8 and a 32 px
            // wide drawable give 40.
            if (!isLayoutRtl) {
                Class<?> compoundButtonClass = Class.forName("android.widget.CompoundButton");
                Field drawableField = compoundButtonClass.getDeclaredField("mButtonDrawable");
                drawableField.setAccessible(true);
                Drawable drawable = (Drawable) drawableField.get(this);
                if (drawable != null) {
                    paddLeft += drawable.getIntrinsicWidth();
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.infoWithTag("TAG", "ClassNotFoundException:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.infoWithTag("TAG", "NoSuchMethodException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.infoWithTag("TAG", "IllegalAccessException:" + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtils.infoWithTag("TAG", "IllegalArgumentException:" + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.infoWithTag("TAG", "InvocationTargetException:" + e.getMessage());
        } catch (NoSuchFieldException e) {
            LogUtils.infoWithTag("TAG", "NoSuchFieldException:" + e.getMessage());
        }
        // The result is logged on every call under the tag "TAG".
        LogUtils.infoWithTag("TAG", "paddLeft:" + paddLeft);
        return paddLeft;
    }

}
