package com.melrivik.widget.myzone;

/**
 * 回复事件监听器
 * 
 */
public interface ReplyListener {

	/**
	 * 点击回复触发该事件
	 */
	public void onReply(String user, String replyId, String originId);

}
