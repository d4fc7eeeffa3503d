/*
 * Shows the title of each ContentTips in a caller-supplied list as one text row, reusing rows
 * through a holder kept in each view's tag.
 */
package com.mivaro.pregn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.model.ContentTips;

import java.util.List;

public class WarmTipAdapter extends BaseAdapter {
	private Context mContext ;
	/**
	 * Kept by reference, not copied, so it must be non-null; if the caller changes it,
	 * notifyDataSetChanged must follow so getCount and getView agree.
	 */
	private List<ContentTips> tipData;
	public WarmTipAdapter(Context context, List<ContentTips> tipData){
		this.mContext =context;
		this.tipData = tipData;
	}

	@Override
	public int getCount() {
		return tipData.size();
	}

	@Override
	public Object getItem(int position) {
		return tipData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipHolder holder ;
		// The title view is looked up only when a row is first inflated; recycled rows reuse the
		// holder and only their text is rebound.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.konwledge_list_item, null);
			holder = new TipHolder();
			holder.title_txt_tv = (TextView)convertView.findViewById(R.id.knowledge_tv);
			convertView.setTag(holder);
		}else{
			holder = (TipHolder)convertView.getTag();
		}
		ContentTips tips = tipData.get(position);
		String tip_name = tips.getTitle();
		holder.title_txt_tv.setText(tip_name);

		return convertView;
	}
	
	class TipHolder{
		TextView title_txt_tv;
	}
}
