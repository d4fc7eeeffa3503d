/*
 * Decodes a JSON array string into ContentListProduct objects with Gson, returning null when
 * StringUtils.isNullOrEmpty reports the input empty.
 */
package com.mivaro.pregn.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentListProduct;
import com.mivaro.pregn.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentProductParser extends BaseParser<List<ContentListProduct>> {

	@Override
	public List<ContentListProduct> parseJSON(String json) throws JSONException {
		List<ContentListProduct> list = null;
		if (!StringUtils.isNullOrEmpty(json)) {
			// The TypeToken subclass keeps ContentListProduct as the element type that erasure
			// would otherwise drop.
			Type type = new TypeToken<List<ContentListProduct>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
