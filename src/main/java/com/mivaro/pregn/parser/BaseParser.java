/*
 * Abstract base for the parsers: subclasses turn a JSON string into their result through
 * parseJSON, while checkResponse reads a status/data envelope.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
	/**
	 * 将所有异常抛到上层，由接收返回值处理
	 * 
	 * @param json
	 *            获取网络json数据或本地缓存json数据
	 * @return T
	 * @throws JSONException
	 */
	public abstract T parseJSON(String json) throws JSONException;

	/**
	 * 检测返回数据
	 */
	public String checkResponse(String json) throws JSONException {
		String msg = null;
		if (json != null) {
			// Text that is not a JSON object, or a missing "data" or "status" key, throws
			// JSONException to the caller.
			JSONObject jb = new JSONObject(json);
			msg = jb.getString("data");
			int code = jb.getInt("status");
			if (code != 0) {
				// A non-zero status returns the data text, or "json data is null" when that text
				// is empty.
				msg = TextUtils.isEmpty(msg) ? "json data is null" : msg;
			} else if (code != 0) {
				msg = null;
			}
		}
		return msg;
	}
}
