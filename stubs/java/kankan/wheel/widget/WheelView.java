/*
 * Stand-in for the kankan wheel widget's WheelView, which no package registry serves.
 * A small working picker: it shows the adapter's view of the current item, a vertical drag
 * (or fling) of one item height or more moves by that many items (up = next), and every change
 * of the current item is told to the changing listeners. Changes are not animated.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * The item is shown as one child of a FrameLayout, while kankan's WheelView is a plain View that
 * draws several visible items itself.
 */
public class WheelView extends FrameLayout {
	private WheelViewAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private View itemView;
	private float lastY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		itemView = null;
		int old = currentItem;
		currentItem = clamp(currentItem);
		showCurrent();
		notifyChanged(old);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index out of range is clamped here (9 with 5 items gives 4), while kankan's WheelView
	 * leaves the current item unchanged.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int old = currentItem;
		currentItem = clamp(index);
		if (currentItem != old) {
			showCurrent();
			notifyChanged(old);
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(index, count() - 1));
	}

	private void notifyChanged(int old) {
		if (old == currentItem)
			return;
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners))
			l.onChanged(this, old, currentItem);
	}

	private void showCurrent() {
		if (count() == 0) {
			removeAllViews();
			itemView = null;
			return;
		}
		View view = adapter.getItem(currentItem, itemView, this);
		if (view != itemView) {
			removeAllViews();
			itemView = view;
			if (view != null)
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int itemHeight = itemView != null && itemView.getHeight() > 0 ? itemView.getHeight() : getHeight();
			if (itemHeight <= 0)
				return true;
			// The wheel moves by whole items only, and the remainder stays in lastY: with 50 px
			// items, a drag from y 300 to 180 gives 2 steps and sets lastY to 200. Kankan's
			// WheelView scrolls by pixels.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
