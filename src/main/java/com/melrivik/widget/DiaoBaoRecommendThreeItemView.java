/*
 * Holds three recommendation cells in one row and lets a parent fill or hide each cell by
 * position. onFinishInflate finds the cells. The setItem…Bean methods make a cell visible and bind
 * it, the hideItem… methods make it INVISIBLE, and cleanup() strips and releases the cells.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.bean.RecommendCelebrityBean;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class DiaoBaoRecommendThreeItemView extends LinearLayout implements ContextCleanable {

	DiaoBaoRecommendItemView itemOne;
	DiaoBaoRecommendItemView itemTwo;
	DiaoBaoRecommendItemView itemThree;
	
	public DiaoBaoRecommendThreeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * INVISIBLE rather than GONE keeps the cell's space, so in a partly filled row the remaining
	 * cells stay in their columns.
	 */
	public void hideItemOne() {
		this.itemOne.setVisibility(View.INVISIBLE);
	}
	
	public void hideItemTwo() {
		this.itemTwo.setVisibility(View.INVISIBLE);
	}
	
	public void hideItemThree() {
		this.itemThree.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void cleanup() {
		// Each reference is null-checked, so cleanup() does nothing for a cell that was never
		// resolved or was already released.
		if(this.itemOne != null) {
			this.itemOne.removeAllViews();
			this.itemOne = null;
		}
		if(this.itemTwo != null) {
			this.itemTwo.removeAllViews();
			this.itemTwo = null;
		}
		if(this.itemThree != null) {
			this.itemThree.removeAllViews();
			this.itemThree = null;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.itemOne = (DiaoBaoRecommendItemView) this.findViewById(R.id.layout_diaobao_recommend_item_one);
		this.itemTwo = (DiaoBaoRecommendItemView) this.findViewById(R.id.layout_diaobao_recommend_item_two);
		this.itemThree = (DiaoBaoRecommendItemView) this.findViewById(R.id.layout_diaobao_recommend_item_three);
	}
	
	/**
	 * A null bean leaves the cell as it was, whether visible or hidden. Visibility is restored
	 * before binding because an earlier call may have hidden this cell.
	 */
	public void setItemOneBean(RecommendCelebrityBean bean) {
		if(bean != null) {
			this.itemOne.setVisibility(View.VISIBLE);
			this.itemOne.setRecommendCelebrityBean(bean);
		}
	}
	
	public void setItemTwoBean(RecommendCelebrityBean bean) {
		if(bean != null) {
			this.itemTwo.setVisibility(View.VISIBLE);
			this.itemTwo.setRecommendCelebrityBean(bean);
		}
	}
	
	public void setItemThreeBean(RecommendCelebrityBean bean) {
		if(bean != null) {
			this.itemThree.setVisibility(View.VISIBLE);
			this.itemThree.setRecommendCelebrityBean(bean);
		}
	}

}
