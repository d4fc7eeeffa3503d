package com.mivaro.pregn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.model.ContentListCat;

import java.util.HashMap;
import java.util.List;

/**
 * 商品列表二级适配器：组为清单类别名(dict_name)，子项为商品栏目名。
 * Positions map 1:1 to the lists passed in; a group whose child list is null has no children.
 */
public class GoodsListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<HashMap<String, String>> groupArray;
	private List<List<ContentListCat>> childArray;

	public GoodsListAdapter(Activity mActivity, List<HashMap<String, String>> groupArray,
			List<List<ContentListCat>> childArray) {
		this.inflater = LayoutInflater.from(mActivity);
		this.groupArray = groupArray;
		this.childArray = childArray;
	}

	@Override
	public int getGroupCount() {
		return groupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ContentListCat> children = childArray.get(groupPosition);
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_list_activity, null);
		}
		TextView groupNameTv = (TextView) convertView.findViewById(R.id.shop_tv);
		groupNameTv.setText(groupArray.get(groupPosition).get("dict_name"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_list_item, null);
		}
		TextView childNameTv = (TextView) convertView.findViewById(R.id.shop_tv);
		childNameTv.setText(childArray.get(groupPosition).get(childPosition).getCname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
