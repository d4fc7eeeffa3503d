/*
 * Turns a JSON array string into a list of ContentBabyDesc through Gson, returning null for null
 * or empty input.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentBabyDesc;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentBabyDescParser extends BaseParser<List<ContentBabyDesc>> {

	@Override
	public List<ContentBabyDesc> parseJSON(String json) throws JSONException {
		List<ContentBabyDesc> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The TypeToken subclass keeps ContentBabyDesc as the element type despite erasure.
			Type type = new TypeToken<List<ContentBabyDesc>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
