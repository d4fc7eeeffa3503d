package com.mivaro.pregn.util;

import android.content.Context;

public class PixelUtil {

	/**
	 * dp转px, rounded: at density 2, 50dp gives 100px.
	 */
	public static int dp2px(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * sp转px, rounded, using the font scale.
	 */
	public static int sp2px(float sp, Context context) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
