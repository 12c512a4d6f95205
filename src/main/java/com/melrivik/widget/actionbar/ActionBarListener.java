/*
 * Callbacks from the home title bar for arrow expand toggles and tab taps.
 */
package com.melrivik.widget.actionbar;

import com.melrivik.bean.GameMatchBean;

public interface ActionBarListener {
	void onExpandChanged(boolean open);

	void onTabClick(GameMatchBean bean);
}
