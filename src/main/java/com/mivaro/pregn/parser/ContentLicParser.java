/*
 * Decodes a JSON array string into a list of ContentLic with Gson; null or empty input returns
 * null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentLic;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentLicParser extends BaseParser<List<ContentLic>> {

	@Override
	public List<ContentLic> parseJSON(String json) throws JSONException {
		List<ContentLic> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous TypeToken keeps ContentLic as the element type at runtime.
			Type type = new TypeToken<List<ContentLic>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
