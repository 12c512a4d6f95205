package com.melrivik.widget;

/**
 * Told by AttentionView once a follow or unfollow request has succeeded.
 */
public interface FollowCallback {
    /**
     * followed is the new state: true after a follow, false after an unfollow.
     */
    void onFollowChanged(boolean followed);
}
