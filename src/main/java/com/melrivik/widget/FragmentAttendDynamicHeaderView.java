/*
 * Notice banner at the top of a followed-users feed. Its text, close button and click action
 * depend on a numeric notice type. setNoticeText records the type and configures the banner.
 * hideNoticeIfAllAttended later hides the banner only when the recorded type is 3. The close
 * button gets an AttendCloseClickListener at inflation.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class FragmentAttendDynamicHeaderView extends LinearLayout implements ContextCleanable {
	
	LinearLayout noticeLayout;
	private View lineView;
	private TextView titleText;
	private TextView closeView;
	/**
	 * Last type passed to setNoticeText; it starts at 0, which matches no case.
	 */
	private int noticeType;
	ToggleListener noticeCancelListener;
	
	public FragmentAttendDynamicHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	/**
	 * With type 1 or 2 recorded, or no type yet (0), the banner stays as it is.
	 */
	public void hideNoticeIfAllAttended() {
		if(this.noticeType == 3) {
			this.noticeLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void cleanup() {
		this.titleText = null;
		this.closeView = null;
		
		if(this.noticeLayout != null) {
			this.noticeLayout.setOnClickListener(null);
			this.noticeLayout.removeAllViews();
			this.noticeLayout = null;
		}
		
		this.lineView = null;
		this.noticeCancelListener = null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.noticeLayout = (LinearLayout) findViewById(R.id.fragment_attended_dynamic_notice_layout);
		this.lineView = findViewById(R.id.fragment_attended_dynamic_line);
		this.titleText = (TextView) this.findViewById(R.id.fragment_attended_dynamic_header_text);
		this.closeView = (TextView) this.findViewById(R.id.fragment_attended_dynamic_header_close);
		this.closeView.setOnClickListener(new AttendCloseClickListener(this));
	}
	
	/**
	 * Any type first shows the banner and the divider. Only 1, 2 and 3 change the text, close
	 * button and click action, so any other value keeps whatever the previous call set.
	 */
	public void setNoticeText(int type) {
		this.noticeType = type;
		this.noticeLayout.setVisibility(View.VISIBLE);
		this.lineView.setVisibility(View.VISIBLE);
		
		switch(type) {
			case 1:
				this.titleText.setText(this.getContext().getString(R.string.text_recommend_for_no_logined));
				this.closeView.setVisibility(View.VISIBLE);
				// Types 1 and 2 differ only in the message and in the listener class attached to
				// the whole banner.
				this.noticeLayout.setOnClickListener(new AttendLoginClickListener(this));
				break;
			case 2:
				this.titleText.setText(this.getContext().getString(R.string.text_recommend_for_no_attend));
				this.closeView.setVisibility(View.VISIBLE);
				this.noticeLayout.setOnClickListener(new AttendActionClickListener(this));
				break;
			case 3:
				this.titleText.setText(this.getContext().getString(R.string.text_attended_all_here));
				// Type 3 hides the close button and removes the banner's click action, leaving a
				// plain message.
				this.closeView.setVisibility(View.GONE);
				this.noticeLayout.setOnClickListener(null);
			default:
				break;
		}
	}
	
	public void setOnNoticeCancelListener(ToggleListener listener) {
		this.noticeCancelListener = listener;
	}
	
}
