/*
 * Decodes a JSON array string into ContentNoticeMum objects with Gson; null or empty input skips
 * decoding and returns null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentNoticeMum;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentNoticeMumParser extends BaseParser<List<ContentNoticeMum>> {

	@Override
	public List<ContentNoticeMum> parseJSON(String json) throws JSONException {
		List<ContentNoticeMum> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The TypeToken subclass preserves ContentNoticeMum as the element type.
			Type type = new TypeToken<List<ContentNoticeMum>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
