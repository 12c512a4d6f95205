/*
 * Click listener set on each system message row, holding a reference to its adapter.
 */
package com.melrivik.adapter;

import android.view.View;

class SystemMsgClickListener implements View.OnClickListener {

	final SystemMsgAdapter adapter;

	SystemMsgClickListener(SystemMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

}
