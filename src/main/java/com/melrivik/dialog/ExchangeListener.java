/*
 * Receives the trimmed phone number and code once VerifyDialog has validated both.
 */
package com.melrivik.dialog;

public interface ExchangeListener {
	void onSubmit(String account, String code);
}
