/*
 * Lists tip categories read from the local dictionary table through AdminDictDao with
 * PbrConstants.TIP_TYPE. Each row shows a name and an icon chosen by matching that name against
 * string resources. Tapping a row opens KnowledgeListActivity with the entry's dictionary name and
 * value, and the header back button finishes the activity.
 */
package com.mivaro.pregn.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.AdminDictDao;
import com.mivaro.pregn.model.AdminCcDict;
import com.mivaro.pregn.util.StringUtils;

import java.util.List;

public class WarmTipsActivity extends BaseActivity {
	List<AdminCcDict> listData;
	private ListView tipsLv;
	AdminDictDao dictDao;
	TipAdapter tipAdapter;
	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("小贴士");
		headBackButton.setText(getString(R.string.act_lookout));
		intiData();
	}

	/**
	 * 从本地字典表读取数据，为组件填充数据
	 */
	protected void intiData() {
		dictDao=new AdminDictDao();
		listData=dictDao.getListType(PbrConstants.TIP_TYPE);
		// On null the adapter is skipped, because TipAdapter.getCount reads listData.size().
		if(listData!=null){
			// context is the application context stored by BaseActivity.onCreate, used here only
			// to get an inflater.
			tipAdapter=new TipAdapter(context);
			tipsLv.setAdapter(tipAdapter);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.commlist_activity);
	}

	@Override
	protected void findViewById() {

		tipsLv = (ListView) findViewById(R.id.commlist);
	}

	@Override
	protected void setListener() {
		// The listener field is initialised when the object is constructed, before initView runs,
		// so it is non-null here.
		tipsLv.setOnItemClickListener(tipListener);
		headBackButton.setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View v) {

		if (v == headBackButton) {
			finish();
		}
	}

	private AdapterView.OnItemClickListener tipListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// position indexes listData directly, matching TipAdapter's one-to-one mapping of rows
			// to entries.
			Intent tipsIntent = new Intent(context, KnowledgeListActivity.class);
			// KnowledgeListActivity receives the tapped entry's name and value under the keys
			// tipName and tipValue.
			tipsIntent.putExtra("tipName", listData.get(position).getDict_name());
			tipsIntent.putExtra("tipValue", listData.get(position).getDict_value());
			startActivity(tipsIntent);
		}
	};
	class TipAdapter extends BaseAdapter {

		Context context;
		LayoutInflater mInflater;
		TipHolder tipHolder;

		public TipAdapter(Context context) {
			super();
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			tipHolder = new TipHolder();
			// Child views are looked up only for a newly inflated row; recycled rows take the
			// holder from their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.warm_tip_item, null);
				tipHolder.tipIv = (ImageView) convertView.findViewById(R.id.warm_tip_iv);
				tipHolder.tipNameTv = (TextView) convertView.findViewById(R.id.warm_tip_tv);
				convertView.setTag(tipHolder);
			} else {
				tipHolder = (TipHolder) convertView.getTag();
			}
			String tipNmae=listData.get(position).getDict_name();
			tipHolder.tipNameTv.setText(tipNmae);
			// The name is compared with four string resources in turn. For example, a name equal
			// to R.string.tip_safe gets the safe drawable.
			if(StringUtils.equals(tipNmae,getString(R.string.tip_yinyang))){
				tipHolder.tipIv.setBackgroundResource(R.drawable.nutrition_programs);
			}else if(StringUtils.equals(tipNmae,getString(R.string.tip_safe))){
				tipHolder.tipIv.setBackgroundResource(R.drawable.safe);
			}else if(StringUtils.equals(tipNmae,getString(R.string.tip_psychology))){
				tipHolder.tipIv.setBackgroundResource(R.drawable.mentality);
			}
			else if(StringUtils.equals(tipNmae,getString(R.string.tip_expert_answer))){
				tipHolder.tipIv.setBackgroundResource(R.drawable.expert_answers);
			}else {
				tipHolder.tipIv.setBackgroundResource(R.drawable.default_ico);

			}
			return convertView;
		}

		class TipHolder {
			ImageView tipIv;
			TextView tipNameTv;
		}

	}
}
