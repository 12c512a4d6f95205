/*
 * Callback that receives a tapped tag's position, id and display name from the grids.
 */
package com.melrivik.widget.tags;

public abstract interface OnTagClickListener
{
  public abstract void onTagClicked(int position, String id, String name);
}
