/*
 * Click handler for the game header that opens a video list screen; it takes the title from the
 * header's string resources and fixes the list kind to one literal.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class GameLastTestClickListener implements View.OnClickListener {
    final FragmentGameHeaderLayout header;

    GameLastTestClickListener(FragmentGameHeaderLayout header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // Opens the video list of type "new", using the localized title.
        AppNavigator.openVideoEssenceOrNew(this.header.getContext(), this.header.getResources().getString(R.string.text_lasttest_video), "new");
    }
}
