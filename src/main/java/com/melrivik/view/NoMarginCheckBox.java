/*
 * A CheckBox whose left compound padding is the view's left padding plus the button drawable's
 * intrinsic width, so the text starts right after the box. It calls View.isLayoutRtl and reads
 * CompoundButton's private mButtonDrawable field by reflection, and adds the width only in
 * left-to-right layout. A reflection failure is logged, and the plain left padding is returned.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.melrivik.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NoMarginCheckBox extends CheckBox {

    public NoMarginCheckBox(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public int getCompoundPaddingLeft() {
        int paddLeft = getPaddingLeft();
        try {
            Class<?> clz = Class.forName("android.view.View");
            Method isLayoutRtl = clz.getDeclaredMethod("isLayoutRtl");
            Object result = isLayoutRtl.invoke(this);
            // The reflected result is boxed, so it is read back through its string form.
            boolean isOnRtl = Boolean.parseBoolean(result.toString());

            if (!isOnRtl) {
                Class<?> clz2 = Class.forName("android.widget.CompoundButton");
                Field field = clz2.getDeclaredField("mButtonDrawable");
                field.setAccessible(true);
                Drawable d = (Drawable) field.get(this);// mButtonDrawable
                if (d != null) {
                    // Example: left padding 8 and a drawable 32 wide return 40.
                    paddLeft += d.getIntrinsicWidth();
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

        // Logged on every call, and layout calls this often.
        LogUtils.verboseFormat("TAG", new Object[] { "paddLeft:" + paddLeft });

        return paddLeft;
    }
}
