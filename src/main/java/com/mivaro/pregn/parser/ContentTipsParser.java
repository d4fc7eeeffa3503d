/*
 * Decodes a JSON array string into ContentTips objects through Gson, returning null when
 * StringUtils.isNullOrEmpty reports the input empty.
 */
package com.mivaro.pregn.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentTips;
import com.mivaro.pregn.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentTipsParser extends BaseParser<List<ContentTips>> {

	@Override
	public List<ContentTips> parseJSON(String json) throws JSONException {
		List<ContentTips> list = null;
		if (!StringUtils.isNullOrEmpty(json)) {
			// The TypeToken subclass carries the element type past erasure.
			Type type = new TypeToken<List<ContentTips>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
