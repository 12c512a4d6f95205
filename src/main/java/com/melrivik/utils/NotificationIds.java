/*
 * Offsets an id onto one of three fixed bases by notification kind; post 42 becomes 1000000042.
 */
package com.melrivik.utils;

public class NotificationIds {

    public static int getPostNotificationId(int postId) {
        return 1000000000 + postId;
    }
    
    public static int getFileNotificationId(int postId) {
        return 100000000 + postId;
    }
    
    public static int getItemNotificationId(int postId) {
        return 500000000 + postId;
    }
}
