/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.melrivik;

public final class AppConstants {

}
