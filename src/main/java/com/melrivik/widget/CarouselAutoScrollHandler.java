/*
 * Auto-advances a carousel: each code-0 message scrolls it one page forward and sends itself again
 * after 3000 ms. The carousel is held only weakly.
 */
package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CarouselAutoScrollHandler extends Handler {
    private WeakReference carouselRef;

    public CarouselAutoScrollHandler(ViewPagerToImageCarousel carousel)
    {
        carouselRef = new WeakReference(carousel);
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            // Dropping queued code-0 messages first keeps only one loop running.
            removeMessages(0);
            // If the carousel was collected or has one child or none, nothing is sent again, so
            // the loop stops until code 0 is sent anew.
            if(carouselRef.get() != null && ((ViewPagerToImageCarousel)carouselRef.get()).getChildCount() > 1)
            {
                ((ViewPagerToImageCarousel)carouselRef.get()).setCurrentItem(1 + ((ViewPagerToImageCarousel)carouselRef.get()).getCurrentItem(), true);
                sendEmptyMessageDelayed(0, 3000L);
            }
            break;
        }
    }
}
