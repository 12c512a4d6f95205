/*
 * Row holding a single button, found after inflation, whose label and click listener callers set
 * through the two setters; both setters need inflation to have finished first.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrivik.R;

public class LoadingLayoutMoreView extends LinearLayout{
	
	private Button button;
	
	public LoadingLayoutMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		button = (Button) findViewById(R.id.loading_more_button);
	}
	
	public void setOnButtonClickListener(View.OnClickListener listener){
		button.setOnClickListener(listener);
	}
	public void setTitleText(String text){
		button.setText(text);
	}
	
}
