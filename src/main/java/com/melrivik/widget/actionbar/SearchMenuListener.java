/*
 * Receives the non-empty text submitted from the search box.
 */
package com.melrivik.widget.actionbar;

public interface SearchMenuListener {
	void onSearch(String input);
}
