/*
 * Base for the custom AlertDialogs here. On first show, onCreate inflates the subclass's
 * getLayoutId layout, makes it the content view and passes its root to initView, so subclass views
 * are available only after show(). showDialog shows the dialog and returns it for chaining.
 */
package com.melrivik.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class GiftDialog extends AlertDialog {
	protected Context context;
	
	public GiftDialog(Context _context) {
		super(_context);
		this.context = _context;
	}
	
	public abstract void initView(View view);
	public abstract int getLayoutId();
	public GiftDialog showDialog() {
		show();
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(getLayoutId(), null);
		setContentView(layout);
		initView(layout);
	}
}
