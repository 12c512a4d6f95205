/*
 * Opens the full online-game list, with its localized title and the "online_game" key, when the
 * online grid's more-link is tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class FindMoreClickListener
  implements View.OnClickListener
{
  final FindFragment fragment;

  FindMoreClickListener(FindFragment findFragment)
  {
    this.fragment = findFragment;
  }

  @Override
  public void onClick(View v)
  {
    AppNavigator.openGameMore(this.fragment.hostActivity, this.fragment.getString(R.string.text_online_game), "online_game");
  }
}
