/*
 * Builds a list of ContentPregDesc from a JSON array string through Gson, returning null for null
 * or empty input.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentPregDesc;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentPregDescParser extends BaseParser<List<ContentPregDesc>> {

	@Override
	public List<ContentPregDesc> parseJSON(String json) throws JSONException {
		List<ContentPregDesc> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous TypeToken keeps the element type that erasure would drop.
			Type type = new TypeToken<List<ContentPregDesc>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
