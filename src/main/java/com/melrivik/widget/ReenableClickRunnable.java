/*
 * Re-enables the dub layout's switch button; VideoDubClickListener posts it 3000 ms after a click
 * disables the button.
 */
package com.melrivik.widget;

class ReenableClickRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        clickListener.layout.switchButton.setEnabled(true);
    }

    final VideoDubClickListener clickListener;

    ReenableClickRunnable(VideoDubClickListener videodubclicklistener)
    {
        clickListener = videodubclicklistener;
    }
}
