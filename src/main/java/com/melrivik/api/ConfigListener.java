/*
 * Receives the latest ReplyDetailBean and message strings from ConfigNotifier.
 */
package com.melrivik.api;

import com.melrivik.bean.ReplyDetailBean;

public interface ConfigListener 
{
	public abstract void onConfig(ReplyDetailBean lastReplyDetail);
	public abstract void onMessage(String message);
}
