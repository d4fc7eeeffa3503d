/*
 * Turns a JSON array string into ContentMusic objects through Gson, with null returned for null or
 * empty input.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentMusic;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentMusicParser extends BaseParser<List<ContentMusic>> {

	@Override
	public List<ContentMusic> parseJSON(String json) throws JSONException {
		List<ContentMusic> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The TypeToken subclass preserves the element type that erasure would remove.
			Type type = new TypeToken<List<ContentMusic>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
