/*
 * Opens the login screen through AppNavigator from the host activity when the login layer's
 * unlogged prompt is tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class CheckingVideoLoginClickListener
  implements View.OnClickListener
{
  final CheckingVideoFragment fragment;

  CheckingVideoLoginClickListener(CheckingVideoFragment checkingVideoFragment)
  {
    this.fragment = checkingVideoFragment;
  }

  @Override
  public void onClick(View v)
  {
    AppNavigator.openLogin(this.fragment.hostActivity);
  }
}
