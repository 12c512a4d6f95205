/*
 * Renders one recommended user as a cell: round avatar, verified badge, name, game title, gender
 * icon, and a checkbox that mirrors the bean's visible flag. onFinishInflate resolves the six
 * child views. setRecommendCelebrityBean copies a bean into them and attaches a
 * RecommendCheckListener to the whole cell. cleanup() releases the references when the owning
 * context is cleaned up. A null bean leaves the cell untouched, so whatever it showed before stays
 * on screen.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.RecommendCelebrityBean;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.CircleShaderImageView;
import com.melrivik.view.CustomCheckBox;

public class DiaoBaoRecommendItemView extends LinearLayout implements ContextCleanable {
	
	private CircleShaderImageView avatarView;
	private ImageView authView;
	private TextView gameNameView;
	private ImageView sexView;
	private TextView nameView;
	CustomCheckBox checkBox;
	
	public DiaoBaoRecommendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	@Override
	public void cleanup() {
		this.checkBox = null;
		this.avatarView = null;
		this.authView = null;
		this.nameView = null;
		this.gameNameView = null;
		this.setOnClickListener(null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.checkBox = (CustomCheckBox) this.findViewById(R.id.diaobao_recommend_adapter_checkbox);
		this.avatarView = (CircleShaderImageView) this.findViewById(R.id.diaobao_recommend_adapter_icon);
		this.authView = (ImageView) this.findViewById(R.id.diaobao_recommend_adapter_isauth);
		this.nameView = (TextView) this.findViewById(R.id.diaobao_recommend_adapter_username);
		this.gameNameView = (TextView) this.findViewById(R.id.diaobao_recommend_adapter_gamename);
		this.sexView = (ImageView) this.findViewById(R.id.diaobao_recommend_adapter_sex);
		
	}
	
	public void setRecommendCelebrityBean(RecommendCelebrityBean bean) {
		if (bean != null) {
			ImageUtils.displayImage(bean.userIcon, avatarView, ImageUtils.getAvatarOptions());
			
			// Only the value 1 shows the badge; any other value, for example 0 or 2, removes it
			// with GONE.
			if(bean.isAuth == 1) {
				authView.setVisibility(View.VISIBLE);
			} else {
				authView.setVisibility(View.GONE);
			}
			
			nameView.setText(bean.userName);
			gameNameView.setText(bean.gameTitle);
			
			// Both branches set the checkbox explicitly, so a reused cell never keeps the checked
			// state of the bean it showed before.
			if(bean.visible) {
			    checkBox.setChecked(true);
			} else {
			    checkBox.setChecked(false);
			}
			
			// The listener receives both this cell and the bean, and replaces the listener from
			// any earlier bind.
			this.setOnClickListener(new RecommendCheckListener(this, bean));
			
			// 设定性别
			if(bean.sex == 2) {
				// Only sex == 2 gets the girl icon; every other value, including 0, falls to the
				// boy icon, and both branches force the view visible.
				sexView.setVisibility(View.VISIBLE);
				sexView.setImageResource(R.drawable.girl);
			} else  {
				sexView.setVisibility(View.VISIBLE);
				sexView.setImageResource(R.drawable.boy);
			}
		}
	}
}
