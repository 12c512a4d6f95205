/*
 * An image toggle that switches between the img_switch_on and img_switch_off drawables on each
 * click. The view is its own click listener, and outside code receives clicks through
 * setOnClickListener2 after the state has flipped, so isOn already returns the new value.
 * setOnAndOff changes the state and image without notifying that listener.
 */
package com.melrivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.LogUtils;

public class SwitchButton extends ImageView implements View.OnClickListener, ContextCleanable {
    private boolean on = false;
    /**
     * True only inside the constructors, so their own setOnClickListener call does not log the
     * error.
     */
    private boolean inited;
    private View.OnClickListener clickListener;

    public SwitchButton(Context context) {
        super(context);
        inited = true;
        setClickable(true);
        setImageResource(R.drawable.img_switch_off);
        setOnClickListener(this);
        inited = false;
        // Only this constructor registers with ContextCleanupRegistry; views built from XML are
        // not registered.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    public SwitchButton(Context context, AttributeSet attr) {
        super(context, attr);
        inited = true;
        setClickable(true);
        setImageResource(R.drawable.img_switch_off);
        setOnClickListener(this);
        inited = false;
    }

    public SwitchButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        inited = true;
        setClickable(true);
        setImageResource(R.drawable.img_switch_off);
        setOnClickListener(this);
        inited = false;
    }

    public boolean isOn() {
        return this.on;
    }

    @Override
    public void cleanup() {
        // Passing null here goes through the override while inited is false, so the error line is
        // logged.
        setOnClickListener(null);
        clickListener = null;
    }

    @Override
    public void onClick(View v) {
        boolean newState = !this.on;
        setOnAndOff(newState);

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setOnAndOff(boolean on) {
        this.on = on;
        if (this.on) {
            setImageResource(R.drawable.img_switch_on);
        } else {
            setImageResource(R.drawable.img_switch_off);
        }
    }

    /**
     * An outside call replaces the view as its own listener, so clicks stop toggling; the error
     * log is the only sign. Outside listeners belong in setOnClickListener2.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);

        if (!this.inited) {
            LogUtils.errorFormat("error! please call setOnClickListener2!");
        }
    }

    public void setOnClickListener2(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
