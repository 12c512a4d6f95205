/*
 * Runs 4 s after the first layout. It slides the content layout up by the header hint's measured
 * height over 500 ms, then records through AppPrefs that the local-video notice was hidden.
 */
package com.melrivik.fragment;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.melrivik.utils.AppPrefs;

class HintHideTask implements Runnable {
    final HintLayoutListener owner;
    private final TextView textView;

    HintHideTask(HintLayoutListener listener, TextView textView) {
        owner = listener;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The vertical move runs from 0 to -headerHeight; for a 48 px hint the layout ends 48 px
        // higher, taking the hint off the top.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -owner.owner.headerHeight);
        animation.setDuration(500);
        animation.setAnimationListener(new HintAnimationListener(this, textView));
        owner.owner.contentLayout.startAnimation(animation);
        AppPrefs.hideLocalVideoNotice(owner.owner.hostActivity);
    }
}
