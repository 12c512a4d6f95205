/*
 * Mirrors seek bar progress into the layout's percentage label and forwards it to the dub
 * listener's onSeek.
 */
package com.melrivik.widget;

import android.widget.SeekBar;

class VideoDubSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Runs for user and programmatic changes alike, since fromUser is ignored; without a
        // listener the label isn't updated either. Progress 42 shows as 42%.
        if(layout.dubListener != null)
        {
            layout.progressText.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
            layout.dubListener.onSeek(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

	final VideoDubBottomLayout layout;

  VideoDubSeekListener(VideoDubBottomLayout videodubbottomlayout)
  {
          layout = videodubbottomlayout;
  }
}
