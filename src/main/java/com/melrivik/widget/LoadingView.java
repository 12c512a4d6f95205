/*
 * Text view whose top compound drawable, if it is an AnimationDrawable, plays while the view is
 * attached and visible. It stops on any other visibility and on cleanup; after cleanup the
 * reference is dropped, so it never starts again.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class LoadingView extends TextView implements ContextCleanable {
  private AnimationDrawable animation=null;
  
  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Index 1 of getCompoundDrawables is the top drawable; any other drawable type leaves
    // animation null and the view static.
    Drawable[] adrawable=getCompoundDrawables();
    if(adrawable!=null && adrawable[1]!=null && adrawable[1] instanceof AnimationDrawable){
      animation=(AnimationDrawable) adrawable[1];
    }
    ContextCleanupRegistry.getInstance().registerCleanable(context,this);
  }

  @Override
  public void cleanup() {
    if(animation!=null){
      animation.stop();
      animation=null;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if(animation!=null){
      animation.start();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if(visibility==View.VISIBLE){
      if(animation!=null){
        animation.start();
      }
    }else if(animation!=null){
      animation.stop();
    }
  }
}
