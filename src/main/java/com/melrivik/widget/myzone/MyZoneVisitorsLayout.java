/*
 * Shows a user zone's visitors as avatar items, or a notice when there are none. Views are bound
 * after inflation; setContent rebuilds the avatars from a list of UserBriefBean, and cleanup
 * empties the container and drops the references.
 */
package com.melrivik.widget.myzone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.UserBriefBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * The layout that holds visitors information of user zone.
 * 
 */
public class MyZoneVisitorsLayout extends RelativeLayout implements ContextCleanable {

	private ViewGroup container;// for holding visitors information view
	private View noticeView;

	private void bindViews(View v) {
		container = (ViewGroup) v
				.findViewById(R.id.activity_my_zone_layout_visitors_layout);
		noticeView = v
				.findViewById(R.id.activity_my_zone_layout_visitors_notice);
	}
	
	@Override
	public void cleanup() {
		if(container!=null){
			container.removeAllViews();
			container = null;
		}
		noticeView = null;
	}

	public MyZoneVisitorsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setContent(List brief) {
		setVisibility(View.VISIBLE);
		// Existing avatars are removed on every call, before the empty check, so an empty list
		// also clears the old ones.
		container.removeAllViews();
		if (brief.isEmpty()) {
			noticeView.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
		} else {
			noticeView.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);

			// Every visitor in the list gets an item; unlike the video and board sections there is
			// no cap.
			for (int index = 0; index < brief.size(); ++index) {
				UserBriefBean user = (UserBriefBean) brief.get(index);
				View child = ViewUtils.inflateView(getContext(),
						R.layout.activity_my_zone_visitor_item);
				ImageView icon = (ImageView) child
						.findViewById(R.id.activity_my_zone_layout_visitor_icon);
				ImageUtils.displayImage(user.userIcon, icon,
						ImageUtils.getBasicOptions());
				// The click listener is on the avatar image, not the whole item, and carries that
				// visitor's bean.
				icon.setOnClickListener(new VisitorClickListener(this,user));
				container.addView(child);
			}
		}
	}
}
