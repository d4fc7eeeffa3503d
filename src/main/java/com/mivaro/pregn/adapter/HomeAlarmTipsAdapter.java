package com.mivaro.pregn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.model.ContentPregNotice;

import java.util.List;

/**
 * 孕检提醒列表：每条提醒一行，显示编号和标题。
 * Row positions are list positions, so the caller's item click can index the same list.
 */
public class HomeAlarmTipsAdapter extends BaseAdapter {
	private Context mContext;
	private List<ContentPregNotice> noticeList;

	public HomeAlarmTipsAdapter(Context context, List<ContentPregNotice> noticeList) {
		this.mContext = context;
		this.noticeList = noticeList;
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_alarm_tips_item, null);
			holder = new TipsHolder();
			holder.numTv = (TextView) convertView.findViewById(R.id.shop_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.shop_right_tv);
			convertView.setTag(holder);
		} else {
			holder = (TipsHolder) convertView.getTag();
		}
		ContentPregNotice notice = noticeList.get(position);
		holder.numTv.setText(notice.getNoticeNum() + ".");
		holder.titleTv.setText(notice.getNoticeTitle());
		return convertView;
	}

	class TipsHolder {
		TextView numTv;
		TextView titleTv;
	}
}
