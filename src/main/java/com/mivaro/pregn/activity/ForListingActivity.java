/*
 * Shows dictionary groups, each with its list categories, in an ExpandableListView whose groups
 * are all opened and cannot be collapsed, and lets the user tick categories on or off. intiData
 * loads groupArray from AdminDictDao and childArray from ContentListCatDao, and builds
 * childCheckBox with the same shape as childArray to hold each row's ticked state. The adapter
 * reads all three lists by group and child position, so they must stay index-aligned. A child tap
 * toggles the row's checkbox, stores the new state in childCheckBox and passes it to
 * saveForListingCat, which writes it through catDao.
 */
package com.mivaro.pregn.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.db.AdminDictDao;
import com.mivaro.pregn.db.ContentListCatDao;
import com.mivaro.pregn.model.ContentListCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 为推荐自营界面
 */
public class ForListingActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	private ExpandableListView listingExpandLv;
	private ListingExpandLvAdapter expandAdapter;
	private List<List<ContentListCat>> childArray;
	/**
	 * One map per group; the group title is read from its "dict_name" key.
	 */
	private List<HashMap<String, String>> groupArray;

	/**
	 * Mirrors childArray: entry [group][child] is a map whose only key, "checkbox", holds that
	 * row's ticked state, and getChildView reads it on each bind.
	 */
	private ArrayList<List<HashMap<String, Boolean>>> childCheckBox;

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText(getString(R.string.has_for_listing));
		headBackButton.setText(getString(R.string.act_ready));

		intiData();
		// listingExpandLv comes from findViewById, which must have run before this; the adapter is
		// only attached when both loaded lists are non-null.
		if (groupArray != null && childArray != null) {
			expandAdapter = new ListingExpandLvAdapter();
			listingExpandLv.setAdapter(expandAdapter);
			// Opening every group here, together with onGroupClick consuming group taps, keeps all
			// categories visible at once.
			for (int i = 0; i < groupArray.size(); i++) {
				listingExpandLv.expandGroup(i);
			}
		}
	}

	private ContentListCatDao catDao;

	private void intiData() {
		// Kept as a field because saveForListingCat writes through it on every tap.
		catDao = new ContentListCatDao();
		groupArray = new AdminDictDao().getAllListName();
		// The adapter indexes this result by group position, so it needs one category list per
		// entry of groupArray, in the same order.
		childArray = catDao.getAllListCats(groupArray);
		childCheckBox = new ArrayList<List<HashMap<String, Boolean>>>();
		int length = childArray.size();
		for (int i = 0; i < length; i++) {
			List<HashMap<String, Boolean>> childCB = new ArrayList<HashMap<String, Boolean>>();
			for (int j = 0; j < childArray.get(i).size(); j++) {
				HashMap<String, Boolean> curCB = new HashMap<String, Boolean>();
				// A category starts ticked only when getHasProduct() is exactly 1; 0 or any other
				// value starts it unticked.
				if (childArray.get(i).get(j).getHasProduct() == 1) {
					curCB.put("checkbox", true);
				} else {
					curCB.put("checkbox", false);
				}
				childCB.add(curCB);
			}
			childCheckBox.add(childCB);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.for_listing_activity);
	}

	@Override
	protected void findViewById() {
		listingExpandLv = (ExpandableListView) findViewById(R.id.listing_expand_lv);
	}

	@Override
	protected void setListener() {
		listingExpandLv.setOnGroupClickListener(this);
		listingExpandLv.setOnChildClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.backImageButton:
			finish();
			break;
		}
	}

	/**
	 * 保存自营分类
	 * 
	 * @param productId
	 * @param save:true:保存;false：删除
	 */
	public void saveForListingCat(long productId, boolean save) {
		// The same flag and id go to saveForNativeCat and then saveForCat, so one tap drives both
		// writes.
		catDao.saveForNativeCat(save, productId);
		// The shopping tab lists categories with has_product = 1 (getAllListCats(groups, 2)).
		catDao.saveForCat(save, productId);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the tap, so the list never collapses or re-expands a group.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The category's cid is the key saveForListingCat writes.
		long productId = childArray.get(groupPosition).get(childPosition)
				.getCid();
		if (childCheckBox.get(groupPosition).get(childPosition).get("checkbox")) {
			childCheckBox.get(groupPosition).get(childPosition)
					.put("checkbox", false);
		} else {
			childCheckBox.get(groupPosition).get(childPosition)
					.put("checkbox", true);
		}
		// The row view's tag is the ChildHolder set in getChildView; the value stored and saved is
		// read back from the checkbox after toggle. Example: a row shown ticked is toggled off,
		// isCheck is false, and the category is saved with false.
		ListingExpandLvAdapter.ChildHolder childHolder = (ListingExpandLvAdapter.ChildHolder) v.getTag();
		childHolder.childListingCb.toggle();
		boolean isCheck = childHolder.childListingCb.isChecked();
		childCheckBox.get(groupPosition).get(childPosition)
				.put("checkbox", isCheck);
		saveForListingCat(productId, isCheck);
		// Returning false reports the click as not handled.
		return false;
	}

	class ListingExpandLvAdapter extends BaseExpandableListAdapter {
		LayoutInflater inflater = LayoutInflater.from(context);
		/**
		 * Icons by group position; groups past the third reuse the last one.
		 */
		int[] groupIcons = new int[] { R.drawable.mom_articles,
				R.drawable.baby_articles, R.drawable.other };

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childArray.get(groupPosition).size();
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
			GroupHolder groupHolder;
			if (convertView == null) {
				groupHolder = new GroupHolder();
				convertView = inflater.inflate(R.layout.group_item, null);
				groupHolder.groupNameTv = (TextView) convertView
						.findViewById(R.id.group_name_tv);
				groupHolder.groupIv = (ImageView) convertView
						.findViewById(R.id.group_iv);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			groupHolder.groupNameTv.setText(groupArray.get(groupPosition).get(
					"dict_name"));
			// Example: with five groups, positions 0 to 2 get their own icon and positions 3 and 4
			// both get groupIcons[2].
			if (groupPosition < groupIcons.length) {
				groupHolder.groupIv
						.setBackgroundResource(groupIcons[groupPosition]);
			} else {
				groupHolder.groupIv.setBackgroundResource(groupIcons[2]);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder childHolder;
			// A new row view gets its holder stored as the tag, which onChildClick later reads
			// back; recycled views reuse it.
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = inflater.inflate(R.layout.listing_item, null);
				childHolder.childListingCb = (CheckBox) convertView
						.findViewById(R.id.listing_cb);
				childHolder.childListingTv = (TextView) convertView
						.findViewById(R.id.listing_tv);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			childHolder.childListingTv.setText(childArray.get(groupPosition)
					.get(childPosition).getCname());
			// The tick comes from childCheckBox on every bind, not from the recycled view, so a
			// reused row shows its own category's state.
			childHolder.childListingCb.setChecked(childCheckBox
					.get(groupPosition).get(childPosition).get("checkbox"));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Toggles the tapped checkbox and persists its state for the group, child and product
		 * fixed when the listener was built, the same steps onChildClick takes for a row tap.
		 */
		class checkBoxClickListener implements View.OnClickListener {
			int groupPn = 0;
			int childPn = 0;
			long productId = 0;

			checkBoxClickListener(int groupPosition, int childPosition,
					long productId) {
				this.groupPn = groupPosition;
				this.childPn = childPosition;
				this.productId = productId;
			}

			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				cb.toggle();
				boolean isCheck = cb.isChecked();
				childCheckBox.get(groupPn).get(childPn).put("checkbox", isCheck);
				saveForListingCat(productId, isCheck);
			}
		}

		class GroupHolder {
			ImageView groupIv;
			TextView groupNameTv;
		}

		class ChildHolder {
			CheckBox childListingCb;
			TextView childListingTv;
		}
	}
}
