/*
 * An image toggle that registers itself as its own click listener. Each click flips the on state,
 * swaps between the on and off images, and then calls the listener passed to setOnClickListener2.
 * Replacing the view's click listener would drop the toggle, so setOnClickListener logs a debug
 * message for any call made after construction. Detach clears the listener, and attach reinstalls
 * the toggle through super, which skips that log.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.utils.LogUtils;

public class SwitchButton extends ImageView implements View.OnClickListener {
	private boolean on;
	private OnClickListener clickListener; 
	// 构造期间为 true，之后调用 setOnClickListener 会打印提示
	private boolean constructing = true;
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		on = false;
		setClickable(true);
		setImageResource(R.drawable.img_switch_off);
		setOnClickListener(this);
		constructing = false;
	}
	public SwitchButton(Context context) {
		super(context);
		on = false;
		setClickable(true);
		setImageResource(R.drawable.img_switch_off);
		setOnClickListener(this);
		constructing = false;
	}
	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		on = false;
		setClickable(true);
		setImageResource(R.drawable.img_switch_off);
		setOnClickListener(this);
		constructing = false;
	}
	public boolean isOn() {
		return on;
	}
	@Override
	public void onClick(View v) {
		// State flips before the external listener runs, so isOn() inside the callback returns the
		// new value.
		setOnAndOff(!on);
		if(clickListener != null) {
			clickListener.onClick(v);
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This call goes through the override, so detaching logs the debug message.
		setOnClickListener(null);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The external listener is kept while detached; the toggle comes back on attach.
		super.setOnClickListener(this);
	}
	/**
	 * Sets state and image without notifying the external listener.
	 */
	public void setOnAndOff(boolean b) {
		on = b;
		if(on) {
			setImageResource(R.drawable.img_switch_on);
		} else {
			setImageResource(R.drawable.img_switch_off);
		}
	}
	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		super.setOnClickListener(clickListener);
		if(!constructing) LogUtils.debugFormat("error! please call setOnClickListener2!");
	}
	/**
	 * 切换状态后回调的点击监听
	 * @param clickListener
	 */
	public void setOnClickListener2(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
