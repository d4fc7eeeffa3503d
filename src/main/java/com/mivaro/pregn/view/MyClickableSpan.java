package com.mivaro.pregn.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text drawn in the given colour. A click starts the given Intent when it names a
 * component; an empty Intent starts nothing.
 */
public class MyClickableSpan extends ClickableSpan {
	private int color;
	private Context mContext;
	private Intent intent;

	public MyClickableSpan(int color, Context context, Intent intent) {
		this.color = color;
		this.mContext = context;
		this.intent = intent;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(color);
	}

	@Override
	public void onClick(View widget) {
		if (intent.getComponent() != null) {
			mContext.startActivity(intent);
		}
	}
}
