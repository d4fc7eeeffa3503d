/*
 * Drives a gallery of 40 pregnancy weeks. The start date is the due date stored in preferences
 * minus 280 days. Each cell shows its week number, and the highlighted week also shows its
 * seven-day date range. The start date and the highlight flags are static, so every instance reads
 * and overwrites the same values. The constructors fill both through init, and init(int) refills
 * them for a chosen week.
 */
package com.mivaro.pregn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.PixelUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 首页顶部画廊的适配器
 */

public class HomeTopGalleryAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * One flag per week, true for the highlighted week. getView reads indices 0 to 39.
	 */
	public static List<Boolean> checkedItem = new ArrayList<Boolean>(40);
	public static long initTime;
	int targetWeek =0;

	public HomeTopGalleryAdapter(Context context) {
		this.mContext = context;
		init();
	}
	
	public HomeTopGalleryAdapter(Context context, int targetweek) {
		this.mContext = context;
		this.targetWeek = targetweek;
		init();
	}
	
	private void init() {
		long givebirthtime = new SharePreferenceUtil(mContext).getLong(
				PbrConstants.CONSTANT_PREG_TIME, 0);
		// For example, 10 days after the start, distance is 10 and the week is 10 / 7 + 1 = 2. A
		// date before the start clamps to week 1, and any date from day 273 on gives 40. A stored
		// due date of 0 puts the start far in the past, so the week becomes 40.
		if (targetWeek == 0) { // 孕妈妈周数
			long dayimatime = givebirthtime - 40 * 7 * 86400000L;
			Calendar calendar_today = Calendar.getInstance();
			long todaytime = calendar_today.getTimeInMillis();
			int distance = (int) ((todaytime - dayimatime) / 86400000L);
			if (distance < 0) {
				distance = 0;
			}
			targetWeek = distance / 7 + 1; // 孕期中实际周数
			if (targetWeek >= 40) {
				targetWeek = 40;
			}
		}
		initTime = givebirthtime - 40 * 7 * 86400000L; // 计算孕期起始日期

		// Inserting at indices 0 to 39 in turn puts the 40 new flags ahead of any from an earlier
		// call, so getView sees the newest set. A week outside 1 to 40 leaves no flag true.
		for (int i = 0; i <= 39; i++) {
			if (i == targetWeek - 1) {
				checkedItem.add(targetWeek - 1, true);
			} else {
				checkedItem.add(i, false);
			}
		}
	}
	
	/**
	 * Unlike the private init, this one does not clamp the given week, so a value outside 1 to 40
	 * highlights nothing.
	 */
	public void init(int targetweek) {
		long givebirthtime = new SharePreferenceUtil(mContext).getLong(
				PbrConstants.CONSTANT_PREG_TIME, 0);
		initTime = givebirthtime - 40 * 7 * 86400000L;
		for (int i = 0; i <= 39; i++) {
			if (i == targetweek - 1) {
				checkedItem.add(targetweek - 1, true);
			} else {
				checkedItem.add(i, false);
			}
		}
	}

	public int getCount() {
		return 40;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_top_galleryview, null);
			holder.week = (TextView) convertView
					.findViewById(R.id.home_top_weeks_textview);
			holder.period = (TextView) convertView
					.findViewById(R.id.home_top_peried_textview);
			holder.img = (ImageView) convertView
					.findViewById(R.id.home_top_center_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置周数
		holder.week.setText(position + 1 + "");
		// 设置日期
		holder.period.setText(DateUtil.formatMillisecondsToStr(initTime
				+ (position + 1 - 1) * 7 * 86400000L, "MM.dd")
				+ "~"
				+ DateUtil.formatMillisecondsToStr(initTime
						+ (position + 1) * 7 * 86400000L - 86400000L, "MM.dd"));

		// The range above spans days 7 × position to 7 × position + 6 from the start, so position
		// 2 (week 3) covers days 14 to 20. The range stays invisible unless the week is flagged.
		if (checkedItem.get(position) == false) {
			holder.img.setBackgroundResource(R.drawable.acquiesce_ico);
			holder.period.setVisibility(View.INVISIBLE);
			holder.week.setTextColor(mContext.getResources().getColor(
					R.color.text_bg_main));
			holder.week.setTextSize(PixelUtil.sp2px(10, mContext));
		} else {
			holder.img.setBackgroundResource(R.drawable.current_ico);
			holder.period.setVisibility(View.VISIBLE);
			holder.week.setTextColor(mContext.getResources().getColor(
					R.color.theme_bg));
			holder.week.setTextSize(PixelUtil.sp2px(10, mContext));
		}
		return convertView;
	}

	public final static class ViewHolder {
		// 周数，日期，中间图片
		public TextView week;
		public TextView period;
		public ImageView img;
	}

}
