/*
 * Shows a two-level product category list: group rows come from AdminDictDao and child categories
 * from ContentListCatDao, both loaded synchronously in processLogic. Every group is expanded at
 * start, and group clicks are consumed so groups stay open. Tapping a child opens
 * CommodityActivity with that child's name and id, read from childArray at the clicked group and
 * child positions. The header's right text opens ForListingActivity.
 */
package com.mivaro.pregn.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.CommodityActivity;
import com.mivaro.pregn.activity.ForListingActivity;
import com.mivaro.pregn.activity.base.BaseFragment;
import com.mivaro.pregn.adapter.GoodsListAdapter;
import com.mivaro.pregn.db.AdminDictDao;
import com.mivaro.pregn.db.ContentListCatDao;
import com.mivaro.pregn.model.ContentListCat;

import java.util.HashMap;
import java.util.List;

public class ShopListFragment extends BaseFragment implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	/**
	 * childArray holds one inner list per group position, and onChildClick indexes it that way.
	 */
	private List<HashMap<String, String>> groupArray;
	private List<List<ContentListCat>> childArray;
	private ContentListCatDao catDao;
	private ExpandableListView productlistExpandLv;
	GoodsListAdapter adapter;

	@Override
	protected View loadViewLayout() {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.for_listing_activity, null);
	}

	@Override
	protected void findViewById(View view) {
		productlistExpandLv = (ExpandableListView) view
				.findViewById(R.id.listing_expand_lv);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.headRightTv) {
			Intent it = new Intent(mActivity, ForListingActivity.class);
			startActivity(it);
		}
	}
	
	
	@Override
	protected void processLogic() {
		initFragmentBase(getView(), getString(R.string.act_ready), null,
				getString(R.string.has_for_listing), false, false);
		intiData();
		// The adapter is built only when both lists loaded; otherwise the list stays empty, but
		// the listeners are still attached below.
		if (groupArray != null && childArray != null) {
			adapter = new GoodsListAdapter(mActivity, groupArray, childArray);
			productlistExpandLv.setAdapter(adapter);

			// Expands each group by index; for example, three groups give expandGroup(0),
			// expandGroup(1) and expandGroup(2).
			for (int i = 0; i < groupArray.size(); i++) {
				productlistExpandLv.expandGroup(i);
			}
		}
		setLisener();
	}

	protected void setLisener() {
		mRightTextV.setOnClickListener(this);
		productlistExpandLv.setOnChildClickListener(this);
		productlistExpandLv.setOnGroupClickListener(this);
	}

	/**
	 * 初始化商品列表二级数据列表
	 */
	private void intiData() {
		catDao = new ContentListCatDao();

		// 组数据
		groupArray = new AdminDictDao().getListNameInCat();

		// 二级商品列表
		childArray = catDao.getAllListCats(groupArray, 2);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;// 该方法用来禁止组内点击后收缩
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Both values are read from childArray at the clicked positions, so it must hold the same
		// data the adapter was given.
		long productId = childArray.get(groupPosition).get(childPosition)
				.getCid();
		String cName = childArray.get(groupPosition).get(childPosition)
				.getCname();

		/* 不同的二级栏目，返回的商品数据不同id */
		Intent it = new Intent(mActivity, CommodityActivity.class);
		it.putExtra("cname", cName);
		it.putExtra("cid", productId);
		startActivity(it);
		// Returning false leaves the click unconsumed by this listener after the activity is
		// started.
		return false;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
