/*
 * Inflates a layout with no parent view, so root layout parameters from XML are dropped.
 */
package com.melrivik.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {
	public static View inflateView(Context context, int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}
}
