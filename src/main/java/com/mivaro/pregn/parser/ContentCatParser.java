/*
 * Decodes a JSON array string into ContentListCat objects with Gson, returning null when
 * StringUtils.isNullOrEmpty reports the input empty.
 */
package com.mivaro.pregn.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentListCat;
import com.mivaro.pregn.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentCatParser extends BaseParser<List<ContentListCat>> {

	@Override
	public List<ContentListCat> parseJSON(String json) throws JSONException {
		List<ContentListCat> list = null;
		if (!StringUtils.isNullOrEmpty(json)) {
			// The TypeToken subclass carries the element type past erasure.
			Type type = new TypeToken<List<ContentListCat>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
