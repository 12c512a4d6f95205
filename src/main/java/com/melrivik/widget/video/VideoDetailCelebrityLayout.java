/*
 * Shows one UserRankBean. After inflation it looks up its avatar, name, description and sex icon
 * and the two alternative panels, and setCelebrityBean either fills the info panel or shows the
 * no-info view instead. cleanup drops those references, so binding has to happen between
 * onFinishInflate and cleanup.
 */
package com.melrivik.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.UserRankBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.CircleShaderImageView;

public class VideoDetailCelebrityLayout extends LinearLayout implements
		ContextCleanable {
	private CircleShaderImageView icon;
	private TextView nameView;
	private TextView specialDesView;

	private LinearLayout infoLayout;
	private TextView noInfoView;
	private ImageView sexView;

	public VideoDetailCelebrityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * v is this view at the only call, so both lookup forms search the same subtree.
	 */
	private void bindViews(View v) {
		this.icon = ((CircleShaderImageView) v.findViewById(R.id.activity_video_detail_celebrity_item_icon));

		this.nameView = ((TextView) findViewById(R.id.activity_video_detail_celebrity_item_name));

		this.specialDesView = ((TextView) findViewById(R.id.activity_video_detail_celebrity_item_specialDes));

		this.infoLayout = ((LinearLayout) findViewById(R.id.activity_video_detail_celebrity_item_info));

		this.noInfoView = ((TextView) findViewById(R.id.activity_video_detail_celebrity_item_noInfo));

		this.sexView = ((ImageView) findViewById(R.id.activity_video_detail_celebrity_item_sex));
	}

	@Override
	public void cleanup() {
		this.icon = null;
		this.nameView = null;
		this.specialDesView = null;

		this.noInfoView = null;
		if (this.infoLayout != null) {
			this.infoLayout.removeAllViews();
			this.infoLayout = null;
		}
		this.sexView = null;
	}

	/**
	 * The ids only resolve once inflation has added the children, which is why binding waits for
	 * this callback.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setCelebrityBean(UserRankBean bean) {
		if (bean == null) {
			// A null bean hides the info panel; the views inside it keep whatever they showed
			// before.
			this.infoLayout.setVisibility(View.GONE);
			this.noInfoView.setVisibility(View.VISIBLE);
		} else {
			this.infoLayout.setVisibility(View.VISIBLE);
			this.noInfoView.setVisibility(View.GONE);
			ImageUtils.displayImage(bean.userIcon, this.icon,
					ImageUtils.getAvatarOptions());

			this.nameView.setText(bean.userName);

			// Shows the rank number followed by a fixed suffix; rank 12 puts "12" in front of it.
			this.specialDesView.setText(bean.rank + "部视频");
			// A new listener replaces the previous one each time a bean is bound.
			setOnClickListener(new CelebrityClickListener(this, bean));

			// Sex value 2 selects the girl icon; every other value, including 0, gets the boy
			// icon, and the icon is visible either way.
			if (bean.sex == 2) {
				this.sexView.setVisibility(View.VISIBLE);
				this.sexView.setImageResource(R.drawable.girl);
			} else {
				this.sexView.setVisibility(View.VISIBLE);
				this.sexView.setImageResource(R.drawable.boy);
			}
		}
	}
}
