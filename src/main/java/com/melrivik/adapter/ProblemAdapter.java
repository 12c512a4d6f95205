/*
 * Shows questions as an expandable list: each group is a QuestionGroupBean whose title heads the
 * group and whose problems list supplies the child rows. Tapping a child opens that question's
 * detail along with the group title. A null groups list yields zero groups and zero children.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.QuestionGroupBean;
import com.melrivik.bean.QuestionItemBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class ProblemAdapter extends BaseExpandableListAdapter {
	
	Context context;
	List groups;
	
	public ProblemAdapter(Context context, List groups){
		this.context = context;
		this.groups = groups;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when there is no group list; otherwise both positions must be in range.
		Object item = groups != null ? ((QuestionGroupBean)groups.get(groupPosition)).problems.get(childPosition) : null;
		return item;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id; for example, group 2 and child 3 give 20003.
		return groupPosition*10000 + childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Read without a null check; the list calls this only for positions counted by
		// getChildrenCount, which is zero when groups is null.
		final QuestionItemBean item = (QuestionItemBean) ((QuestionGroupBean)groups.get(groupPosition)).problems.get(childPosition);
		final String groupTitle = ((QuestionGroupBean)groups.get(groupPosition)).title;
		if(convertView == null){
			convertView = ViewUtils.inflateView(context, R.layout.layout_normal_problem_item);
		}
		
		((TextView)convertView.findViewById(R.id.layout_normal_problem_item_content)).setText(item.problem);
		
		// A new listener is set on each bind so that a recycled view opens the question it now
		// shows.
		convertView.setOnClickListener(new ProblemItemClickListener(this, item, groupTitle));
		
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		int count = groups != null ? ((QuestionGroupBean)groups.get(groupPosition)).problems.size() : 0;
		return count;
	}

	public Object getGroup(int groupPosition) {
		Object group = groups != null ? groups.get(groupPosition) : null;
		return group;
	}

	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = ViewUtils.inflateView(context, R.layout.layout_normal_problem_title_item);
		}
		
		((TextView)convertView.findViewById(R.id.layout_normal_problem_title)).setText(((QuestionGroupBean)groups.get(groupPosition)).title);
		
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
