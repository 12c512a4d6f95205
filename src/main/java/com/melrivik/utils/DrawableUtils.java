/*
 * Two helpers for drawables. getUseColor reads a private mUseColor int from the drawable's
 * constant state by reflection and falls back to defaultColor when that fails. getBitmapConfig
 * picks a bitmap format based on the drawable's opacity.
 */
package com.melrivik.utils;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class DrawableUtils {

    public static int getUseColor(Drawable drawable, int defaultColor) {
        try {
            Field field = drawable.getConstantState().getClass().getDeclaredField("mUseColor");
            field.setAccessible(true);
            // Any exception, including a missing field or a null constant state, leaves
            // defaultColor as passed in.
            int color = field.getInt(drawable.getConstantState());
            defaultColor = color;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    public static Bitmap.Config getBitmapConfig(Drawable drawable) {
        Bitmap.Config config;
        // Every non-opaque value (translucent, transparent or unknown) needs an alpha channel,
        // hence ARGB_8888. Opaque drawables use the smaller RGB_565.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }

        return config;
    }

}
