/*
 * Stand-in for the Weibo SDK's image part of a share message, whose served versions lack the API this app calls.
 * It keeps the picture it is given.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
