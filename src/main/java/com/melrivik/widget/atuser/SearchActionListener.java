/*
 * Callbacks from AtUserSearchLayout: onClear when the field becomes empty, onSearch with the
 * trimmed query.
 */
package com.melrivik.widget.atuser;

public interface SearchActionListener {
    void onClear();

    void onSearch(String str);
}
