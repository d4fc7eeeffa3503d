package com.mivaro.pregn.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel adapter over fixed labels, one item per string. The index of an item is its position in
 * the array, so for the month labels it equals Calendar.MONTH.
 */
public class DateArrayAdapter implements WheelViewAdapter {
	private Context mContext;
	private String[] items;

	public DateArrayAdapter(Context context, String[] items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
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
		textView.setText(items[index]);
		return textView;
	}
}
