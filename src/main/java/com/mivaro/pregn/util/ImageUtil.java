package com.mivaro.pregn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtil {

	/**
	 * 圆角图片: a copy of bitmap whose corners are cut with the given radius in pixels; null for a
	 * null bitmap (a failed download).
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Decodes the drawable and scales it to width pixels, keeping its aspect ratio.
	 */
	public static Bitmap getScaledBitmapByWidth(Context context, int resId, int width) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
		int height = Math.round(source.getHeight() * (float) width / source.getWidth());
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
