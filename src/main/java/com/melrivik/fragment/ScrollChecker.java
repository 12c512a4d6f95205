/*
 * Reports whether a scrollable view is at its top.
 */
package com.melrivik.fragment;

public interface ScrollChecker {
	
	public boolean isScrolledToTop();
}
