package com.melrivik.widget.home;

/**
 * Source to provide toggle state.
 */
public interface ToggleStateSource {

	/**
	 * Check whether it is in toggled state or not.
	 * 
	 * @return - Toggled or not.
	 */
	public boolean isToggled();
}
