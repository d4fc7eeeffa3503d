package com.mivaro.pregn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 分页加载的GridView：底部“加载中”提示由 updateFooter 显示或隐藏。
 * A GridView has no footer views, so the hint is drawn over the bottom of the grid.
 */
public class PageGridView extends GridView {
	private int footerVisibility = View.GONE;
	private Paint footerBgPaint;
	private Paint footerTextPaint;
	private float footerHeight;

	public PageGridView(Context context) {
		super(context);
		init();
	}

	public PageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		footerHeight = 48 * density;
		footerBgPaint = new Paint();
		footerBgPaint.setColor(Color.argb(200, 255, 255, 255));
		footerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		footerTextPaint.setColor(Color.DKGRAY);
		footerTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		footerTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Shows (View.VISIBLE) or hides the loading hint. Safe to call from any thread: the change is
	 * posted to the UI thread.
	 */
	public void updateFooter(final int visibility) {
		post(new Runnable() {
			@Override
			public void run() {
				footerVisibility = visibility;
				invalidate();
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (footerVisibility == View.VISIBLE) {
			// The canvas is already moved by the scroll offset, so add it back to stay at the
			// bottom edge.
			float bottom = getScrollY() + getHeight();
			canvas.drawRect(getScrollX(), bottom - footerHeight, getScrollX() + getWidth(), bottom,
					footerBgPaint);
			float textY = bottom - footerHeight / 2
					- (footerTextPaint.descent() + footerTextPaint.ascent()) / 2;
			canvas.drawText("正在加载...", getScrollX() + getWidth() / 2f, textY, footerTextPaint);
		}
	}
}
