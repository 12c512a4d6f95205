/*
 * Callback that receives a single string value.
 */
package com.melrivik.view;

public interface StringCallback {
	void onValue(String value);
}
