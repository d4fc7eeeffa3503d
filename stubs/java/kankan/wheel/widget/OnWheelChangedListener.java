/*
 * Stand-in for the kankan wheel widget's change listener, which no package registry serves.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** Called when the current item of wheel changes from oldValue to newValue. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
