/*
 * A callback invoked on confirm with the view, the position and an untyped payload.
 */
package com.mivaro.pregn.interfaces;

import android.view.View;

public abstract class OnConfirmListener {
	public abstract void onConfirm(View view, int position, Object data);
}
