/*
 * Click listener that keeps a reference to one game area header layout, taken when it is built.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaHeaderClickListener implements View.OnClickListener {

	final HomeGameAreaHeaderLayout headerLayout;

	/**
	 * The header layout is stored only in this final field.
	 */
	GameAreaHeaderClickListener(HomeGameAreaHeaderLayout homegameareaheaderlayout) {
		headerLayout = homegameareaheaderlayout;
	}

	@Override
	public void onClick(View view) {
	}
}
