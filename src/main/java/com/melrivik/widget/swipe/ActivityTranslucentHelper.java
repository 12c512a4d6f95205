/*
 * Switches an activity's window between translucent and opaque by calling Activity's
 * convertToTranslucent and convertFromTranslucent methods through reflection. Every Throwable from
 * the lookup or the invocation is caught and ignored, so a failing call leaves the activity as it
 * was and nothing reaches the caller.
 */
package com.melrivik.widget.swipe;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class ActivityTranslucentHelper {
    public static void restoreOpaque(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    public static void makeTranslucent(Activity activity) {
        if (activity != null) {
            try {
                Class listenerClass = null;
                // Finds the nested listener type by its simple name, because it is needed to match
                // convertToTranslucent's parameter list.
                for (Class declaredClass : Activity.class.getDeclaredClasses()) {
                    if (declaredClass.getSimpleName().contains("TranslucentConversionListener")) {
                        listenerClass = declaredClass;
                        break;
                    }
                }
                Method method;
                // From Lollipop on, the method also takes an ActivityOptions argument, and both
                // arguments are passed as null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    method = Activity.class.getDeclaredMethod("convertToTranslucent",
                            new Class[]{listenerClass, Class.forName("android.app.ActivityOptions")});
                    method.setAccessible(true);
                    method.invoke(activity, new Object[]{null, null});
                } else {
                    method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{listenerClass});
                    method.setAccessible(true);
                    method.invoke(activity, new Object[]{null});
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
