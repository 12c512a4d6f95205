/*
 * Shows one rule entry as a title line and a body text taken from a RuleBean. The two text views
 * are found once inflation finishes and are dropped by cleanup() through the cleanup registry, so
 * setRuleBean works only between those two points.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.RuleBean;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class ActivityDetailRuleView extends LinearLayout implements ContextCleanable {

	private TextView titleView;
	private TextView contentView;
	
	public ActivityDetailRuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	@Override
	public void cleanup() {
		this.titleView = null;
		this.contentView = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.titleView = (TextView) this.findViewById(R.id.activity_activities_detail_rule_title);
		this.contentView = (TextView) this.findViewById(R.id.activity_activities_detail_rule_content);
	}

	/**
	 * A null bean throws NullPointerException at the first field read; both text views must
	 * already be resolved by onFinishInflate.
	 */
	public void setRuleBean(RuleBean ruleBean) {
		this.titleView.setText(ruleBean.title);
		this.contentView.setText(ruleBean.content);
	}
	
}
