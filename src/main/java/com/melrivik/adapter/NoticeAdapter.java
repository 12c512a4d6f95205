package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivik.bean.ActionBanner;

import java.util.List;

/**
 * Notice list of the older video detail headers; each row is a static TopNoticeView built from
 * an ActionBanner.
 */
public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private List notices;

	public NoticeAdapter(Context context, List notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		// notices must not be null; the list is read live, so changes show after
		// notifyDataSetChanged.
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions stand in as ids, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row carries its own notice in its click listener, so rows are built anew.
		return new TopNoticeView(context, (ActionBanner) notices.get(position), false, null).buildView();
	}
}
