package com.mivaro.pregn.util;

public class RegexUtil {

	/**
	 * 孕妇年龄: digits only, 18 to 50 with no leading zero, so a true result always parses with
	 * Integer.parseInt.
	 */
	public static boolean isPbrAge(String age) {
		return age.matches("1[89]|[2-4][0-9]|50");
	}
}
