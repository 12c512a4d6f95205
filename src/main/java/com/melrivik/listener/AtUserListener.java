/*
 * Callback interface that receives the AtUserSpanBean of a user who has just been chosen.
 */
package com.melrivik.listener;

import com.melrivik.widget.atuser.AtUserSpanBean;

public interface AtUserListener {

	public void onAtUserSelected(AtUserSpanBean bean);
}
