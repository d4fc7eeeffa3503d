/*
 * Decodes a JSON array string into ContentNoticeDad objects with Gson; null or empty input skips
 * decoding and returns null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentNoticeDad;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentNoticeDadParser extends BaseParser<List<ContentNoticeDad>> {

	@Override
	public List<ContentNoticeDad> parseJSON(String json) throws JSONException {
		List<ContentNoticeDad> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous subclass keeps the generic element type at runtime.
			Type type = new TypeToken<List<ContentNoticeDad>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
