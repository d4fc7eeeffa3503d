/*
 * Generic parser for responses wrapped in an object: it takes the "data" field and decodes it with
 * Gson into a list of the item class given at construction. Null or empty input returns null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataParser<T> extends BaseParser<List<T>> {
	private static final String TAG = "CommonDataParser";
	/**
	 * Runtime class used to build the List type, since T itself is erased.
	 */
	private final Class<T> mItemClass;

	public CommonDataParser(Class<T> itemClass) {
		mItemClass = itemClass;
	}

	@Override
	public List<T> parseJSON(String json) throws JSONException {
		List<T> list = null;
		if (!TextUtils.isEmpty(json)) {

			Gson gson = new Gson();

			JSONObject jobj = new JSONObject(json);
			// A missing "data" key throws JSONException before Gson runs, so nothing is logged for
			// that input.
			String data = jobj.getString("data");

			Type type = TypeToken.getParameterized(List.class, mItemClass).getType();
			list = gson.fromJson(data, type);

			LogUtil.i(TAG, "paramString" + " ==" + json);
			LogUtil.i(TAG, " data" + " ==" + data);
			LogUtil.i(TAG, " result" + " ==" + list);
		}
		return list;
	}
}
