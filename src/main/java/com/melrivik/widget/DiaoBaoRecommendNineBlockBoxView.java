/*
 * Lays out up to nine recommended users in a 3x3 grid made of three row views, each holding three
 * cells. setRecommendCelebrityList copies the incoming list and walks positions 0 to 8 in order.
 * Position i goes to row i / 3, cell i % 3, and each position past the end of the list hides its
 * cell instead. Entries after the ninth stay in the copy but are never shown. cleanup() empties
 * the rows and the copy and nulls them, so no setter call may follow it.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.bean.RecommendCelebrityBean;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

import java.util.ArrayList;
import java.util.List;

public class DiaoBaoRecommendNineBlockBoxView extends LinearLayout implements ContextCleanable {

	// 推荐达人列表
	List beanList = new ArrayList();
	
	/**
	 * The rows are looked up in onFinishInflate and hold list positions 0-2, 3-5 and 6-8
	 * respectively.
	 */
	DiaoBaoRecommendThreeItemView lineOne;
	DiaoBaoRecommendThreeItemView lineTwo;
	DiaoBaoRecommendThreeItemView lineThree;
	
	public DiaoBaoRecommendNineBlockBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	@Override
	public void cleanup() {
		if(this.lineOne != null) {
			this.lineOne.removeAllViews();
			this.lineOne = null;
		}
		if(this.lineTwo != null) {
			this.lineTwo.removeAllViews();
			this.lineTwo = null;
		}
		if(this.lineThree != null) {
			this.lineThree.removeAllViews();
			this.lineThree = null;
		}
		
		if(this.beanList != null) {
			this.beanList.clear();
			this.beanList = null;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.lineOne = (DiaoBaoRecommendThreeItemView) this.findViewById(R.id.activity_diao_bao_recommend_line_one);
		this.lineTwo = (DiaoBaoRecommendThreeItemView) this.findViewById(R.id.activity_diao_bao_recommend_line_two);
		this.lineThree = (DiaoBaoRecommendThreeItemView) this.findViewById(R.id.activity_diao_bao_recommend_line_three);
	}

	/**
	 * A null argument changes nothing; an empty list hides all nine cells.
	 */
	public void setRecommendCelebrityList(List beanList) {
		if(beanList != null) {
			// The incoming list is copied into the field, so later changes to the caller's list do
			// not reach this view until the next call.
			this.beanList.clear();
			this.beanList.addAll(beanList);

			// Example: with 5 entries, row one shows items 0-2. Row two shows items 3 and 4 and
			// hides its third cell. Row three hides all three of its cells.
			int size = this.beanList.size();
			if(size > 0) {
				// Each element is cast to RecommendCelebrityBean; an element of any other type
				// throws ClassCastException.
				this.lineOne.setItemOneBean((RecommendCelebrityBean) this.beanList.get(0));
			} else {
				this.lineOne.hideItemOne();
			}
			
			if(size > 1) {
				this.lineOne.setItemTwoBean((RecommendCelebrityBean) this.beanList.get(1));
			} else {
				this.lineOne.hideItemTwo();
			}
			
			if(size > 2) {
				this.lineOne.setItemThreeBean((RecommendCelebrityBean) this.beanList.get(2));
			} else {
				this.lineOne.hideItemThree();
			}
			
			if(size > 3) {
				this.lineTwo.setItemOneBean((RecommendCelebrityBean) this.beanList.get(3));
			} else {
				this.lineTwo.hideItemOne();
			}
			
			if(size > 4) {
				this.lineTwo.setItemTwoBean((RecommendCelebrityBean) this.beanList.get(4));
			} else {
				this.lineTwo.hideItemTwo();
			}
			
			if(size > 5) {
				this.lineTwo.setItemThreeBean((RecommendCelebrityBean) this.beanList.get(5));
			} else {
				this.lineTwo.hideItemThree();
			}
			
			if(size > 6) {
				this.lineThree.setItemOneBean((RecommendCelebrityBean) this.beanList.get(6));
			} else {
				this.lineThree.hideItemOne();
			}
			
			if(size > 7) {
				this.lineThree.setItemTwoBean((RecommendCelebrityBean) this.beanList.get(7));
			} else {
				this.lineThree.hideItemTwo();
			}
			
			if(size > 8) {
				this.lineThree.setItemThreeBean((RecommendCelebrityBean) this.beanList.get(8));
			} else {
				this.lineThree.hideItemThree();
			}
		}
	}
	
}
