/*
 * Lets a list fragment ask its game area whether the area content can scroll; HomeGameAreaFragment
 * implements it.
 */
package com.melrivik.home;

public interface ScrollChecker {
    public boolean canScroll();
}
