/*
 * A callback fired when an image is touched, with no arguments.
 */
package com.mivaro.pregn.interfaces;

public interface OnImageTouchedListener {
	/** 某张图片点击触发 */
	public void onImageTouched();
}
