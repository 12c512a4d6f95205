/*
 * Two comment sort modes that the post header's sort button switches between.
 */
package com.melrivik.widget.post;

public enum SortOrder {
    SORT_LASTTEST, SORT_NORMAL;

}
