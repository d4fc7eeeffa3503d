package com.mivaro.pregn.util;

import android.util.Base64;

public class Base64Utils {

	/**
	 * Standard Base64 text of data on one line, with no line breaks.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
