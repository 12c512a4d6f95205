/*
 * A tag grid filled from ItemBean items: each item becomes an inflated tag whose TextView shows
 * its userName and reports taps through HomeStarItemClickListener.
 */
package com.melrivik.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ItemBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class HomeStarGridView extends BaseTagsGridView {
	public HomeStarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected int getChildId() {
		return R.id.layout_tag_textview;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		setOnClickListener(null);
	}

	public void setHomeGameAreaStarBean(List<ItemBean> starBeans) {
		// Adds to any existing children. level is overwritten with the list index, so the caller's
		// beans are changed and the first one reports position 0.
		int m = starBeans.size();
		for (int x = 0; x < m; x++) {
			ItemBean starBean = (ItemBean) starBeans.get(x);
			starBean.level = x;

			View view = ViewUtils.inflateView(getContext(),
					R.layout.layout_tag_item);
			TextView text = (TextView) view.findViewById(R.id.layout_tag_textview);
			text.setText(starBean.userName);
			view.setTag(starBean.userName);
			text.setOnClickListener(new HomeStarItemClickListener(this,starBean));
			addView(view);
		}
	}
}
