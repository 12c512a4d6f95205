package com.melrivik.widget.home;

/**
 * Source to provide active state.
 */
public interface ActiveStateSource {
	/**
	 * Check whether it is in active state or not.
	 * 
	 * @return - Active or not.
	 */
	public boolean isActive();
}
