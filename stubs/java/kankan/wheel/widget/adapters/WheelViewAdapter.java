/*
 * Stand-in for the adapter type of the kankan wheel widget (kankan.wheel.widget), which no
 * package registry serves. It holds only what the stand-in WheelView calls on it.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	/** Number of items the wheel can show. */
	int getItemsCount();

	/** The view that shows item index; convertView is a view this adapter made before, or null. */
	View getItem(int index, View convertView, ViewGroup parent);
}
