package com.mivaro.pregn.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric wheel adapter: items run from min to max, both inclusive, and item i shows min + i
 * formatted with format (e.g. "%d年").
 */
public class WheelViewAdapter implements kankan.wheel.widget.adapters.WheelViewAdapter {
	private Context mContext;
	private int minValue;
	private int maxValue;
	private String format;

	public WheelViewAdapter(Context context, int minValue, int maxValue, String format) {
		this.mContext = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setPadding(0, 8, 0, 8);
		}
		textView.setText(String.format(format, minValue + index));
		return textView;
	}
}
