/*
 * When the hint's slide-up animation ends, hides the hint and clears the animation from the
 * fragment's content layout, which it reaches through HintHideTask and HintLayoutListener.
 */
package com.melrivik.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HintAnimationListener implements Animation.AnimationListener {
    final HintHideTask owner;
    private final TextView textView;

    HintAnimationListener(HintHideTask hintHideTask, TextView textView) {
        owner = hintHideTask;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE frees the hint's height, so the layout closes the gap the
        // animation left.
        textView.setVisibility(View.GONE);
        owner.owner.owner.contentLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
