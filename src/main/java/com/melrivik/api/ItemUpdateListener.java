/*
 * Receives a ChatMessage each time ItemUpdateNotifier reports it updated.
 */
package com.melrivik.api;

import com.melrivik.bean.content.ChatMessage;

public interface ItemUpdateListener {

	public abstract void onUpdate(ChatMessage item);
}
