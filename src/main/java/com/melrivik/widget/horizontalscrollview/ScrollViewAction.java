/*
 * Receives a tapped tag's kind (star or not), index, id and name.
 */
package com.melrivik.widget.horizontalscrollview;

/**
 * 标签滚动组件点击动作回调接口
 */
public interface ScrollViewAction {
	void onItemSelected(boolean isStar, int position, String tagId, String
			tagName);
}
