package com.mivaro.pregn.adapter;

import android.content.Context;

/**
 * Numeric wheel adapter: items run from min to max, both inclusive, and item i shows min + i
 * formatted with format (e.g. "%d年").
 */
public class WheelViewAdapter extends DateArrayAdapter {

	public WheelViewAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, labels(minValue, maxValue, format));
	}

	private static String[] labels(int minValue, int maxValue, String format) {
		String[] labels = new String[maxValue - minValue + 1];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.format(format, minValue + i);
		}
		return labels;
	}
}
