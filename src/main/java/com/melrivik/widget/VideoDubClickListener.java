/*
 * Toggles dubbing from the layout's switch button: it calls onPlay when not dubbing and onDubStop
 * when dubbing.
 */
package com.melrivik.widget;

import android.view.View;

class VideoDubClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(!layout.dubbing)
        {
            if(layout.dubListener != null)
                layout.dubListener.onPlay();
        } else
        if(layout.dubListener != null)
            layout.dubListener.onDubStop();
        // The button is disabled for 3000 ms even when no listener is set, so rapid repeat clicks
        // can't fire twice.
        layout.switchButton.setEnabled(false);
        layout.postDelayed(new ReenableClickRunnable(this), 3000L);
    }

	final VideoDubBottomLayout layout;

    VideoDubClickListener(VideoDubBottomLayout videodubbottomlayout)
    {
        layout = videodubbottomlayout;
    }
}
